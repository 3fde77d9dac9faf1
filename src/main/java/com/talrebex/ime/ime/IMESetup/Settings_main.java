/*
 * Activity that shows one settings fragment in the root content area, under an action bar with an
 * up arrow. Subclasses choose the fragment by overriding createFragment, which onCreate calls only
 * on first creation.
 */
package com.talrebex.ime.ime.IMESetup;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.settings.SettingsFragment;

/**
 * 输入法设置页面（res/xml/method.xml 的 settingsActivity），承载 SettingsFragment。
 */
public class Settings_main extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // android.R.id.content is the activity's root content area, so no layout file is
            // needed.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, createFragment())
                    .commit();
        }
    }

    /** 本页承载的设置页 */
    protected Fragment createFragment() {
        return new SettingsFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
