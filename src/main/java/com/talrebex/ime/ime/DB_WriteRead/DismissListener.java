package com.talrebex.ime.ime.DB_WriteRead;

import android.content.DialogInterface;

/**
 * 关闭: closes the permission dialog and asks for nothing.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
   public final int code;

   public DismissListener(int code) {
      this.code = code;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
