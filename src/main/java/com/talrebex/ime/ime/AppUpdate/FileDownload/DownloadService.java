/*
 * Bound service whose onBind hands every client the same empty DownloadBinder instance, so binding
 * only yields a handle to this service.
 */
package com.talrebex.ime.ime.AppUpdate.FileDownload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DownloadService extends Service {
    public final DownloadBinder binder = new DownloadBinder();

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    public final class DownloadBinder extends Binder {
    }
}
