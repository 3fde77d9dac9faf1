/*
 * Downloads an image by URL through BmobFile, decodes the saved file to a Bitmap, appends it to
 * the caller's list and then runs an optional callback.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.List;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;

/**
 * 下载一张图片：解码后追加到 bitmaps（失败时追加 null，使位置仍与数据行对应），再执行 then。
 */
public class BitmapDownloadListener extends DownloadFileListener {
    public final List bitmaps;
    public final Runnable then;

    public BitmapDownloadListener(List bitmaps, Runnable then) {
        this.bitmaps = bitmaps;
        this.then = then;
    }

    /** 下载 url 的图片；没有图片地址时记 null。 */
    public static void load(String url, List bitmaps, Runnable then) {
        if (url == null) {
            // A missing URL still appends null and runs then, so callers that count callbacks see
            // one for each requested image.
            bitmaps.add(null);
            if (then != null) {
                then.run();
            }
        } else {
            new BmobFile(url, "", url).download(new BitmapDownloadListener(bitmaps, then));
        }
    }

    @Override
    public void done(String savePath, BmobException e) {
        Bitmap bitmap = null;
        if (e == null) {
            // decodeFile returns null for data it cannot decode, and that null is appended the
            // same way as a failed download.
            bitmap = BitmapFactory.decodeFile(savePath);
        } else {
            Log.e("图片下载失败", e.getMessage());
        }
        // Entries are appended in completion order, not request order.
        bitmaps.add(bitmap);
        if (then != null) {
            then.run();
        }
    }
}
