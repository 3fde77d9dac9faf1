/*
 * Shows the user dictionary table in a list and exports it to a file on external storage. The read
 * button fills userEntries from every row of user_dict_tb through readUserDictionary, then
 * attaches a new UserDataListAdapter. Tapping a row stores its index in selectedPosition and
 * offers edit or delete through EditOrDeleteListener. The export button checks
 * MANAGE_EXTERNAL_STORAGE: when granted it queries ch_column and py_column and hands the cursor to
 * FileUtil.writeCursorToFile, and otherwise it shows a dialog explaining the storage request.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;

import java.util.ArrayList;

import database.DatabaseProvider;
import model.WordEntry;
import storage.FileUtil;

public class UserData_ReadAndExport_CN extends AppCompatActivity {
    public ListView userListView;
    public Button readButton;
    public Button exportButton;
    /**
     * Filled only by readUserDictionary, which clears it first, so repeated reads replace the rows
     * rather than adding duplicates.
     */
    public ArrayList<WordEntry> userEntries;
    /**
     * Set to this in onCreate so the anonymous listeners can pass the activity itself, since
     * inside them this is the listener.
     */
    public UserData_ReadAndExport_CN activity;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Index of the last tapped row; it starts at 0, so before any tap it refers to the first
     * entry.
     */
    public int selectedPosition = DEFAULT_POSITION;

    String myDefault_cacheDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();//默认存储路径

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.ime_db_user_output_cn);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.n(true);
        }
        readButton = (Button) findViewById(R.id.bt_read_user);
        exportButton = (Button) findViewById(R.id.bt_export_user);
        userListView = (ListView) findViewById(R.id.user_customize_lv);
        userEntries = new ArrayList<>();
        // selectedPosition is assigned after show() returns, but the dialog's choice callback runs
        // later on the UI thread, so EditOrDeleteListener sees the index of the row just tapped.
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String[] choice = new String[]{"修改", "删除"};
                AlertDialog.Builder builder = new AlertDialog.Builder(UserData_ReadAndExport_CN.this);
                builder.setItems(choice, new EditOrDeleteListener(UserData_ReadAndExport_CN.this));
                AlertDialog dialog2 = builder.create();
                dialog2.show();
                selectedPosition = position;
            }
        });
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The table is read before the adapter is built, and every click replaces the
                // previous adapter with a new one.
                readUserDictionary();
                UserDataListAdapter adapter = new UserDataListAdapter(UserData_ReadAndExport_CN.this);
                userListView.setAdapter(adapter);
            }
        });
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
                    // Fixed export directory; createDirectory runs first so that the directory
                    // exists before the file is written into it.
                    String pathSDcard = "/sdcard/LsIO_Cache/Out/CN";
                    FileUtil.createDirectory(pathSDcard);
                    SQLiteDatabase sqLiteDatabase = DatabaseProvider.getDatabase(getApplicationContext());
                    Cursor udd_cs = sqLiteDatabase.rawQuery("select ch_column,py_column from user_dict_tb", null);
                    // rows counts the query's result rows for the success message; with three rows
                    // in the table the message reports 3.
                    int rows = 0;
                    while (udd_cs.moveToNext()) {
                        rows++;
                    }
                    FileUtil.writeCursorToFile(udd_cs, pathSDcard, "udd_cn.ls");
                    // The message combines the row count with the first entry that
                    // FileUtil.getPathList returns for the export directory.
                    new AlertDialog.Builder(UserData_ReadAndExport_CN.this)
                            .setTitle("ok！")
                            .setMessage("成功导出" + rows + "条用户自定义数据到SD卡" + (String) FileUtil.getPathList(pathSDcard).get(0) + "目录下！")
                            .setPositiveButton("ok", null).show();
                } else {
                    // The dialog cannot be dismissed by back or by touching outside it, so the
                    // user must pick one of the buttons. The this passed to
                    // GrantPermissionListener is the anonymous click listener, not the activity.
                    new AlertDialog.Builder(activity)
                            .setTitle("我们将要索取一些权限！")
                            .setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，" +
                                    "从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。")
                            .setPositiveButton("授权", new GrantPermissionListener(0, this))
                            .setNegativeButton("关闭", new DismissListener(0)).setCancelable(false)
                            .show();
                }
            }
        });
    }


    /**
     * Reloads userEntries by pairing ch_column and py_column from each row into a WordEntry, then
     * closes the cursor and reports the count. With an empty table the list ends up empty and the
     * dialog shows 0. getColumnIndexOrThrow throws if either column is missing from the result.
     */
    public void readUserDictionary() {
        userEntries.clear();
        SQLiteDatabase sqLiteDatabase = DatabaseProvider.getDatabase(getApplicationContext());//获取数据库对象
        String selectSql = "select * from user_dict_tb";
        Cursor userDictionary_cursor = sqLiteDatabase.rawQuery(selectSql, null);
        while (userDictionary_cursor.moveToNext()) {
            String ch_column = userDictionary_cursor.getString(userDictionary_cursor.getColumnIndexOrThrow("ch_column"));
            String py_column = userDictionary_cursor.getString(userDictionary_cursor.getColumnIndexOrThrow("py_column"));
            WordEntry wordEntry = new WordEntry(ch_column, py_column);
            userEntries.add(wordEntry);
        }
        userDictionary_cursor.close();
        new AlertDialog.Builder(UserData_ReadAndExport_CN.this)
                .setTitle("ok！")
                .setMessage("成功提取"+userEntries.size() +"条用户自定义数据！")
                .setPositiveButton("ok", null).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Finishes the activity for the toolbar item with this id; every other item falls through
        // to the default handling.
        if (itemId == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
