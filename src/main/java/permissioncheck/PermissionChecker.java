/*
 * Thin wrapper that returns ContextCompat.checkSelfPermission for one permission and never
 * requests it.
 */
package permissioncheck;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * 查询权限状态：PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED。
 */
public class PermissionChecker {
    public static int check(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
