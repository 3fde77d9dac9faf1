/*
 * Callback for a Bmob update of one row. On success it logs the objectId and shows a short toast.
 * On failure it logs the message and error code and shows them in a long toast. The context is
 * used only for the toasts, and the objectId only for the success log.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Result of editing one uploaded row on the server (UserData_ReadAndExport.updateServerRecord).
 */
public final class UpdateRecordCallback extends UpdateListener {
    public final Context context;
    public final String objectId;

    public UpdateRecordCallback(Context context, String objectId) {
        this.context = context;
        this.objectId = objectId;
    }

    @Override
    public void done(BmobException e) {
        if (e == null) {
            Log.i("正在更新", "更新成功：" + objectId);
            Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("正在更新", "更新失败：" + e.getMessage() + "," + e.getErrorCode());
            Toast.makeText(context, "修改失败：" + e.getMessage() + "," + e.getErrorCode(), Toast.LENGTH_LONG).show();
        }
    }
}
