/*
 * Update card handler: only posts empty message 2 to the activity's resultHandler; whatever
 * follows is decided by that handler.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 个人中心：更新，保存资料（消息 2）。
 */
public class UpdateCardClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public UpdateCardClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultHandler.sendEmptyMessage(2);
    }
}
