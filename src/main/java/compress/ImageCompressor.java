/*
 * The Builder collects Uris and options; launch then compresses them one after another on a single
 * new thread and posts each result to the main looper. compress may return a small local file
 * unchanged. Otherwise it reads the image bounds, picks a power-of-two sample size, decodes, and
 * writes the bitmap into cache/compress.
 */
package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：在后台把每张图片缩到长边不超过 1280 像素，写进缓存目录 compress/，
 * 小于 ignoreSize（KB）的本地文件原样返回。结果在主线程回调 compressListener。
 */
public class ImageCompressor {
    /**
     * For images larger than this, sampling only halves, so the longer side ends up between 641
     * and 1280 pixels. Smaller images keep their size.
     */
    public static final int MAX_SIDE = 1280;
    /**
     * Used for JPEG output; PNG is lossless, and Bitmap.compress ignores quality for it.
     */
    public static final int QUALITY = 60;

    public static class Builder {
        public final Context context;
        public final List<Uri> sources = new ArrayList<>();
        public CompressListener compressListener;
        public RenameListener renameListener;
        public int ignoreSize;

        public Builder(Context context) {
            // Only the application context is kept, so the worker thread does not hold on to an
            // Activity.
            this.context = context.getApplicationContext();
        }

        public Builder load(List<Uri> uris) {
            sources.addAll(uris);
            return this;
        }

        public void launch() {
            // Bound to the main looper, so every callback runs on the UI thread whichever thread
            // calls launch.
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                // Posted before any compression, so onStart reaches the main thread ahead of all
                // per-image callbacks.
                if (compressListener != null) main.post(compressListener::onStart);
                for (Uri uri : sources) {
                    // 选择器按原路径对应结果：本地文件用文件路径，其余用 Uri 字符串
                    String source = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                    try {
                        File file = compress(uri, source);
                        if (compressListener != null) main.post(() -> compressListener.onSuccess(source, file));
                    } catch (IOException | RuntimeException e) {
                        if (compressListener != null) main.post(() -> compressListener.onError(source, e));
                    }
                }
            }).start();
        }

        public File compress(Uri uri, String source) throws IOException {
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                // Example: with ignoreSize 100, a 90 KB file (92160 bytes, at most 102400) is
                // returned unchanged. With the default 0, only files whose length is 0 skip
                // compression.
                if (file.length() <= ignoreSize * 1024L) return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only width and height and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Bounds of 0 or less mean the stream could not be decoded as an image.
            if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("不是图片: " + source);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, decode);
            }
            if (bitmap == null) throw new IOException("无法读取图片: " + source);
            File dir = new File(context.getCacheDir(), "compress");
            dir.mkdirs();
            // Without a RenameListener, the name is the current time in milliseconds plus .jpg.
            String name = renameListener != null ? renameListener.rename(source) : System.currentTimeMillis() + ".jpg";
            File out = new File(dir, name);
            // The output format follows the chosen name: a .png name (any case) writes PNG,
            // anything else JPEG.
            Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(format, QUALITY, os);
            }
            // Recycling right after writing frees the pixel memory before the loop decodes the
            // next image.
            bitmap.recycle();
            return out;
        }
    }
}
