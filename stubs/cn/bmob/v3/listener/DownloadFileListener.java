/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Result of BmobFile.download: the path the file was saved to; onProgress gets the percentage and bytes. */
public abstract class DownloadFileListener {
    public abstract void done(String savePath, BmobException e);

    public void onProgress(Integer value, long total) {
    }
}
