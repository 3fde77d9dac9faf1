/*
 * Shows a non-cancelable loading ProgressDialog and keeps it in dialog, so other code can later
 * pass it to the static dismiss.
 */
package helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 加载中对话框：show 显示，dismiss 关闭。
 */
public class ActivityHelper {
    public Dialog dialog;

    public void show(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        dialog = progressDialog;
    }

    /**
     * Accepts null and skips dialogs already hidden, so calling it twice does nothing extra.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
