/*
 * Opens the unfamiliar-words activity from the main screen with an explicit intent; the main
 * activity is not finished, so leaving that screen returns to the dictionary.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;
import com.talrebex.ime.ime.DictionaryClass.Dictionary_UnfamiliarWordsActivity;

/**
 * 生词按钮：打开生词页。
 */
public class UnfamiliarWordsClickListener implements View.OnClickListener {
    private final Dictionary_MainActivity activity;

    public UnfamiliarWordsClickListener(Dictionary_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Dictionary_UnfamiliarWordsActivity.class));
    }
}
