/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.datatype;

import cn.bmob.v3.exception.BmobException;

/** The outcome for one object of a BmobBatch: its createdAt, or the error. */
public class BatchResult {
    private final String createdAt;
    private final BmobException error;

    public BatchResult(String createdAt, BmobException error) {
        this.createdAt = createdAt;
        this.error = error;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public BmobException getError() {
        return error;
    }
}
