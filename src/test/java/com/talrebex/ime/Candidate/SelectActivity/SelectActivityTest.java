/*
 * Checks that SelectActivity's list has ten rows whose names read the same forwards and backwards,
 * reading each row's name from a view built by the adapter.
 */
package com.talrebex.ime.Candidate.SelectActivity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.talrebex.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    @Test
    public void showsTheTenMirroredIconRows() {
        SelectActivity activity = Robolectric.setupActivity(SelectActivity.class);
        ListView lv = activity.findViewById(R.id.lv);
        assertEquals(10, lv.getAdapter().getCount());
        String[] names = {"Add", "Close", "Enter", "FullScreen", "Right", "Right", "FullScreen", "Enter", "Close", "Add"};
        for (int i = 0; i < names.length; i++) {
            // getView is given a null convert view so each row is inflated fresh and no layout
            // pass is needed.
            TextView name = lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_name);
            assertEquals(names[i], name.getText().toString());
        }
    }
}
