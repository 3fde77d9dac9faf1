/*
 * Thin wrapper over ActivityCompat.requestPermissions; here requestCode is the first argument,
 * unlike the library call.
 */
package permissionrequest;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * 向系统申请权限，结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)。
 */
public class PermissionRequester {
    public static void request(int requestCode, Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
