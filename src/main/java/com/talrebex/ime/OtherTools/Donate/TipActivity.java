/*
 * Shows one donation tip built from the title, tip and res extras on its starting Intent. The
 * drawable res fills the image view, and the tip text goes to a Snackbar with LENGTH_INDEFINITE
 * anchored on the coordinator layout. The title goes to the action bar only when one exists. The
 * home item goes back through onBackPressed.
 */
package com.talrebex.ime.OtherTools.Donate;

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

    private CoordinatorLayout coordinatorLayout;
    private ImageView imageView;

    private void showSnackbar(final String content) {
        Snackbar.m0(this.coordinatorLayout, content, Snackbar.LENGTH_INDEFINITE).a0();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donate_activity_tip);
        final Intent intent = getIntent();
        // With no Intent there are no extras to show, so the screen closes, and the return keeps
        // onCreate from touching the views.
        if (intent == null) {
            finish();
            return;
        }
        final String title = intent.getStringExtra("title");
        final String tip = intent.getStringExtra("tip");
        // A missing res extra falls back to donate_p2, so the image view always gets a drawable.
        final int res = intent.getIntExtra("res", R.drawable.donate_p2);
        final ActionBar ab = R();
        if (ab != null) {
            ab.Y(true);
            ab.A0(title);
        }
        // Must be bound before showSnackbar runs, because the Snackbar is anchored on this layout.
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        this.imageView = (ImageView) findViewById(R.id.image);
        this.imageView.setImageResource(res);
        showSnackbar(tip);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
