package logging;

import android.util.Log;

/**
 * Debug log used by the screens (also imported as debug.DebugLog): writes msg under tag.
 */
public class DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
