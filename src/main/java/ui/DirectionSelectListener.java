/*
 * Resets the search each time a translation direction is picked, so results found under the old
 * direction do not stay on screen; the direction itself is not stored here, since
 * SearchClickListener reads the spinner directly.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;

/**
 * 翻译方向下拉框：换方向时还原查询条件（清空旧的结果）。查询时直接读下拉框的当前方向。
 */
public class DirectionSelectListener implements AdapterView.OnItemSelectedListener {
    private final Dictionary_MainActivity activity;

    public DirectionSelectListener(Dictionary_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.resetSearch();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
