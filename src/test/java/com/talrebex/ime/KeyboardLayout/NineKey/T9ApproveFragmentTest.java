/*
 * Checks that T9ApproveFragment sends characters to its OnT9InputListener in two modes. By
 * default, a press on key 9 sends the digit itself. After the pinyin radio button is clicked, the
 * same key opens a popup frame whose side labels carry letters. Clicking one of those labels sends
 * that letter and hides the popup again.
 */
package com.talrebex.ime.KeyboardLayout.NineKey;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talrebex.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T9ApproveFragmentTest {
    /**
     * Collects every character the fragment passes to onCharInput, so each assertion sees the
     * whole sequence typed so far, for example "9" and then "9Z".
     */
    private final StringBuilder typed = new StringBuilder();

    @Test
    public void pinyingKeyNineOffersCapitalWxyz_t9ModeTypesDigit() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        T9ApproveFragment fragment = new T9ApproveFragment();
        fragment.setCallback(new T9ApproveFragment.OnT9InputListener() {
            public void onEnter() { }
            public void onDelete() { }
            public void onClear() { }
            public void onCharInput(Character ch) { typed.append(ch); }
        });
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the committed transaction at once; without this the fragment has no view yet and
        // getView would give nothing to click.
        activity.getFragmentManager().executePendingTransactions();
        View root = fragment.getView();

        root.findViewById(R.id.dialNum9).performClick();
        assertEquals("9", typed.toString());

        // Moves the fragment out of its digit mode, so the second press on the same key opens the
        // popup instead of typing.
        root.findViewById(R.id.pinYing_rd_btn).performClick();
        root.findViewById(R.id.dialNum9).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.item_dialog_framLyt).getVisibility());
        assertEquals("Y", ((TextView) root.findViewById(R.id.right_tv)).getText().toString());
        assertEquals("Z", ((TextView) root.findViewById(R.id.down_tv)).getText().toString());
        root.findViewById(R.id.down_tv).performClick();
        assertEquals("9Z", typed.toString());
        assertEquals(View.GONE, root.findViewById(R.id.item_dialog_framLyt).getVisibility());
    }
}
