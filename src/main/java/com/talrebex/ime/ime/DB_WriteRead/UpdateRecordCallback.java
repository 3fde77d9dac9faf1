package com.talrebex.ime.ime.DB_WriteRead;

import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Result of editing one uploaded row on the server (UserData_ReadAndExport.updateServerRecord).
 */
public final class UpdateRecordCallback extends UpdateListener {
    public final String objectId;

    public UpdateRecordCallback(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public void done(BmobException e) {
        if (e == null) {
            Log.i("正在更新", "更新成功：" + objectId);
        } else {
            Log.e("正在更新", "更新失败：" + e.getMessage() + "," + e.getErrorCode());
        }
    }
}
