/*
 * Lets the user list the rows of the Chinese user dictionary table and export them to a file on
 * external storage. The read button pulls every row of user_dict_tb into userEntries and installs
 * an adapter that draws rows from that list. Tapping a row opens a modify/delete menu whose
 * handler receives the activity, and the tapped index is stored in selectedPosition. The export
 * button only writes once MANAGE_EXTERNAL_STORAGE is granted; otherwise it shows a non-cancelable
 * rationale dialog whose grant button hands off to ExportPermissionGrantListener.
 */
package com.talrebex.ime.ime.dbWriteRead;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;

import java.util.ArrayList;

import j9.UserDictEntry;

import l9.DictFileIo;

import r9.ExportPermissionGrantListener;
import r9.ExportCloseListener;

import t9.CnDictDatabase;

import w9.UserDictItemMenuListener;

/**
 * 用户自定义数据读取和导出到SD卡
 */
public class UserData_ReadAndExport_CN extends AppCompatActivity {
    public Button exportButton;
    public Button readButton;
    public ListView listView;
    /**
     * Index of the row last tapped in the list; it stays 0 until a row has been tapped, so before
     * that it does not point at a chosen row.
     */
    public int selectedPosition;
    /**
     * Rows loaded by the read button, in cursor order; the list adapter reads it live by index, so
     * clearing or refilling it changes what the list shows on its next redraw.
     */
    public ArrayList<UserDictEntry> userEntries;
    /**
     * Self reference set in onCreate so the anonymous listeners can pass the activity to the
     * permission check and to dialogs.
     */
    public UserData_ReadAndExport_CN activity;

    public UserData_ReadAndExport_CN() {
        Environment.getExternalStorageDirectory().getAbsolutePath();
        new ArrayList<>();
        this.selectedPosition = 0;
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        setContentView(R.layout.ime_db_user_output_cn);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.n(true);
        }
        this.readButton = findViewById(R.id.bt_read_user);
        this.exportButton = findViewById(R.id.bt_export_user);
        this.listView = findViewById(R.id.user_customize_lv);
        // Starts empty, so the list shows nothing until the read button is pressed.
        this.userEntries = new ArrayList<>();
        //contextMenu 上下文菜单
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
                UserData_ReadAndExport_CN current = UserData_ReadAndExport_CN.this;
                current.getClass();
                // The two items are modify and delete; UserDictItemMenuListener decides what each
                // does, using the activity and the stored position.
                String[] menu = {"修改","删除"};
                AlertDialog.Builder builder=new AlertDialog.Builder(current);
                builder.setItems(menu,new UserDictItemMenuListener(current));
                builder.create().show();

                // Assigning after show() still works because show() returns at once and the menu
                // handler can only run after the user taps an item, by which time this index is
                // set.
                UserData_ReadAndExport_CN.this.selectedPosition = n;
            }
        });
        this.readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clearing first makes each press replace the list rather than append a second
                // copy of the same rows.
                UserData_ReadAndExport_CN.this.userEntries.clear();
                Cursor query = CnDictDatabase.getDatabase(getApplicationContext()).rawQuery("select * from user_dict_tb", null);
                while (query.moveToNext()) {
                    // Each row becomes an entry built from its ch_column and py_column text;
                    // getColumnIndexOrThrow throws if either column is absent from the result.
                    String string2 = query.getString(query.getColumnIndexOrThrow("ch_column"));
                    String string3 = query.getString(query.getColumnIndexOrThrow("py_column"));
                    UserDictEntry userDictEntry = new UserDictEntry(string2, string3);
                    UserData_ReadAndExport_CN.this.userEntries.add(userDictEntry);
                }
                query.close();
                // Reports how many rows were loaded, e.g. 12 rows gives a message containing 12;
                // an empty table still shows this dialog, with 0.
                new AlertDialog.Builder(UserData_ReadAndExport_CN.this).setTitle("ok！").setMessage("成功提取" + UserData_ReadAndExport_CN.this.userEntries.size() + "条用户自定义数据！").setPositiveButton("ok", null).show();
                // A fresh adapter is set on every press; its count is the current size of
                // userEntries, so rows and count match the list just rebuilt.
                UserData_ReadAndExport_CN.this.listView.setAdapter(new BaseAdapter() {
                    @Override
                    public final int getCount() {
                        return UserData_ReadAndExport_CN.this.userEntries.size();
                    }

                    @Override
                    public final Object getItem(int n) {
                        return null;
                    }

                    @Override
                    public final long getItemId(int n) {
                        return 0L;
                    }

                    @Override
                    public final View getView(int n, View view, ViewGroup viewGroup) {
                        // Reuses a recycled row view when the list supplies one and inflates the
                        // item layout only when none is given.
                        if (view == null) {
                            view = UserData_ReadAndExport_CN.this.getLayoutInflater().inflate(R.layout.ime_db_item_cn, null);
                        }
                        UserDictEntry entry = UserData_ReadAndExport_CN.this.userEntries.get(n);
                        TextView charText = (TextView) view.findViewById(R.id.txt_char), code = view.findViewById(R.id.txt_code);
                        charText.setText(entry.word);
                        code.setText(entry.pinyin);
                        return view;
                    }
                });
            }
        });
        this.exportButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (XXPermissions.isGranted(UserData_ReadAndExport_CN.this.activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    Context context = UserData_ReadAndExport_CN.this;
                    int digits = 0;
                    context.getClass();
                    // Creates the output directory before writing so writeCursor has a place for
                    // udd_cn.ls.
                    DictFileIo.makeDirs("/sdcard/LsIO_Cache/Out/CN");
                    Cursor rawQuery = CnDictDatabase.getDatabase(context.getApplicationContext()).rawQuery("select ch_column,py_column from user_dict_tb", null);
                    // Counts the rows by stepping through the whole cursor; the count is used only
                    // in the success message.
                    while (rawQuery.moveToNext()) {
                        digits += 1;
                    }
                    DictFileIo.writeCursor(rawQuery, "/sdcard/LsIO_Cache/Out/CN", "udd_cn.ls");
                    // The message names the first path that listPaths returns for the output
                    // directory.
                    new AlertDialog.Builder(context).setTitle("ok！").setMessage("成功导出" + digits + "条用户自定义数据到SD卡" + DictFileIo.listPaths("/sdcard/LsIO_Cache/Out/CN").get(0) + "目录下！").setPositiveButton("ok", null).show();
                    return;
                }
                // Without the permission nothing is exported; the dialog cannot be dismissed with
                // back or an outside tap, so the user must pick grant or close, and the grant
                // listener receives this click listener rather than the activity.
                new AlertDialog.Builder(UserData_ReadAndExport_CN.this.activity).setTitle("我们将要索取一些权限！").setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。").setPositiveButton("授权", new ExportPermissionGrantListener(1, this)).setNegativeButton("关闭", new ExportCloseListener(1)).setCancelable(false).show();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the item id equals 16908332 the activity finishes and true is returned so the
        // superclass does not handle it as well; every other item falls through to the default
        // handling.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
