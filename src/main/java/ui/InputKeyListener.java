/*
 * Starts a search when Enter goes down in the input box by clicking the search button, then moves
 * focus to the web view so the input box loses its cursor.
 */
package ui;

import android.view.KeyEvent;
import android.view.View;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;

/**
 * 输入框的回车（搜索）键：查询，并把焦点移到网页视图，收起输入光标。
 */
public class InputKeyListener implements View.OnKeyListener {
    private final Dictionary_MainActivity activity;

    public InputKeyListener(Dictionary_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one press searches once and not again on key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.btnSearch.performClick();
            activity.wvShow.setFocusable(true);
            activity.wvShow.setFocusableInTouchMode(true);
            activity.wvShow.requestFocus();
        }
        // Returning false leaves the key unconsumed, so the view's own handling of it still runs.
        return false;
    }
}
