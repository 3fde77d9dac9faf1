/*
 * Saves the first notice image on a long press through the shared save helper, which Pic2 to Pic4
 * also call.
 */
package handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.ParseException;

import com.talrebex.ime.yicommunity.Activity.LY_Notice_DetialActivity;

import imaging.ImageSaver;

/**
 * 长按公告第 1 张图片：保存到相册目录。
 */
public class Pic1LongClickListener implements View.OnLongClickListener {
    public final LY_Notice_DetialActivity activity;

    public Pic1LongClickListener(LY_Notice_DetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return save(activity, activity.adImage1);
    }

    /** 存图片并提示。 */
    static boolean save(LY_Notice_DetialActivity activity, ImageView image) {
        try {
            // ImageSaver returns null when the view has no drawable or the write fails; the toast
            // appears only when a file comes back, so such failures show nothing.
            if (new ImageSaver(activity).save(image) != null) {
                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Always returns true, so the long press is consumed even when nothing was saved.
        return true;
    }
}
