/*
 * Opens a yes/no confirmation before the Chinese user dictionary is wiped: "是" goes to
 * ClearConfirmListener, which deletes the rows, and "否" goes to ClearCancelListener, which only
 * shows a toast. Both get this listener so they can reach the activity.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.app.AlertDialog;
import android.view.View;

public final class ClearClickListener implements View.OnClickListener {
   public final UserDefinedData_Add_CN activity;

   public ClearClickListener(UserDefinedData_Add_CN activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle("提示");
      String warning="该操作将清空所有中文用户自定义数据，请谨慎操作。";
      String question="你是否要清空所有用户自定义数据？";
      builder.setMessage(warning+question);
      builder.setPositiveButton("是",new ClearConfirmListener(this));
      builder.setNegativeButton("否",new ClearCancelListener(this));
      builder.show();
   }
}
