/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

/** Result of BmobBatch.doBatch: one result per object. */
public abstract class QueryListListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
