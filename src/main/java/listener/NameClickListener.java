/*
 * Nickname row handler: opens the activity's shared edit dialog with the nickname title, targeting
 * nameText as the row to fill.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 个人中心：修改昵称。
 */
public class NameClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public NameClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.showEditDialog(activity, "修改昵称", activity.nameText);
    }
}
