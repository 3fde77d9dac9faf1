/*
 * Resets the main dictionary screen on a clear click: resetSearch runs first, then the input box
 * is emptied and the web view is reloaded with the activity's SEARCH_MESSAGE page as UTF-8 HTML.
 */
package ui;

import android.view.View;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;

/**
 * 清空按钮：清空结果列表和输入框，网页视图显示提示页。
 */
public class ClearClickListener implements View.OnClickListener {
    private final Dictionary_MainActivity activity;

    public ClearClickListener(Dictionary_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetSearch();
        activity.etInput.setText("");
        activity.wvShow.loadData(activity.SEARCH_MESSAGE, "text/html; charset=UTF-8", "UTF-8");
    }
}
