/*
 * Shows a "你已取消" toast when the "否" button of the clear-data confirmation is pressed; it changes
 * no data and uses the originating ClearClickListener only to reach the activity.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.content.DialogInterface;
import android.widget.Toast;

public final class ClearCancelListener implements DialogInterface.OnClickListener {
   public final ClearClickListener clickListener;

   public ClearCancelListener(ClearClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {

      ClearClickListener listener = this.clickListener;
      Toast.makeText(listener.activity.getApplicationContext(),"你已取消。",Toast.LENGTH_LONG).show();
   }
}
