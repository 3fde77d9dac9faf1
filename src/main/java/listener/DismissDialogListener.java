/*
 * Dialog button handler that only dismisses the dialog it was pressed in, whichever button it is
 * attached to.
 */
package listener;

import android.content.DialogInterface;

/**
 * 对话框“取消”：关闭对话框。
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
