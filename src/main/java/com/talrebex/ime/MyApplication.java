/*
 * Keeps a static reference to the running Application so other code can reach a Context without
 * being handed one. onCreate stores this instance along with a java.util.logging Handler whose
 * methods do nothing, and setInstance lets code set the reference itself.
 */
package com.talrebex.ime;

import android.app.Application;
import android.content.Context;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs or setInstance is called.
     */
    public static Application app;
    // 对外提供获取Application实例
    public static Context setInstance(Application application) {
        app = application;
        return application;
    }

    public static Context getInstance() {
        return app;
    }
    public static boolean isKFSDK = false;

    /**
     * This is java.util.logging.Handler, not the Android message Handler.
     */
    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler() {
            @Override
            public void publish(LogRecord logRecord) {
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() throws SecurityException {
            }
        };

        app = this;

    }

}
