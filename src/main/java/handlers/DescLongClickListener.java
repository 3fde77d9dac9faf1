/*
 * On a long press of the notice text, copies descView's current text to the clipboard as plain
 * text labelled "notice" and shows a toast.
 */
package handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talrebex.ime.yicommunity.Activity.LY_Notice_DetialActivity;

/**
 * 长按公告内容：复制到剪贴板。
 */
public class DescLongClickListener implements View.OnLongClickListener {
    public final LY_Notice_DetialActivity activity;

    public DescLongClickListener(LY_Notice_DetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("notice", activity.descView.getText()));
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no further long-click handling runs on the
        // view.
        return true;
    }
}
