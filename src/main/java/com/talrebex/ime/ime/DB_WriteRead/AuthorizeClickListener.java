package com.talrebex.ime.ime.DB_WriteRead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * 授权: asks for the permission the screen checked. Code 3 is the check of WRITE_EXTERNAL_STORAGE
 * (CustomerServiceActivity below API 33); every other code asks for all-files access.
 * The owner is often an anonymous click listener, so the activity is taken from the dialog.
 */
public final class AuthorizeClickListener implements DialogInterface.OnClickListener {
   public final int code;
   public final Object owner;

   public AuthorizeClickListener(int code, Object owner) {
      this.code = code;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      request(dialog, this.owner, this.code == 3 ? "android.permission.WRITE_EXTERNAL_STORAGE"
              : "android.permission.MANAGE_EXTERNAL_STORAGE", this.code);
   }

   static void request(DialogInterface dialog, Object owner, String permission, int code) {
      Context context = owner instanceof Activity ? (Context) owner : ((Dialog) dialog).getContext();
      while (!(context instanceof Activity) && context instanceof ContextWrapper) {
         context = ((ContextWrapper) context).getBaseContext();
      }
      Activity activity = (Activity) context;
      if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
         if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            return;
         }
         permission = "android.permission.WRITE_EXTERNAL_STORAGE";
      }
      ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
   }
}
