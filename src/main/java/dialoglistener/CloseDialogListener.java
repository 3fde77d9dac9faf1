/*
 * Click handler whose only action is to dismiss the dialog that received the click.
 */
package dialoglistener;

import android.content.DialogInterface;

/**
 * 权限说明对话框的“关闭”按钮。
 */
public class CloseDialogListener implements DialogInterface.OnClickListener {
    public CloseDialogListener(int requestCode) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
