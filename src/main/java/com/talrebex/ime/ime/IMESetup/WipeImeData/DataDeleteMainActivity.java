/*
 * Shows the data wipe screen: after inflating the layout it attaches a DeleteClickListener built
 * with this activity to the delete button, and enables the action bar's up arrow, which finishes
 * the activity.
 */
package com.talrebex.ime.ime.IMESetup.WipeImeData;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import wipedata.DeleteClickListener;

public class DataDeleteMainActivity extends AppCompatActivity {
    public DataDeleteMainActivity activity;
    public static final int DEFAULT_VALUE = 0;

    public Button deleteButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, which would otherwise return null for
        // delete_button.
        setContentView(R.layout.ime_coredata_delete_activity_main);
        activity = this;

        deleteButton = (Button) findViewById(R.id.delete_button);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate; any other item falls through to
        // the default handling.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
