/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Result of BmobUser.fetchUserInfo: the current user as stored. */
public abstract class FetchUserInfoListener<T> {
    public abstract void done(T user, BmobException e);
}
