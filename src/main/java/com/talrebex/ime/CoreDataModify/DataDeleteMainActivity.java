/*
 * Shows one button that asks for confirmation and then passes the app's data directory to
 * FileUtils_del_copy.deleteFiles. The same listener handles both dialog buttons, so the delete
 * runs only for the positive choice, and a second dialog then asks the user to restart the input
 * method. The up arrow in the action bar closes the screen. The field holding the directory path
 * starts as a fixed literal and is replaced in onCreate before any click can read it.
 */
package com.talrebex.ime.CoreDataModify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.FileUtils_del_copy;
import com.talrebex.ime.R;
import com.talrebex.ime.SQL.SQLdm;

public class DataDeleteMainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    public static SQLiteDatabase sqLiteDatabase;

    SQLdm yi_sqLdm = new SQLdm();
    private String Yi_Py_Select_Data = "tyyw_tb";

    String filePath_yi = "data/data/com.talrebex.ime/";
    String filePath_cn = "data/data/com.talrebex.ime/mspy.ls";

    protected Button deleteBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_coredata_delete_activity_main);
        // Replaces the hard-coded path with the real data directory reported by the system plus a
        // trailing slash, so the delete follows wherever the app is installed.
        filePath_yi = getApplicationInfo().dataDir + "/";


        // Must be looked up after setContentView, because findViewById searches the inflated
        // layout.
        deleteBtn = (Button) findViewById(R.id.delete_button);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示出返回图标
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DataDeleteMainActivity.this);
                // One listener is shared by the confirm and cancel buttons; the which argument
                // tells them apart.
                DialogInterface.OnClickListener listene = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 勾选提交按钮
                        if (which == -1) {
                            // A which of -1 equals DialogInterface.BUTTON_POSITIVE, so only the
                            // confirm button reaches this; cancel passes -2 and the listener does
                            // nothing.
                            FileUtils_del_copy delfiles = new FileUtils_del_copy();
                            delfiles.deleteFiles(filePath_yi);//清空输入法数据
                            new AlertDialog.Builder(DataDeleteMainActivity.this).setTitle("ok！").setMessage("输入法数据清除成功，请重启输入法！").setPositiveButton("ok", null).show();
                        }
                    }
                };
                builder.setTitle("该操作不可逆，请谨慎操作。");
                builder.setMessage("确定要清空输入法数据？");
                builder.setPositiveButton("确定", listene);
                builder.setNegativeButton("取消", listene);
                builder.create().show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the back arrow enabled in onCreate, and finishing here returns to
        // the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
