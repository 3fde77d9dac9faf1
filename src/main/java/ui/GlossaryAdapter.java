/*
 * Adapts a list of WordEntry items to rows of the dict_wordbook_item layout, with three text views
 * filled for each entry. The public constructor binds the main activity's arrayNotebooks list, and
 * the protected one lets a subclass bind a different list with the same rows.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrebex.ime.R;
import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;

import java.util.List;

import app.data.WordEntry;

/**
 * 生词本列表：每行显示彝文、释义和编码（WordEntry 依次存的是 bh_column、yw_column、chs_column）。
 */
public class GlossaryAdapter extends ArrayAdapter<WordEntry> {

    public GlossaryAdapter(Dictionary_MainActivity activity) {
        this(activity, activity.arrayNotebooks);
    }

    protected GlossaryAdapter(Context context, List<WordEntry> words) {
        super(context, R.layout.dict_wordbook_item, words);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Android passes an already built row back as convertView while scrolling; inflating only
        // when it is null avoids building a new layout for every row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dict_wordbook_item, parent, false);
        }
        // getCode fills yi_word, getHint fills yi_meaning and getText fills yi_bh, the same three
        // ids that the search results list binds.
        WordEntry w = getItem(position);
        ((TextView) convertView.findViewById(R.id.yi_word)).setText(w.getCode());
        ((TextView) convertView.findViewById(R.id.yi_meaning)).setText(w.getHint());
        ((TextView) convertView.findViewById(R.id.yi_bh)).setText(w.getText());
        return convertView;
    }
}
