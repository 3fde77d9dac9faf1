/*
 * Bmob query callback that turns each returned UserDataSubmit_Yi row into a WordEntry, appends it
 * to the activity's records, then asks the activity to show them. On failure it shows a long toast
 * with the message and error code.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import entry.WordEntry;

import java.util.List;

/**
 * Fills records with the user's uploaded rows (with their objectId) and shows them.
 */
public final class LoadServerRecordsListener extends FindListener<UserDataSubmit_Yi> {
    public final UserData_ReadAndExport activity;

    public LoadServerRecordsListener(UserData_ReadAndExport activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<UserDataSubmit_Yi> list, BmobException e) {
        if (e == null) {
            for (UserDataSubmit_Yi row : list) {
                WordEntry record = new WordEntry(0, row.getChar_record_yi(), row.getChar_cn_translate(),
                        row.getChar_code_yi(), Float.parseFloat(row.getChar_fre()));
                // The objectId is kept so that a later edit can target this row on the server.
                record.objectId = row.getObjectId();
                // Rows are appended to records, not swapped in for what it already holds.
                activity.records.add(record);
            }
            activity.showRecords();
        } else {
            Toast.makeText(activity, "查询失败：" + e.getMessage() + "," + e.getErrorCode(), Toast.LENGTH_LONG).show();
        }
    }
}
