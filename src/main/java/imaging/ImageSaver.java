/*
 * Draws an ImageView's current drawable into a new ARGB bitmap and writes it as a PNG into the
 * public Pictures directory, returning the file, or null if there is no drawable or the write
 * fails.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把 ImageView 当前显示的图片存成 PNG，放进公共图片目录（Pictures），文件名按时间取。
 */
public class ImageSaver {
    public final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public File save(ImageView imageView) throws ParseException {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Intrinsic size is -1 for drawables that have none, such as a plain color; Math.max
        // clamps it to 1 so createBitmap never gets a zero or negative size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // File names have one-second resolution, so two saves within the same second write to the
        // same file.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".png";
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("保存图片失败", e.getMessage());
            return null;
        }
        return file;
    }
}
