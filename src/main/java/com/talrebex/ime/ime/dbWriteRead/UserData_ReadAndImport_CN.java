/*
 * Reads user-defined Chinese entries from a comma-separated UTF-8 file on external storage, then
 * either lists them or imports them into the user table of the Chinese dictionary database. Both
 * buttons first check the all-files storage permission. When it is missing, a dialog explains why
 * it is needed. The read button parses the file into dataList, reports the count and binds a
 * UserDataAdapter to the list view. The import button parses the file again and inserts every
 * entry as a row. readFromDB_Arraylist is the shared parser that both clicks depend on.
 */
package com.talrebex.ime.ime.dbWriteRead;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;

import permissionrequest.RequestPermissionListener;
import permissionrequest.CancelDialogListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Scanner;

import permissionsettings.CancelDialogListener2;
import permissionsettings.OpenPermissionSettingsListener;

import userdata.UserDataAdapter;
import userdata.ChEntry;

import database.CnDictDatabase;

public class UserData_ReadAndImport_CN extends AppCompatActivity {
    /**
     * Points at the activity itself, so the anonymous read listener can use it as the Context for
     * the permission check and the permission dialog.
     */
    public UserData_ReadAndImport_CN activity;
    public Button readButton, importButton;

    /**
     * Holds the entries parsed by the latest readFromDB_Arraylist call. That method replaces the
     * whole list, so each read or import starts from the file again rather than appending.
     */
    public ArrayList<ChEntry> dataList;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        setContentView(R.layout.ime_db_userdefinedata_import_cn);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //读取控件
        readButton = findViewById(R.id.bt_read);
        importButton = findViewById(R.id.bt_import);

        //新建数组
        dataList = new ArrayList<>();

        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The file is read only when the all-files storage permission is granted.
                // Otherwise a non-cancelable explanation dialog forces a choice between its two
                // buttons.
                if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    readFromDB_Arraylist();

                    // A count of zero covers a missing or unreadable file and a file holding only
                    // its first line, so all of these show the same failure dialog.
                    if (dataList.size() > 0) {
                        new AlertDialog.Builder(UserData_ReadAndImport_CN.this)
                                .setTitle("ok！")
                                .setMessage("已成功从SD卡提取出" + dataList.size() + "条用户自定义数据！")
                                .setPositiveButton("ok", null)
                                .show();
                    } else {
                        new AlertDialog.Builder(UserData_ReadAndImport_CN.this)
                                .setTitle("error！！")
                                .setMessage("提取SD卡数据失败，请重试！")
                                .setPositiveButton("ok", null)
                                .show();
                    }
                    // The list is bound after either dialog, so it is rebound even when nothing
                    // was read.
                    ListView listView = findViewById(R.id.userdata_listview);
                    listView.setAdapter(new UserDataAdapter(UserData_ReadAndImport_CN.this));
                } else {
                    //新建AlertDialog进行权限提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("我们将要索取一些权限！");
                    builder.setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。");
                    builder.setPositiveButton("授权", new RequestPermissionListener(1, this));
                    builder.setNegativeButton("关闭", new CancelDialogListener(1));
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });

        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Import re-reads the file instead of relying on an earlier Read press, so it
                // works as a single step.
                if (XXPermissions.isGranted(UserData_ReadAndImport_CN.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ProgressDialog prgDialog;
                    prgDialog = new ProgressDialog(UserData_ReadAndImport_CN.this);
                    prgDialog.setTitle("ProgressDialog");  //设置标题
                    prgDialog.setMessage("Loading……");
                    prgDialog.setCancelable(true);
                    // The progress dialog is dismissed on both branches below, after the insert
                    // loop has finished or when nothing was read.
                    prgDialog.show();

                    readFromDB_Arraylist();

                    if (dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            String ch= dataList.get(i).ch;
                            String py= dataList.get(i).py;
                            // Each entry uses the same column layout as the manual Chinese add
                            // form: trimmed pinyin and text, the text length as use_column and the
                            // pinyin length as frequency_column. An entry 你好 with pinyin nihao
                            // stores "2" and "5".
                            SQLiteDatabase dictDatabase = CnDictDatabase.getDatabase(UserData_ReadAndImport_CN.this.getApplicationContext());
                            dictDatabase.execSQL("insert into user_dict_tb (py_column,ch_column,use_column,frequency_column) values (?,?,?,?) ",
                                    new Object[]{py.trim(), ch.trim(), String.valueOf(ch.trim().length()), String.valueOf(py.trim().length())});
                        }

                        prgDialog.dismiss();
                        Toast.makeText(UserData_ReadAndImport_CN.this.getApplicationContext(),"自定义编码导入成功", Toast.LENGTH_LONG).show();

                        new AlertDialog.Builder(UserData_ReadAndImport_CN.this)
                                .setTitle("ok！")
                                .setMessage("成功导入" + dataList.size() + "条用户自定义数据！")
                                .setPositiveButton("ok", null)
                                .show();
                    } else {
                        prgDialog.dismiss();
                        new AlertDialog.Builder(UserData_ReadAndImport_CN.this)
                                .setTitle("error！！")
                                .setMessage("导入数据失败，请重试！")
                                .setPositiveButton("ok", null)
                                .show();
                    }
                } else {
                    //新建AlertDialog进行权限提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserData_ReadAndImport_CN.this);
                    builder.setTitle("我们将要索取一些权限！");
                    builder.setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。");
                    // Unlike the read path, this denial dialog uses the settings-opening listener
                    // pair rather than the permission-request pair.
                    builder.setPositiveButton("授权", new OpenPermissionSettingsListener(this, 1));
                    builder.setNegativeButton("关闭", new CancelDialogListener2(1));
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    //从SD卡文件读取数据（跳过首行），以Arraylist<ChEntry>形式保存到dataList
    private void readFromDB_Arraylist() {
        ArrayList<ChEntry> userList = new ArrayList<>();
        File dateFile = new File("/sdcard/LsIO_Cache/udd_cn.ls");
        try (FileInputStream is = new FileInputStream(dateFile);
             Scanner sc = new Scanner(is, "UTF-8")) {
            // On an empty file this call throws, and the catch below turns that into an empty
            // list.
            sc.nextLine();
            while (sc.hasNextLine()) {
                String[] strSplit = sc.nextLine().split(",");
                // Only the first two comma-separated fields are used, and extra fields are
                // ignored. A line without a comma throws, which ends the read with the entries
                // parsed so far.
                userList.add(new ChEntry(strSplit[0], strSplit[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned after the try, so a failure partway through still publishes what was parsed up
        // to that line.
        dataList = userList;

    }
}
