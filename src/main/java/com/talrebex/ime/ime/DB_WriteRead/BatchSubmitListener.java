/*
 * Reports the result of a batch insert of submitted dictionary records in a long Snackbar anchored
 * on the owning activity's submit button. If the whole request fails, the Snackbar shows that
 * error's message and code. Otherwise each result becomes one line: successes are appended with
 * their creation time, and failures are inserted at the front with their message and code.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public final class BatchSubmitListener extends QueryListListener<BatchResult> {
    public final SubmitClickListener submitListener;

    public BatchSubmitListener(SubmitClickListener submitClickListener) {
        submitListener = submitClickListener;
    }

    @Override
    public final void done(List<BatchResult> o, BmobException e) {
        SubmitClickListener submitClickListener = submitListener;
        if (null == e) {
            StringBuilder message = new StringBuilder();
            for (int i = 0; i < o.size(); i++) {
                BatchResult result = o.get(i);
                BmobException error = result.getError();
                if (error == null) {
                    message.append("第" + (i + 1) + "个数据批量添加成功：" + result.getCreatedAt() + "\n");
                } else {
                    // Inserting at index 0 puts failures above successes and reverses their order,
                    // e.g. results ok, fail, fail read as item 3 failed, item 2 failed, item 1
                    // succeeded.
                    message.insert(0, "第" + (i + 1) + "个数据批量添加失败：" + error.getMessage() + "," + error.getErrorCode() + "\n");
                }
            }
            // An empty result list leaves the text empty, so no Snackbar appears; trim drops the
            // final newline.
            if (message.length() > 0) {
                Snackbar.make(submitClickListener.owner.submitButton, message.toString().trim(), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(submitClickListener.owner.submitButton, "失败：" + e.getMessage() + "," + e.getErrorCode(), Snackbar.LENGTH_LONG).show();
        }
    }
}
