/*
 * Starts and stops device vibration through the system Vibrator service. Each vibrate call looks
 * up the service from its context and stores it for cancelVibration, which does nothing before the
 * first vibrate.
 */
package app.settings;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {
    private static Vibrator vibrator;

    public static void cancelVibration() {
        if (vibrator != null)
            vibrator.cancel();
    }

    public static void vibratePattern(Context ctx, long[] pattern, int repeat) {
        vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        // repeat is the pattern index to loop from, or -1 to play the pattern once.
        vibrator.vibrate(pattern, repeat);
    }

    public static void vibrate2(Context ctx, int milliseconds) {

        vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);

    }
}
