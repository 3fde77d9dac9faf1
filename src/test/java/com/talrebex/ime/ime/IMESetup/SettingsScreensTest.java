/*
 * Checks the preference-based settings screens. A screen's fragment is found in the activity's
 * content container after the looper drains. Preferences are then looked up by key and driven
 * directly, and the results are read from default SharedPreferences or from the intent the screen
 * started. The last test builds SettingsStore over the same preferences and checks that
 * saveSettings leaves the stored EN flag true.
 */
package com.talrebex.ime.ime.IMESetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talrebex.ime.ime.UserPrivacyAndServiceAgreement.ImeUserPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static PreferenceFragmentCompat fragment(androidx.appcompat.app.AppCompatActivity activity) {
        // Fragment transactions are committed asynchronously; draining the looper first makes sure
        // the fragment is attached and its preferences are inflated.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void choosingAListValueStoresItAndShowsItsLabel() {
        Settings_main activity = Robolectric.buildActivity(Settings_main.class).setup().get();
        ListPreference yi819 = fragment(activity).findPreference("setting_yi_819_key");

        // callChangeListener runs the change listener as a user's choice would and must return
        // true to accept the value; it does not persist anything, so setValue follows to store it.
        assertTrue(yi819.callChangeListener("1"));
        yi819.setValue("1");

        // The summary is expected to show the entry label for value "1", not the raw value.
        assertEquals("开启", yi819.getSummary().toString());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("setting_yi_819_key", null));
    }

    @Test
    public void privacyScreenOpensThePrivacyText() {
        Settings_privacy_main activity = Robolectric.buildActivity(Settings_privacy_main.class).setup().get();
        Preference privacy = fragment(activity).findPreference("setting_user_privacy_key");

        privacy.performClick();

        assertEquals(ImeUserPrivacy.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingSettingsKeepsTheStoredEnglishOption() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously, so both flags are stored before SettingsStore reads the
        // preferences.
        prefs.edit().putBoolean("EN", true).putBoolean("Sound", true).commit();
        // The instance itself is dropped; the static isSoundOn check below shows the constructor
        // loaded the Sound flag from these preferences.
        new SettingsStore(prefs);
        assertTrue(SettingsStore.isSoundOn());

        SettingsStore.saveSettings();

        assertTrue(prefs.getBoolean("EN", false));
    }
}
