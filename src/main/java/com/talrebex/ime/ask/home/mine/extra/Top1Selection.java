/*
 * Builds the first block of the mine section as a MineTop1Bean: a head item showing the logged-in
 * user's name and icon, or a not-logged-in label and icon, plus three entries that each open
 * MyOperationsFragment. Its single click handler reads the clicked view's id and starts the
 * matching fragment on the parent fragment.
 */
package com.talrebex.ime.ask.home.mine.extra;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.MenuItem;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.fragment.MyOperationsFragment;
import com.talrebex.ime.ask.home.mine.bean.base.MineBean;
import com.talrebex.ime.ask.home.mine.bean.impl.MineTop1Bean;
import com.talrebex.ime.ask.home.mine.fragment.LoginFragment;
import com.talrebex.ime.ask.home.mine.fragment.UserInfoFragment;
import com.talrebex.ime.ask.home.operation.BaseOperation;

public class Top1Selection {
    /**
     * Stores the position under the key "index" and sets it as the target's arguments before
     * start, so the target has them when it is created.
     */
    private void startWithParams(BaseFragmentation cur, BaseFragmentation dst, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        dst.setArguments(bundle);
        cur.start(dst);
    }

    public MineBean getTop1Item(BaseFragmentation parent) {
        UserBean userBean = LoginUtils.loginUser;
        // Login state is read once here, and the handler below uses this captured value, so a
        // later login or logout only shows after the bean is rebuilt.
        boolean isLogin = userBean != null;
        int ic = isLogin ? com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_account_box_24 : com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_account0_box_24;
        // The head label is the username when logged in and the fixed not-logged-in text
        // otherwise.
        String t = isLogin ? userBean.getUsername() : "未登录";
        return new MineTop1Bean(new MenuItem(ic, t, null),
                new MenuItem(com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_publish_24, "我的发布", null),
                new MenuItem(com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_collections_24, "我的收藏", null),
                new MenuItem(com.talrebex.ime.R.drawable.ask_app_web_ic_baseline_party_mode_24, "我的参与", null),
                new BaseOperation() {
                    @Override
                    public Object operate(Object view1) {
                        View view = (View) view1;
                        // A null view makes the handler return without starting anything.
                        if (view == null) return null;
                        int rId = view.getId();
                        if (rId == com.talrebex.ime.R.id.head) {
                            // Logged out opens the login screen; logged in opens the profile
                            // screen with LoginUtils.loginUser, read at click time, under the key
                            // "user".
                            if (!isLogin) {
                                parent.start(new LoginFragment());
                            } else {
                                UserInfoFragment userInfoFragment = new UserInfoFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("user", LoginUtils.loginUser);
                                userInfoFragment.setArguments(bundle);
                                parent.start(userInfoFragment);
                            }
                        } else if (rId == com.talrebex.ime.R.id.sel1) {
                            // sel1 to sel3 open the same fragment class and differ only in index
                            // 0, 1 or 2.
                            startWithParams(parent, new MyOperationsFragment(), 0);
                        } else if (rId == com.talrebex.ime.R.id.sel2) {
                            startWithParams(parent, new MyOperationsFragment(), 1);
                        } else if (rId == com.talrebex.ime.R.id.sel3) {
                            startWithParams(parent, new MyOperationsFragment(), 2);
                        } else {
                            // Any other id is printed and logged with tag top1, and nothing is
                            // started.
                            System.out.println(view.getId());
                            Log.e("top1", "not hit view");
                        }
                        // Always returns null, so callers get no result from a click.
                        return null;
                    }
                });
    }
}
