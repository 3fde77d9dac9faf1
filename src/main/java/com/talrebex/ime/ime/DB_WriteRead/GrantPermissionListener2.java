package com.talrebex.ime.ime.DB_WriteRead;

import android.content.DialogInterface;
import android.view.View;

/**
 * 授权: asks for all-files access, the permission the screen checked.
 */
public final class GrantPermissionListener2 implements DialogInterface.OnClickListener {
   public final View.OnClickListener owner;

   public GrantPermissionListener2(View.OnClickListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AuthorizeClickListener.request(dialog, this.owner, "android.permission.MANAGE_EXTERNAL_STORAGE", 0);
   }
}
