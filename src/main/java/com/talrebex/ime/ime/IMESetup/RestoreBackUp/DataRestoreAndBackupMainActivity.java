/*
 * Hosts the data restore and backup screen. It loads four sound effects into a SoundPool exposed
 * through static fields and wires the restore and backup buttons to listeners built with this
 * activity. It also closes on the action bar's up arrow. onDestroy releases the pool this instance
 * created.
 */
package com.talrebex.ime.ime.IMESetup.RestoreBackUp;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import java.util.HashMap;

import restorebackup.BackupClickListener;
import restorebackup.RestoreClickListener;

public class DataRestoreAndBackupMainActivity extends AppCompatActivity {
    public DataRestoreAndBackupMainActivity activity;

    public Button restoreButton;
    public Button backupButton;

    public static SoundPool soundPool;
    /**
     * Maps the keys error, delete, tick and search to the sample IDs returned by SoundPool.load; a
     * new map replaces it each time init runs.
     */
    public static HashMap soundIds;

    /**
     * Pool created by this instance, kept apart from the static field so onDestroy releases only
     * its own pool even if another instance has since replaced the static one.
     */
    private SoundPool ownSoundPool;

    public final void init() {
        soundIds = new HashMap<>();
        // At most 3 streams play at once, on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        ownSoundPool = soundPool;
        //load raw sound resources to soundIds
        soundIds.put("error", soundPool.load(this, R.raw.myerror, 1));
        soundIds.put("delete", soundPool.load(this, R.raw.delete, 1));
        soundIds.put("tick", soundPool.load(this, R.raw.tick, 1));
        soundIds.put("search", soundPool.load(this, R.raw.search, 1));
        //listen for sounds being loaded
        soundPool.setOnLoadCompleteListener(new SoundLoadListener());

        restoreButton = (Button) findViewById(R.id.restore_button);
        backupButton = (Button) findViewById(R.id.backup_button);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.ime_coredata_restore_backup_activity_main);

        init();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The buttons are looked up in init, so init must run before these listeners are attached.
        backupButton.setOnClickListener(new BackupClickListener(
                this));
        restoreButton.setOnClickListener(new RestoreClickListener(
                this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownSoundPool != null) {
            ownSoundPool.release();
            // Clears the static reference only if it still points to this pool, so a pool created
            // by a newer instance is not dropped.
            if (soundPool == ownSoundPool) {
                soundPool = null;
            }
            ownSoundPool = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
