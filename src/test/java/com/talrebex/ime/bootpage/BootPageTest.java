/*
 * Walks the first-run flow. BootPageStartActivity picks the next screen from stored preferences.
 * BootPageIntroductoryActivity shows four intro pages and a privacy dialog held in a static field.
 * Its agree, disagree and last-page buttons write flags that a later start reads. Preferences
 * start empty in each test, so the first test sees a first start.
 */
package com.talrebex.ime.bootpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootPageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every flag checked here lives in a private shared preferences file, named "fristrun" or
     * "name".
     */
    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartShowsIntroAndPrivacyDialog_agreeStoresConsent() {
        BootPageStartActivity start = Robolectric.setupActivity(BootPageStartActivity.class);
        // On a first start, the start screen launches the intro screen.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(BootPageIntroductoryActivity.class.getName(), next.getComponent().getClassName());

        BootPageIntroductoryActivity intro = Robolectric.buildActivity(BootPageIntroductoryActivity.class, next).setup().get();
        assertEquals(4, intro.viewPager.getAdapter().getCount());
        assertTrue(BootPageIntroductoryActivity.dialog.isShowing());
        TextView content = BootPageIntroductoryActivity.dialog.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("隐私"));

        Button agree = BootPageIntroductoryActivity.dialog.findViewById(R.id.btn_agree);
        // The agree button stays disabled until the consent checkbox is ticked.
        assertFalse(agree.isEnabled());
        ((CheckBox) BootPageIntroductoryActivity.dialog.findViewById(R.id.checkBox)).setChecked(true);
        assertTrue(agree.isEnabled());
        agree.performClick();
        assertFalse(BootPageIntroductoryActivity.dialog.isShowing());
        // The read defaults to true, so a false result proves that agreeing wrote the flag.
        assertFalse(prefs("fristrun").getBoolean("isSoupon", true));
    }

    @Test
    public void disagreeFinishesAndKeepsIntroForNextStart() {
        ActivityController<BootPageIntroductoryActivity> c = Robolectric.buildActivity(BootPageIntroductoryActivity.class).setup();
        // The handler is called with null as its view argument and must still run.
        c.get().onClickDisagree(null);
        assertTrue(c.get().isFinishing());
        // Disagreeing finishes the screen and stores ok as true.
        assertTrue(prefs("name").getBoolean("ok", false));
    }

    @Test
    public void lastPageButtonStoresOkFalseAndNextStartGoesToWelcome() {
        BootPageIntroductoryActivity intro = Robolectric.setupActivity(BootPageIntroductoryActivity.class);
        // Index 3 of views is the fourth and last intro page, which holds the open button.
        Button open = ((android.view.View) intro.views.get(3)).findViewById(R.id.btn_open);
        open.performClick();
        assertFalse(prefs("name").getBoolean("ok", true));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // A new start screen in the same test reads the ok flag stored just before and now
        // launches WelcomeActivity instead of the intro.
        BootPageStartActivity start = Robolectric.setupActivity(BootPageStartActivity.class);
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
