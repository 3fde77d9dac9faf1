package com.talrebex.ime.ime.DB_WriteRead;

import android.content.DialogInterface;
import android.view.View;

/**
 * 授权 on the register screen: asks for the camera, the permission that screen checked.
 */
public final class CameraAuthorizeListener implements DialogInterface.OnClickListener {
   public final int code;
   public final View.OnClickListener owner;

   public CameraAuthorizeListener(int code, View.OnClickListener owner) {
      this.code = code;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AuthorizeClickListener.request(dialog, this.owner, "android.permission.CAMERA", this.code);
   }
}
