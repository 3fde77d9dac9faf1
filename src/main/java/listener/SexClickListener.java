/*
 * Gender row handler: opens the activity's shared edit dialog with the gender title, targeting
 * sexText as the row to fill.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 个人中心：修改性别。
 */
public class SexClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public SexClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.showEditDialog(activity, "修改性别", activity.sexText);
    }
}
