/*
 * Lets the user preview, then import, a backup of Chinese user-defined dictionary entries held in
 * a fixed file on shared storage. Both buttons first check all-files storage access through
 * XXPermissions; without it they show a request dialog whose buttons go to helper listeners. With
 * access, the read button parses the file into entries, reports the count and binds the list view
 * to an adapter built from this activity. The import button parses the same file again and inserts
 * each entry into user_dict_tb. Neither button needs the other pressed first, because each one
 * rereads the file.
 */
package com.talrebex.ime.ime.DB_WriteRead;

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

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class UserData_ReadAndImport_CN extends AppCompatActivity {

    public Button readButton,importButton;
    /**
     * Set to this activity so the anonymous listeners, dialogs and adapter have a context without
     * a qualified this.
     */
    public UserData_ReadAndImport_CN activity;
    /**
     * Starts empty so it is never null, and each press of either button replaces it rather than
     * adding to it.
     */
    public ArrayList<UserDataEntry> entries;

    public UserData_ReadAndImport_CN() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be set before any click, because both listeners build dialogs from this field.
        this.activity = this;
        this.setContentView(R.layout.ime_db_userdefinedata_import_cn);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//启用返回键
        }

        this.readButton = this.findViewById(R.id.bt_read);
        this.importButton = this.findViewById(R.id.bt_import);
        this.entries = new ArrayList<UserDataEntry>();

        this.readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the permission nothing is read, and the else branch only shows the
                // request dialog.
                if (XXPermissions.isGranted(activity,"android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    //1. 获取sd卡数据
                    ArrayList<UserDataEntry> list = new ArrayList<UserDataEntry>();
                    // Expected to be UTF-8 text with one header line, followed by one
                    // comma-separated pair per line whose two fields go to UserDataEntry in order.
                    File file = new File("/sdcard/LsIO_Cache/udd_cn.ls");
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        Scanner scanner = new Scanner(fis, "UTF-8");
                        // Skips the header; on an empty file this throws NoSuchElementException,
                        // the catch takes it, the list stays empty and the error dialog follows.
                        String line = scanner.nextLine(); // 忽略第一行
                        while (scanner.hasNextLine()) {
                            line = scanner.nextLine();
                            // Only the first two fields are used, so a,b,c gives a and b; a line
                            // with no comma, or one like "a,", has no data[1] and throws, so
                            // parsing stops there.
                            String[] data = line.split(",");
                            list.add(new UserDataEntry(data[0], data[1]));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Assigned even after a partial parse, so the count shown below is the number
                    // of lines read before any failure.
                    entries = list;

                    //2. 弹出提示信息
                    if(entries.size()>0){
                        // A non-empty result reports how many entries were extracted; an empty one
                        // gets the error dialog instead.
                        AlertDialog.Builder alert;
                        alert= new AlertDialog.Builder(activity);
                        alert.setTitle("ok！");
                        alert.setMessage("已成功从SD卡提取出"+String.valueOf(entries.size())+"条用户自定义数据！");
                        alert.setPositiveButton("ok",null);
                        alert.show();
                    }
                    else{
                        AlertDialog.Builder alert;
                        alert= new AlertDialog.Builder(activity);
                        alert.setTitle("error！！");
                        alert.setMessage("提取SD卡数据失败，请重试！");
                        alert.setPositiveButton("ok",null);
                        alert.show();
                    }

                    //3. 数据显示列表
                    ListView listView = activity.findViewById(R.id.userdata_listview);
                    // A new adapter is created on every read, after entries has been replaced, so
                    // the list reflects this parse.
                    listView.setAdapter(new UserDataListAdapter(activity));
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("我们将要索取一些权限！");
                    String message="我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。";

                    builder.setMessage(message);
                    // Here this is the anonymous click listener, not the activity; this branch
                    // passes 0, and the import branch passes 1 to its own helper classes.
                    builder.setPositiveButton("授权",new GrantClickListener(0, this));
                    builder.setNegativeButton("关闭",new CancelDialogListener(0));
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    builder.setCancelable(false);
                    builder.show();
                }


            }
        });

        this.importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same permission gate as reading, but the file is parsed again rather than
                // reusing entries, so importing works without a prior read.
                if(XXPermissions.isGranted(activity,"android.permission.MANAGE_EXTERNAL_STORAGE")){

                    //弹出进度对话框
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    // Dismissed in both the success and the failure branch below.
                    progressDialog.setTitle("ProgressDialog");
                    progressDialog.setMessage("Loading……");
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    //将备份的数据导入数据库
                    ArrayList<UserDataEntry> list = new ArrayList<UserDataEntry>();
                    File file = new File("/sdcard/LsIO_Cache/udd_cn.ls");
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        Scanner scanner = new Scanner(fis, "UTF-8");
                        // Same header skip and failure cases as the read path.
                        String line = scanner.nextLine(); // 忽略第一行

                        while (scanner.hasNextLine()) {
                            line = scanner.nextLine();
                            String[] data = line.split(",");
                            list.add(new UserDataEntry(data[0], data[1]));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Replaces any entries left from an earlier read.
                    entries = list;

                    if(entries.size()>0){
                        SQLiteDatabase database = null;
                        String yiString;
                        // One row per entry; nothing here checks for rows already present, so
                        // repeats are limited only by whatever constraints user_dict_tb has.
                        for(int x=0;x<entries.size();x++){
                            yiString=entries.get(x).yi;
                            String codeString=entries.get(x).code;
                            // The handle comes from db.DatabaseProvider and is fetched on each
                            // pass, unlike the HZ_SQLdm handle used by the add and clear screens.
                            database = db.DatabaseProvider.getDatabase(activity.getApplicationContext());
                            // Trimmed values are bound as parameters: py_column gets code,
                            // ch_column gets yi, use_column the word length and frequency_column
                            // the code length. For example, yi 你好 with code nihao stores "2" and
                            // "5".
                            database.execSQL("insert into user_dict_tb (py_column,ch_column,use_column,frequency_column) values (?,?,?,?)", new Object[]{codeString.trim(), yiString.trim(), String.valueOf(yiString.trim().length()), String.valueOf(codeString.trim().length())});
                        }

                        progressDialog.dismiss();
                        Toast.makeText(activity.getApplicationContext(),"自定义编码导入成功",Toast.LENGTH_LONG).show();

                        //弹出提示信息
                        AlertDialog.Builder alert;
                        alert= new AlertDialog.Builder(activity);
                        alert.setTitle("ok！");
                        // Reached only if every insert returned, since an execSQL exception is not
                        // caught here, so the count equals the rows added.
                        alert.setMessage("成功导入"+String.valueOf(entries.size())+"条用户自定义数据！");
                        alert.setPositiveButton("ok",null);
                        alert.show();
                    }
                    else{
                        progressDialog.dismiss();
                        AlertDialog.Builder alert;
                        alert= new AlertDialog.Builder(activity);
                        alert.setTitle("error！！");
                        alert.setMessage("导入数据失败，请重试！");
                        alert.setPositiveButton("ok",null);
                        alert.show();
                    }
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("我们将要索取一些权限！");
                    String message="我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。";
                    builder.setMessage(message);
                    builder.setPositiveButton("授权",new AuthorizeClickListener(1, this));
                    builder.setNegativeButton("关闭",new CloseImeDialogListener(1));
                    builder.setCancelable(false);
                    builder.show();
                }

            }
        });
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns to
        // whatever screen lies beneath.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
