/*
 * Shows a single donation image with an action-bar title and a tip text. All three come from the
 * starting intent's extras, under the keys "title", "tip" and "res". The tip is shown in a
 * snackbar that stays on screen.
 */
package com.talrebex.ime.ime.OtherTools.Donate;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.talrebex.ime.R;

public class TipActivity extends AppCompatActivity {

    public CoordinatorLayout coordinatorLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_donate_activity_tip);
        int resource;
        String title;
        String tip;

        Intent data = getIntent();
        // Returning right after finish() skips every view setup below when there is no intent.
        if (data == null) {
            finish();
            return;
        }
        title = data.getStringExtra("title");
        tip = data.getStringExtra("tip");
        // If no "res" extra was passed, donate_p2 is shown.
        resource = data.getIntExtra("res", R.drawable.donate_p2);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is the "title" extra, so it is null if the caller did not pass one.
            actionBar.setTitle(title);
        }


        coordinatorLayout = findViewById(R.id.coordinator);
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(resource);

        // LENGTH_INDEFINITE keeps the tip visible until it is dismissed or the activity goes away.
        Snackbar sbar = Snackbar.make(coordinatorLayout, tip, Snackbar.LENGTH_INDEFINITE);
        sbar.show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes through onBackPressed rather than finish(), so the normal back handling
                // applies.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
