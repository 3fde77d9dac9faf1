/*
 * Back button on the profile page: finishes PersonCenterActivity without sending any message to
 * its resultHandler.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 个人中心：返回。
 */
public class PersonBackClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public PersonBackClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
