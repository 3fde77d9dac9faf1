/*
 * Keeps activity.selectedRegion in step with the region spinner, taking the name from the
 * activity's mAdapter at the picked position, and resets the search on each pick so old results do
 * not stay.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;

/**
 * 方言区下拉框：记下所选方言区，按新选择还原查询条件。
 */
public class RegionSelectListener implements AdapterView.OnItemSelectedListener {
    private final Dictionary_MainActivity activity;

    public RegionSelectListener(Dictionary_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedRegion = activity.mAdapter.getItem(position);
        activity.resetSearch();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the first entry of regionNames becomes the region, and no reset
        // happens in this case.
        activity.selectedRegion = Dictionary_MainActivity.regionNames[0];
    }
}
