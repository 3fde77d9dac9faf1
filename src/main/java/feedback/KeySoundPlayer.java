/*
 * Lazily created singleton that loads one click sample into a SoundPool when built and plays it on
 * request.
 */
package feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.talrebex.ime.R;

/**
 * 按键反馈：按键音。
 */
public class KeySoundPlayer {
    private static KeySoundPlayer instance;
    public SoundPool soundPool;
    private int clickSound;

    private KeySoundPlayer(Context context) {
        // One stream on the system audio stream, so a new click stops a click that is still
        // playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        clickSound = soundPool.load(context.getApplicationContext(), R.raw.keyboard_click, 1);
    }

    /**
     * Only the first caller's context is used to load the sound; contexts passed later are
     * ignored.
     */
    public static KeySoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new KeySoundPlayer(context);
        }
        return instance;
    }

    /** 播放按键音 */
    public void playKeySound() {
        // Full volume on both channels, no loop, normal rate; if the sample has not finished
        // loading, play produces no sound.
        soundPool.play(clickSound, 1f, 1f, 0, 0, 1f);
    }
}
