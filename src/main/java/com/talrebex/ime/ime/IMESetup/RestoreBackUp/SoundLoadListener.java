/*
 * Receives SoundPool load-complete callbacks for the restore and backup sounds; each callback
 * reads the size of the static sound-ID map and takes no other action.
 */
package com.talrebex.ime.ime.IMESetup.RestoreBackUp;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        DataRestoreAndBackupMainActivity.soundIds.size();
    }
}
