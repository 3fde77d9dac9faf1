/*
 * Phone row handler: opens the activity's shared edit dialog with the phone title, targeting
 * tellText as the row to fill.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 个人中心：修改电话。
 */
public class TellClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public TellClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.showEditDialog(activity, "修改电话", activity.tellText);
    }
}
