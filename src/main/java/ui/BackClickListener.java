/*
 * Ends the details activity when its back button is clicked, so the screen beneath it in the task
 * shows again.
 */
package ui;

import android.view.View;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_DetailsActivity;

/**
 * 详情页的返回按钮：关闭详情页。
 */
public class BackClickListener implements View.OnClickListener {
    private final Dictionary_DetailsActivity activity;

    public BackClickListener(Dictionary_DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
