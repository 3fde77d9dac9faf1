/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.Collections;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.SaveListener;

/**
 * A user: a row of _User (shared by all subclasses). The logged-in user's objectId is kept in the
 * shared preferences "bmob", so the login survives a restart; getCurrentUser reads that row.
 */
public class BmobUser extends BmobObject {
    private String username;
    private String password;
    private String mobilePhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    private static SharedPreferences preferences() {
        return Bmob.getApplicationContext().getSharedPreferences("bmob", Context.MODE_PRIVATE);
    }

    /** The row as the class the listener is typed with (else as this user's class). */
    @SuppressWarnings("unchecked")
    private <T> T as(JsonObject row, Object listener, Class<?> base) {
        Class<?> type = LocalStore.typeArgument(listener, base);
        Class<Object> as = (Class<Object>) (type != null && BmobUser.class.isAssignableFrom(type) ? type : getClass());
        return (T) LocalStore.toBean(row, as, Collections.emptySet());
    }

    /** Adds the user (the username must be new) and logs it in. */
    public <T> void signUp(SaveListener<T> listener) {
        JsonObject row = null;
        BmobException error = null;
        synchronized (LocalStore.class) {
            for (JsonObject user : LocalStore.rows("_User")) {
                if (user.has("username") && user.get("username").getAsString().equals(username)) {
                    error = new BmobException(BmobException.ALREADY_EXISTS, "username '" + username + "' already taken.");
                }
                if (mobilePhoneNumber != null && user.has("mobilePhoneNumber")
                        && user.get("mobilePhoneNumber").getAsString().equals(mobilePhoneNumber)) {
                    error = new BmobException(BmobException.PHONE_TAKEN, "mobilePhoneNumber '" + mobilePhoneNumber + "' already taken.");
                }
            }
            if (error == null) {
                try {
                    row = LocalStore.insert("_User", LocalStore.fieldsOf(this, false));
                    stored(row);
                    preferences().edit().putString("currentUser", getObjectId()).commit();
                } catch (BmobException e) {
                    error = e;
                }
            }
        }
        BmobException result = error;
        T user = row == null ? null : as(row, listener, SaveListener.class);
        LocalStore.post(() -> listener.done(user, result));
    }

    /** Logs in with this bean's username and password. */
    public <T> void login(SaveListener<T> listener) {
        JsonObject row = null;
        synchronized (LocalStore.class) {
            for (JsonObject user : LocalStore.rows("_User")) {
                if (user.has("username") && user.get("username").getAsString().equals(username)
                        && user.has("password") && user.get("password").getAsString().equals(password)) {
                    row = user.deepCopy();
                }
            }
        }
        BmobException error = null;
        T user = null;
        if (row == null) {
            error = new BmobException(BmobException.NOT_FOUND, "username or password incorrect.");
        } else {
            stored(row);
            preferences().edit().putString("currentUser", getObjectId()).commit();
            user = as(row, listener, SaveListener.class);
        }
        BmobException result = error;
        T loggedIn = user;
        LocalStore.post(() -> listener.done(loggedIn, result));
    }

    public static BmobUser getCurrentUser() {
        return getCurrentUser(BmobUser.class);
    }

    /** The logged-in user's row as the given class, or null when nobody is logged in. */
    public static <T> T getCurrentUser(Class<T> type) {
        String id = preferences().getString("currentUser", null);
        JsonObject row = id == null ? null : LocalStore.find("_User", id);
        return row == null ? null : LocalStore.toBean(row, type, Collections.emptySet());
    }

    public static boolean isLogin() {
        return getCurrentUser() != null;
    }

    public static void logOut() {
        preferences().edit().remove("currentUser").commit();
    }

    /** Reads the logged-in user's row again. */
    public static void fetchUserInfo(FetchUserInfoListener<BmobUser> listener) {
        BmobUser user = getCurrentUser();
        LocalStore.post(() -> listener.done(user, user == null
                ? new BmobException(BmobException.NOT_LOGGED_IN, "no user is logged in.") : null));
    }
}
