// Stand-in for uCrop (com.yalantis.ucrop.UCrop), written from the calls of the app and of
// PictureSelector v3.11.1 (its CropFileEngine / edit hooks): a plain pass-through with no crop
// screen. start/startEdit copy the picture(s) to the output unchanged and hand the result to the
// fragment's onActivityResult(requestCode, ...) with the extras PictureSelector reads
// (com.luck.picture.lib.config.Crop): one picture: the output Uri, width and height; several
// (dataSource): a JSON array of {outPutPath, imageWidth, imageHeight, offsetX, offsetY, aspectRatio}.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Runs start and startEdit through one runnable posted to the main looper: it copies the source,
 * or each dataSource entry when there are two or more, then reads each output's bounds for its
 * size and ratio; a failed copy or JSON step reports RESULT_ERROR with the exception.
 */
public class UCrop {
    private static final int RESULT_ERROR = 96;
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    private static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    private static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri mSource;
    private final Uri mDestination;
    private final ArrayList<String> mDataSource;
    private Options mOptions = new Options();

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        mSource = source;
        mDestination = destination;
        mDataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination, null);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        mOptions = options;
        return this;
    }

    /** The engine loads the crop screen's pictures; the pass-through shows none. */
    public void setImageEngine(UCropImageEngine engine) {
    }

    /**
     * uCrop starts its crop activity with the fragment's startActivityForResult, but this calls
     * the fragment's onActivityResult directly, and no activity runs.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        deliver(context, fragment, requestCode);
    }

    public void startEdit(Context context, Fragment fragment, int requestCode) {
        deliver(context, fragment, requestCode);
    }

    /** Answers after the caller returns, as a finished crop screen would. */
    private void deliver(Context context, Fragment fragment, int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = new Intent();
            try {
                if (mDataSource != null && mDataSource.size() > 1) {
                    JSONArray results = new JSONArray();
                    File dir = mOptions.outputDir != null ? new File(mOptions.outputDir)
                            : new File(mDestination.getPath()).getParentFile();
                    long now = System.currentTimeMillis();
                    for (int i = 0; i < mDataSource.size(); i++) {
                        String path = mDataSource.get(i);
                        Uri in = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
                        File out = new File(dir, "CROP_" + now + "_" + i + ".jpeg");
                        copy(context, in, Uri.fromFile(out));
                        BitmapFactory.Options size = sizeOf(out.getPath());
                        JSONObject result = new JSONObject();
                        result.put("outPutPath", out.getPath());
                        result.put("imageWidth", size.outWidth);
                        result.put("imageHeight", size.outHeight);
                        result.put("offsetX", 0);
                        result.put("offsetY", 0);
                        result.put("aspectRatio", ratio(size));
                        results.put(result);
                    }
                    data.putExtra(EXTRA_OUTPUT_URI, results.toString());
                } else {
                    copy(context, mSource, mDestination);
                    BitmapFactory.Options size = sizeOf(mDestination.getPath());
                    data.putExtra(EXTRA_OUTPUT_URI, mDestination);
                    data.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, size.outWidth);
                    data.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, size.outHeight);
                    data.putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, ratio(size));
                }
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            } catch (IOException | JSONException e) {
                data.putExtra(EXTRA_ERROR, e);
                fragment.onActivityResult(requestCode, RESULT_ERROR, data);
            }
        });
    }

    private static void copy(Context context, Uri in, Uri out) throws IOException {
        File outFile = "file".equals(out.getScheme()) ? new File(out.getPath()) : null;
        if (outFile != null && outFile.getParentFile() != null) outFile.getParentFile().mkdirs();
        try (InputStream is = context.getContentResolver().openInputStream(in);
             OutputStream os = outFile != null ? new FileOutputStream(outFile)
                     : context.getContentResolver().openOutputStream(out)) {
            if (is == null || os == null) throw new IOException("无法读取图片: " + in);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }

    private static BitmapFactory.Options sizeOf(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static float ratio(BitmapFactory.Options size) {
        // This gives the ratio of the whole copied picture, where uCrop reports the crop's ratio:
        // 4000×3000 gives 1.3333; a file that does not decode leaves outHeight at 0 or below,
        // which gives 0.
        return size.outHeight > 0 ? (float) size.outWidth / size.outHeight : 0f;
    }

    /** The crop settings. Only the output folder matters to a pass-through; the rest shape the crop screen. */
    public static class Options {
        String outputDir;

        public void withAspectRatio(float x, float y) {
        }

        public void setCropOutputPathDir(String dir) {
            outputDir = dir;
        }

        public void isCropDragSmoothToCenter(boolean enable) {
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
        }

        public void setMaxScaleMultiplier(float multiplier) {
        }

        public void setHideBottomControls(boolean hide) {
        }
    }
}
