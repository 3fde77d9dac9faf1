package com.talrebex.ime.ime.DB_WriteRead;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.talrebex.ime.R;
import com.talrebex.ime.dbWriteRead.UserDiyView;

import entry.WordEntry;

/**
 * 修改 / 删除 for the tapped row (selectedPosition). A local row (displayMode 0) is edited in
 * user_dict_tb; an uploaded row (displayMode 1) is edited on the server by its objectId. 删除 removes
 * the word from user_dict_tb (the code has no delete of server rows).
 * The edit form is the one of the Chinese list: the word is the read-only key, code and frequency
 * are edited, the Chinese meaning is kept.
 */
public final class RecordActionListener implements DialogInterface.OnClickListener {
    public final UserData_ReadAndExport activity;

    public RecordActionListener(UserData_ReadAndExport activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final WordEntry record = activity.records.get(activity.selectedPosition);
        if (which == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.db_dialog_update, null, false);
            final UserDiyView wordEt = view.findViewById(R.id.update_number);
            wordEt.setText(record.character);
            wordEt.editView.setEnabled(false);
            final UserDiyView codeEt = view.findViewById(R.id.update_name);
            codeEt.setText(record.code);
            final UserDiyView useEt = view.findViewById(R.id.update_age);
            useEt.setText(String.valueOf((int) record.frequency));
            useEt.editView.setInputType(InputType.TYPE_CLASS_NUMBER);
            useEt.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            final AlertDialog editDialog = new AlertDialog.Builder(activity)
                    .setTitle("修改自定义词条")
                    .setView(view)
                    .create();
            editDialog.show();
            ((Button) view.findViewById(R.id.return_button)).setOnClickListener(v -> editDialog.dismiss());
            ((Button) view.findViewById(R.id.update_button)).setOnClickListener(v -> {
                if (codeEt.getText().isEmpty()) {
                    Toast.makeText(activity, "编码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (useEt.getText().isEmpty()) {
                    Toast.makeText(activity, "词频不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.displayMode == 0) {
                    try {
                        UserData_ReadAndExport.updateLocalRecord(activity, record.character, record.cnTranslate,
                                codeEt.getText(), Integer.valueOf(useEt.getText()));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    // the server's answer tells whether the change was saved
                    UserData_ReadAndExport.updateServerRecord(activity, record.objectId, record.character,
                            record.cnTranslate, codeEt.getText(), useEt.getText());
                }
                editDialog.dismiss();
            });
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("删除自定义词条")
                    .setMessage("确定要删除吗？")
                    .setPositiveButton("确定", (d, w) -> {
                        try {
                            UserData_ReadAndExport.deleteLocalRecord(activity, record.character);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
