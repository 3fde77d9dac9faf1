/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.datatype;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.UUID;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.UploadFileListener;

/**
 * A file: uploadblock copies a local file into the store (files dir, "bmob/files") and gives it a
 * file:// URL; download copies the file behind a URL to the cache dir ("bmob").
 */
public class BmobFile implements Serializable {
    private String filename;
    private String group;
    private String url;
    private transient File localFile;

    public BmobFile(File file) {
        localFile = file;
        filename = file.getName();
    }

    public BmobFile(String filename, String group, String url) {
        this.filename = filename;
        this.group = group;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileUrl() {
        return url;
    }

    public void uploadblock(UploadFileListener listener) {
        Context context = Bmob.getApplicationContext();
        File dir = new File(context.getFilesDir(), "bmob/files/" + UUID.randomUUID().toString().replace("-", ""));
        File dest = new File(dir, filename);
        BmobException error = null;
        try (InputStream in = new java.io.FileInputStream(localFile)) {
            dir.mkdirs();
            copy(in, dest);
            url = Uri.fromFile(dest).toString();
        } catch (IOException e) {
            error = new BmobException(BmobException.IO_ERROR, "upload failed: " + e.getMessage());
        }
        BmobException result = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Progress is reported only once, as 100 after the whole copy, and not at all on
            // failure; the Bmob SDK reports upload progress in steps while it sends the file.
            if (result == null) {
                listener.onProgress(100);
            }
            listener.done(result);
        });
    }

    public void download(DownloadFileListener listener) {
        Context context = Bmob.getApplicationContext();
        File dir = new File(context.getCacheDir(), "bmob");
        File dest = new File(dir, Uri.parse(filename == null || filename.isEmpty() ? url : filename).getLastPathSegment());
        BmobException error = null;
        long size = 0;
        try (InputStream in = new URL(url).openStream()) {
            dir.mkdirs();
            size = copy(in, dest);
        } catch (IOException e) {
            error = new BmobException(BmobException.IO_ERROR, "download failed: " + e.getMessage());
        }
        BmobException result = error;
        long total = size;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Download progress is also reported once, as 100 with the byte count, only after the
            // whole copy; the Bmob SDK reports it in steps as the file arrives.
            if (result == null) {
                listener.onProgress(100, total);
                listener.done(dest.getAbsolutePath(), null);
            } else {
                listener.done(null, result);
            }
        });
    }

    private static long copy(InputStream in, File dest) throws IOException {
        long size = 0;
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                size += n;
            }
        }
        return size;
    }
}
