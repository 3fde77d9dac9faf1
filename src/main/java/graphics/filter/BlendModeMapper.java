/*
 * Converts a BlendModeCompat value to the platform BlendMode on API 29 and later, or to a
 * PorterDuff.Mode below that, matching constants by name and returning null when there is no
 * counterpart.
 */
package graphics.filter;

import android.graphics.BlendMode;
import android.graphics.PorterDuff;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * 把 BlendModeCompat 换成系统的 BlendMode（API 29 起）或 PorterDuff.Mode（29 以下），没有对应的返回 null。
 */
class BlendModeMapper {

    private BlendModeMapper() {}

    @RequiresApi(Build.VERSION_CODES.Q)
    static BlendMode toBlendMode(BlendModeCompat mode) {
        return mode != null ? BlendMode.valueOf(mode.name()) : null;
    }

    static PorterDuff.Mode toPorterDuffMode(BlendModeCompat mode) {
        // COLOR_DODGE 及其后的模式要 API 29，PorterDuff 里没有
        if (mode == null || mode.ordinal() >= BlendModeCompat.COLOR_DODGE.ordinal()) {
            return null;
        }
        // PLUS and MODULATE have different names in PorterDuff.Mode, so they are mapped by hand;
        // every other remaining constant must share its name exactly, or valueOf throws
        // IllegalArgumentException.
        switch (mode) {
            case PLUS:
                return PorterDuff.Mode.ADD;
            case MODULATE:
                return PorterDuff.Mode.MULTIPLY;
            default:
                return PorterDuff.Mode.valueOf(mode.name());
        }
    }
}
