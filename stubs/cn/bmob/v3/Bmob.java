/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3;

import android.content.Context;

/** Keeps the application context; the store lives in its files dir. */
public class Bmob {
    private static Context context;

    public static void initialize(Context c, String appId) {
        context = c.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
