/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

/** Result of BmobQuery.findObjects: the rows found (an empty list when none), or an error. */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
