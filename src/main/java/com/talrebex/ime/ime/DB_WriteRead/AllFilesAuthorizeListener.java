/*
 * Dialog button listener that passes its owner and request code to AuthorizeClickListener.request
 * with MANAGE_EXTERNAL_STORAGE. That opens the all-files settings screen on API 30 and above, and
 * below that asks for WRITE_EXTERNAL_STORAGE.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.content.DialogInterface;

/**
 * 授权: asks for all-files access, the permission the screen checked.
 */
public final class AllFilesAuthorizeListener implements DialogInterface.OnClickListener {
   public final int code;
   public final Object owner;

   public AllFilesAuthorizeListener(int code, Object owner) {
      this.code = code;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AuthorizeClickListener.request(dialog, this.owner, "android.permission.MANAGE_EXTERNAL_STORAGE", this.code);
   }
}
