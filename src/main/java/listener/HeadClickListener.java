package listener;

import android.view.View;
import android.widget.Toast;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 个人中心：点头像（头像为固定图片）。
 */
public class HeadClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public HeadClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "暂不支持更换头像", Toast.LENGTH_SHORT).show();
    }
}
