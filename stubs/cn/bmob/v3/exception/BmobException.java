/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.exception;

/** An error of the back end: a code and a message. */
public class BmobException extends Exception {
    /** no row with that objectId, or login with a wrong username or password */
    public static final int NOT_FOUND = 101;
    /** signUp with a username that is taken */
    public static final int ALREADY_EXISTS = 202;
    /** signUp with a mobilePhoneNumber that another user has. */
    public static final int PHONE_TAKEN = 209;
    /** a call that needs a logged-in user, made while logged out */
    public static final int NOT_LOGGED_IN = 9024;
    /** reading or writing the store failed */
    public static final int IO_ERROR = 9015;

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ",errorMsg:" + getMessage();
    }
}
