/*
 * Avatar click handler that does nothing: the constructor ignores its activity and onClick has an
 * empty body.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 个人中心：点头像（头像为固定图片 yce_defhead，不可更换）。
 */
public class HeadClickListener implements View.OnClickListener {
    public HeadClickListener(PersonCenterActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
