/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Result of BmobQuery.getObject: the one object, or an error. */
public abstract class QueryListener<T> {
    public abstract void done(T t, BmobException e);
}
