/*
 * Runs when the clear dialog is confirmed: it opens the database through HZ_SQLdm with the
 * application context, deletes from user_dict_tb, closes the handle and then shows a success
 * toast.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

public final class ClearConfirmListener implements DialogInterface.OnClickListener {
   public final ClearClickListener clickListener;

   public ClearConfirmListener(ClearClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ClearClickListener listener = this.clickListener;
      SQLiteDatabase database = com.talrebex.ime.SQL.HZ_SQLdm.getDatabase(listener.activity.getApplicationContext());
      // With no WHERE clause, every user entry is removed in one statement, and an already empty
      // table is no error.
      database.execSQL("delete from user_dict_tb");
      database.close();
      Toast.makeText(listener.activity.getApplicationContext(),"已成功清除所有用户自定义数据",Toast.LENGTH_LONG).show();
   }
}
