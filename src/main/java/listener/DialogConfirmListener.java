/*
 * Confirm button of a profile edit dialog: copies the text now in the activity's shared
 * dialogEditText into the TextView chosen when this listener was built, so one dialog can serve
 * several profile rows.
 */
package listener;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 编辑对话框“确定”：把输入的内容写回资料项。
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final PersonCenterActivity activity;
    private final TextView view;

    public DialogConfirmListener(PersonCenterActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.setText(activity.dialogEditText.getText().toString());
    }
}
