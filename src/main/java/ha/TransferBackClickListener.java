/*
 * Closes the point gift screen by finishing its activity, which returns to the screen below it in
 * the task.
 */
package ha;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.TransferActivity;

/**
 * 赠予积分：返回。
 */
public class TransferBackClickListener implements View.OnClickListener {
    private final TransferActivity activity;

    public TransferBackClickListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
