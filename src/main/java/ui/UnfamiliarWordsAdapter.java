/*
 * Shows the unfamiliar-words activity's arrNotebooks list in the same rows GlossaryAdapter builds
 * for the main screen.
 */
package ui;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_UnfamiliarWordsActivity;

/**
 * 生词页的列表，行与首页生词本相同。
 */
public class UnfamiliarWordsAdapter extends GlossaryAdapter {

    public UnfamiliarWordsAdapter(Dictionary_UnfamiliarWordsActivity activity) {
        super(activity, activity.arrNotebooks);
    }
}
