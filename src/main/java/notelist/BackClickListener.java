/*
 * Back button of the notepad list: finishes Yi_Notepad_Activity, returning to the screen below it.
 */
package notelist;

import android.view.View;

import com.talrebex.ime.yi_notepad.Yi_Notepad_Activity;

/**
 * 记事本列表的返回按钮：关闭页面。
 */
public class BackClickListener implements View.OnClickListener {
    private final Yi_Notepad_Activity activity;

    public BackClickListener(Yi_Notepad_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
