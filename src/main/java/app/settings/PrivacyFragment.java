/*
 * Settings screen whose preference tree is inflated from the settings_privacy XML resource,
 * starting at the root key the framework passes in.
 */
package app.settings;

import android.os.Bundle;

import com.talrebex.ime.R;

import androidx.preference.PreferenceFragmentCompat;

public class PrivacyFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_privacy, rootKey);
    }
}
