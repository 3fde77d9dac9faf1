/*
 * Long-pressing the second notice image saves adImage2 through Pic1LongClickListener.save, which
 * shows a toast on success and consumes the press.
 */
package handlers;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.LY_Notice_DetialActivity;

/**
 * 长按公告第 2 张图片：保存到相册目录。
 */
public class Pic2LongClickListener implements View.OnLongClickListener {
    public final LY_Notice_DetialActivity activity;

    public Pic2LongClickListener(LY_Notice_DetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return Pic1LongClickListener.save(activity, activity.adImage2);
    }
}
