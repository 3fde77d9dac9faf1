/*
 * Builds the main settings screen from the settings_headers resource, first writing that
 * resource's default values into shared preferences. Three list preferences then share one static
 * change listener. That listener sets each preference's summary to the label of the newly chosen
 * value and lets the change be stored. The shared-preference change callback has an empty body.
 */
package app.settings;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talrebex.ime.R;

import java.util.Set;


public class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    public Dialog dialog;
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Passing false means defaults are applied only when this resource has not been read
        // before, so values the user already chose are kept.
        PreferenceManager.setDefaultValues(getContext(), R.xml.settings_headers, false);
        addPreferencesFromResource(R.xml.settings_headers);
        // 设置选项列表字段值
        Preference p = findPreference("setting_cn_tips_input_select_list_key");
        // findPreference returns null when no preference has this key, so each key must exist in
        // settings_headers or this call throws NullPointerException.
        p.setOnPreferenceChangeListener(summaryListener);

        p = findPreference("setting_yi_py_select_list_key");
        p.setOnPreferenceChangeListener(summaryListener);

        p = findPreference("setting_yi_819_key");
        p.setOnPreferenceChangeListener(summaryListener);


    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * Always returns true, so every new value is accepted and stored, and the text shown comes
     * from the entry labels in getEntries().
     */
    private static Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object str) {
            String value = str.toString();
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue gives -1 for a value that is not among the entries, so null is
                // passed to setSummary.
                int index = listPreference.findIndexOfValue(value);
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
            } else if (preference instanceof MultiSelectListPreference) {
                StringBuffer sb = new StringBuffer();
                MultiSelectListPreference mspreference = (MultiSelectListPreference) preference;
                // For a multi-select the new value is a Set of strings, and each known value's
                // label is appended with a comma. For example, values labelled A and B give the
                // summary "A,B,". Unknown values are skipped, and an empty set gives an empty
                // summary.
                for (String item : (Set<String>) str) {
                    int index = mspreference.findIndexOfValue(item);
                    if (index >= 0)
                        sb.append(mspreference.getEntries()[index] + ",");
                }
                preference.setSummary(sb.toString());

            } else {
                // Any other preference type shows the string form of the raw value, for example
                // "true".
                preference.setSummary(value);
            }
            return true;
        }

    };
}
