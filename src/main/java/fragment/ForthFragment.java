/*
 * Builds the profile tab and wires each row to a screen. Rows that need a user check Bmob's cached
 * current user when tapped, not when the page is built, so logging in or out later changes where a
 * tap goes. The collection and order rows share one activity and are told apart by an int type
 * extra; the account and VIP rows share another with a string type. The user line is refreshed in
 * onResume from the same cached user.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.AccountOrVipActivity;
import com.talrebex.ime.yicommunity.Activity.MyAboutActivity;
import com.talrebex.ime.yicommunity.Activity.MyCollectionCartActivity;
import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;
import com.talrebex.ime.yicommunity.Activity.TransferActivity;
import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.YCE_LoginActivity;

import cn.bmob.v3.BmobUser;

/**
 * 社区主页“我的”页：用户一行（未登录去登录，已登录去个人中心）和积分、VIP、积分赠予、收藏、订单、关于。
 * withdrawEnabled：积分页是否显示“交回积分”按钮。
 */
public class ForthFragment extends Fragment {
    /**
     * Static and mutable, so any code can change it, and the value applies to the whole process
     * rather than to one fragment.
     */
    public static boolean withdrawEnabled = true;
    private TextView userView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.yc_fragment_forth, container, false);
        userView = page.findViewById(R.id.tv_forth_user);
        userView.setOnClickListener(v -> {
            // The user is read at click time, so a login finished after the page was built takes
            // effect without rebuilding it.
            MyUser user = BmobUser.getCurrentUser(MyUser.class);
            if (user == null) {
                startActivity(new Intent(getActivity(), YCE_LoginActivity.class));
            } else {
                // Profile fields go along as extras, so the person center shows the values cached
                // at the moment of the click.
                startActivity(new Intent(getActivity(), PersonCenterActivity.class).putExtra("name", user.getName())
                        .putExtra("sex", user.getSex()).putExtra("tell", user.getTell()).putExtra("des", user.getDes()));
            }
        });
        // Each Intent is built once here and reused on every click of its row.
        open(page, R.id.tv_forth_account, true, new Intent(getActivity(), AccountOrVipActivity.class).putExtra("type", "account"));
        // VIP and About pass false, so they open even when nobody is logged in.
        open(page, R.id.tv_forth_vip, false, new Intent(getActivity(), AccountOrVipActivity.class).putExtra("type", "vip"));
        open(page, R.id.tv_forth_transfer, true, new Intent(getActivity(), TransferActivity.class));
        // The same activity gets type 0 for the favorites row and type 1 for the orders row.
        open(page, R.id.tv_forth_collection, true, new Intent(getActivity(), MyCollectionCartActivity.class).putExtra("type", 0));
        open(page, R.id.tv_forth_order, true, new Intent(getActivity(), MyCollectionCartActivity.class).putExtra("type", 1));
        open(page, R.id.tv_forth_about, false, new Intent(getActivity(), MyAboutActivity.class));
        return page;
    }

    // needsUser：未登录时先去登录
    private void open(View page, int id, boolean needsUser, Intent intent) {
        // When needsUser is true and no user is cached, the login screen opens instead of the
        // target.
        page.findViewById(id).setOnClickListener(v -> startActivity(needsUser && BmobUser.getCurrentUser(MyUser.class) == null
                ? new Intent(getActivity(), YCE_LoginActivity.class) : intent));
    }

    // 回到主页时（登录、退出、注销之后）重新显示当前用户
    @Override
    public void onResume() {
        super.onResume();
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        // Shows the display name when it is set, otherwise the username, and the login prompt when
        // nobody is logged in.
        userView.setText(user == null ? "登录/注册" : user.getName() != null ? user.getName() : user.getUsername());
    }
}
