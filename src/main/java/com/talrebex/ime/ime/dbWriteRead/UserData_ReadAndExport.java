/*
 * Screen for a user's custom Yi dictionary entries. It reads the local SQLite table user_dict_tb
 * into the shared records list and shows it in a ListView, exports that table to a file on
 * external storage, batch-uploads the entries to the Bmob server tagged with the chosen dialect
 * region and username, and queries the user's uploaded entries back. Every path goes through
 * records: loadRecord and queryServerData clear it before refilling, and the adapter reads it on
 * each getView. The mode field tells the adapter whether rows are local or server entries,
 * quietMode suppresses loadRecord's count dialog, and upload and query first call checkLogin,
 * which sets the static isLogin flag.
 */
package com.talrebex.ime.ime.dbWriteRead;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobBatch;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

import com.google.android.material.snackbar.Snackbar;
import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import java.util.ArrayList;
import java.util.List;

import callback.ItemMenuListener;
import callback.QueryCallback;
import callback.UpdateCallback;
import database.T9DictDatabase;
import entity.UserDictEntry;
import fileio.DictFileIo;
import permission.PermissionCancelListener;
import permission.PermissionGrantListener;
import util.ToastUtil;

public class UserData_ReadAndExport extends AppCompatActivity {
    /**
     * Self reference used where an inner listener needs the activity as a Context.
     */
    public UserData_ReadAndExport activity;

    /**
     * Index of the last tapped row; it is set in the click handler right after the menu dialog is
     * shown.
     */
    public int selectedPosition = 0;
    /**
     * 0 makes the adapter show local _id values; 1 makes it show server objectIds.
     */
    public int mode = 0;
    /**
     * When 1, loadRecord skips its "extracted N entries" dialog. Submit sets it and the read
     * button resets it to 0.
     */
    public int quietMode = 0;
    public Button submitButton;
    public Button queryButton;
    public int submittedCount = 0;

    public ArrayList<UserDictEntry> records;
    public ListView listView;
    public Spinner FYQ_spinner;
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Dialect-region labels for the spinner. The label selected at submit time is copied into
     * every uploaded record.
     */
    public static final String[] fyqs = {"全方言区", "东部方言区", "东南部方言区", "南部方言区", "西部方言区", "北部方言区喜得彝语", "北部方言区阿都索地彝语", "中部方言区", "禄劝方言", "大方方言", "毕节方言", "盘县方言", "石屏方言", "永仁方言", "隆林方言"};

    public Button readButton;
    public Button exportButton;

    public ProgressDialog progressDialog;

    /**
     * Static, so it is shared by all instances of this screen. It is written only by checkLogin
     * and read right after that call.
     */
    public static boolean isLogin;

    public BmobUser currentUser;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = UserData_ReadAndExport.this;
        setContentView(R.layout.ime_db_user_output_yi);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        readButton = findViewById(R.id.bt_read_user);
        exportButton = findViewById(R.id.bt_export_user);
        submitButton = findViewById(R.id.update_submit_data_to_the_server_button);
        queryButton = findViewById(R.id.qurery_submit_data_to_the_server_button);
        FYQ_spinner = findViewById(R.id.spinner_fyq);
        // The spinner starts on index 0, the first label, until the user picks another one.
        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fyqs);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        FYQ_spinner.setAdapter(spinnerAdapter);



        listView = findViewById(R.id.char_record_lv);
        records = new ArrayList<>();//创建一个ArrayList
        new ArrayList<>();



        // show() returns before the user picks anything, so selectedPosition is stored before any
        // menu choice can be handled.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(UserData_ReadAndExport.this);
                selectedPosition = position;
            }
        });

        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both flags so rows show local ids and the count dialog appears. The load
                // runs synchronously, so the adapter is bound to an already-filled list.
                mode = 0;
                quietMode = 0;
                records.clear();

                loadRecord(UserData_ReadAndExport.this);
                bindListAdapter();
            }
        });

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export runs only when XXPermissions reports MANAGE_EXTERNAL_STORAGE as granted.
                // Otherwise an explanation dialog lets the user grant or decline.
                if (XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {

                    //执行导出操作
                    Context context = UserData_ReadAndExport.this;
                    DictFileIo.createDirectory("/sdcard/LsIO_Cache/Out/YI");
                    Cursor cursor = T9DictDatabase.getDatabase(context.getApplicationContext())
                            .rawQuery("select yw_column,bh_column,use_column,chs_column from user_dict_tb", null);
                    // Counts rows by walking the whole cursor; the count goes into the success
                    // message.
                    int count = 0;
                    while (cursor.moveToNext()) {
                        count++;
                    }
                    DictFileIo.exportCursor(cursor, "/sdcard/LsIO_Cache/Out/YI", "udd_yi.ls");
                    String mess = "成功导出" + count + "条用户自定义数据到SD卡"
                            + (String) DictFileIo.listPaths("/sdcard/LsIO_Cache/Out/YI").get(0) + "目录下！";
                    new AlertDialog.Builder(context)
                            .setTitle("ok！")
                            .setMessage(mess)
                            .setPositiveButton("ok", null)
                            .show();

                } else {
                    //弹出对话框说明
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The dialog can't be dismissed by tapping outside, so the user must choose
                    // either the grant button or the close button.
                    builder.setTitle("我们将要索取一些权限！")
                            .setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。")
                            .setPositiveButton("授权", new PermissionGrantListener(1, this))
                            .setNegativeButton("关闭", new PermissionCancelListener(1))
                            .setCancelable(false)
                            .show();
                }


            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first. Then quietMode=1 refills records from the local table
                // without a dialog, so the upload always sends the current table contents.
                ToastUtil.show("提交数据", "正在向服务器提交数据。");
                checkLogin();
                if (isLogin) {
                    currentUser = BmobUser.getCurrentUser();

                    quietMode = 1;
                    loadRecord(UserData_ReadAndExport.this);

                    String mgss = "将要提交的数据数为：" + records.size();
                    ToastUtil.show("提交前检查", mgss);

                    List<BmobObject> Dic_NN_datas = new ArrayList<>();

                    submittedCount = 0;
                    for (int i = 0; i < records.size(); i++) {
                        // Ends equal to records.size(), or stays 0 when there are no records.
                        submittedCount = i + 1;
                        UserDataSubmit_Yi submitRecord = new UserDataSubmit_Yi();
                        submitRecord.setChar_record_yi(records.get(i).charRecord);
                        submitRecord.setChar_cn_translate(records.get(i).cnTranslate);
                        submitRecord.setChar_code_yi(records.get(i).charCode);
                        // The float frequency becomes text, for example 12.0f becomes "12.0".
                        submitRecord.setChar_fre(String.valueOf(records.get(i).frequency));

                        // The spinner is read on every pass, but it can't change during the loop,
                        // so all records in one batch share one region label.
                        String yi_fyq = FYQ_spinner.getSelectedItem().toString();
                        submitRecord.setChar_yi_fyq(yi_fyq);

                        // This tag is what queryServerData later filters on.
                        submitRecord.setSubmit_upload_author(currentUser.getUsername());

                        Dic_NN_datas.add(submitRecord);
                    }
                    // An empty table sends no batch request. The toast below then reports 0.
                    if (!Dic_NN_datas.isEmpty()) {
                    BmobBatch batch = new BmobBatch();
                    batch.insertBatch(Dic_NN_datas);
                    // doBatch is asynchronous. The toast after this block appears before this
                    // callback runs, and the Snackbar carries the server's per-record outcome.
                    batch.doBatch(new QueryListListener<BatchResult>() {
                        @Override
                        public void done(List<BatchResult> o, BmobException e) {
                            if (e == null) {
                                StringBuilder message = new StringBuilder();
                                // Each BatchResult matches the record at the same index in
                                // Dic_NN_datas, so i+1 is that record's position in the list.
                                for (int i = 0; i < o.size(); i++) {
                                    BatchResult result = o.get(i);
                                    BmobException ex = result.getError();
                                    if (ex == null) {
                                        // All results go into one Snackbar, failures first,
                                        // indexed from 1.
                                        message.append("第" + (i + 1) + "个数据批量添加成功：" + result.getCreatedAt() + "\n");
                                    } else {
                                        message.insert(0, "第" + (i + 1) + "个数据批量添加失败：" + ex.getMessage() + "," + ex.getErrorCode() + "\n");
                                    }
                                }
                                // trim() drops the trailing newline that the last appended line
                                // leaves.
                                if (message.length() > 0) {
                                    Snackbar.make(submitButton, message.toString().trim(), Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                // e is non-null when the whole request failed, as opposed to
                                // single items inside it.
                                Snackbar.make(submitButton, "失败：" + e.getMessage() + "," + e.getErrorCode(), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                    }


                    // Reports how many entries were queued, not how many the server accepted; the
                    // outcome is only in the Snackbar above.
                    String msg1 = "成功推送" + submittedCount + "条数据到服务器，请耐心等待服务器处理后返回的信息提示。";
                    showToast(msg1, UserData_ReadAndExport.this);
                } else {
                    showToast("尚未登录，请登陆后在进行操作", UserData_ReadAndExport.this);

                }

            }


        });


        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mode is set to 1 before the query so that rows bound from server results show
                // objectIds instead of local ids. QueryCallback receives the results.
                ToastUtil.show("查询数据", "正在向服务器查询数据。");

                checkLogin();
                if (isLogin) {
                    currentUser = BmobUser.getCurrentUser();
                    mode = 1;
                    queryServerData(UserData_ReadAndExport.this);
                } else {

                    showToast("尚未登录，请登陆后在进行操作", UserData_ReadAndExport.this);
                }
            }
        });

    }

    // 使用自定义布局显示一个短时提示
    private static void showToast(String message, Context context) {
        // Inflated with no parent because the Toast owns the view. The layout must contain a
        // TextView with id textView1.
        View toastView = LayoutInflater.from(context).inflate(R.layout.yc_mytoast_layout, null);
        ((TextView) toastView.findViewById(R.id.textView1)).setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Updates the static isLogin flag and, when logged in, caches the user as a MyUser. Both click
     * handlers then overwrite currentUser with BmobUser.getCurrentUser().
     */
    public final void checkLogin() {
        if (BmobUser.isLogin()) {
            isLogin = true;
            currentUser = BmobUser.getCurrentUser(MyUser.class);
        } else {
            //尚未登陆
            isLogin = false;
        }

    }

    /**
     * Installs a fresh adapter on each call. The adapter reads records live, so getCount and
     * getView always reflect the list's current contents.
     */
    public final void bindListAdapter() {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public Object getItem(int position) {
                // getItem returns null and getItemId returns 0. The click handler uses only the
                // position, so neither value is read there.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = convertView;
                // Reuses a recycled row view when the ListView supplies one, and inflates
                // ime_db_item_yi only when there is none.
                if (itemView == null) {
                    itemView = getLayoutInflater().inflate(R.layout.ime_db_item_yi, null);


                }

                UserDictEntry record = records.get(position);
                TextView text_id = itemView.findViewById(R.id.recode_id);
                TextView text_char = itemView.findViewById(R.id.recode_char);
                TextView text_cn_translate = itemView.findViewById(R.id.txt_cn_translate);
                TextView text_code = itemView.findViewById(R.id.txt_code);
                TextView text_freq = itemView.findViewById(R.id.txt_use);

                // The branches differ only in the first column: the local SQLite _id for mode 0,
                // and the server objectId otherwise.
                if (mode == 0) {
                    text_id.setText(String.valueOf(record.id));
                    text_char.setText(record.charRecord);
                    text_cn_translate.setText(record.cnTranslate);
                    text_code.setText(record.charCode);
                    text_freq.setText(String.valueOf(record.frequency));
                } else {
                    text_id.setText(record.objectId);
                    text_char.setText(record.charRecord);
                    text_cn_translate.setText(record.cnTranslate);
                    text_code.setText(record.charCode);
                    text_freq.setText(String.valueOf(record.frequency));
                }
                return itemView;
            }
        });
    }

    /**
     * Clears records, then asks Bmob for the current user's uploads, newest updatedAt first ("-"
     * means descending). Requires currentUser to be set, which the query click handler does before
     * calling this.
     */
    public static void queryServerData(UserData_ReadAndExport activity) {
        activity.records.clear();
        BmobQuery<UserDataSubmit_Yi> userDictEntrieBmobQuery = new BmobQuery<>();
        userDictEntrieBmobQuery.order("-updatedAt");
        userDictEntrieBmobQuery.addWhereEqualTo("submit_upload_author", activity.currentUser.getUsername());
        // At most 1000 records come back, so a user with more uploads sees only the 1000 most
        // recently updated.
        userDictEntrieBmobQuery.setLimit(1000);
        userDictEntrieBmobQuery.findObjects(new QueryCallback(activity));
    }


    //用户自定义数据查询函数
    public static void loadRecord(UserData_ReadAndExport activity) {
        // Cleared first so repeated reads and submits don't duplicate entries.
        activity.records.clear();
        SQLiteDatabase db = T9DictDatabase.getDatabase(activity.getApplicationContext());

        // Column order here doesn't matter because each value is looked up by name with
        // getColumnIndexOrThrow.
        Cursor cursor = db.rawQuery("select _id,yw_column,bh_column,chs_column,use_column from user_dict_tb", null);
        try {
        while (cursor.moveToNext()) {

            int int_id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String char_record = cursor.getString(cursor.getColumnIndexOrThrow("yw_column"));
            String cn_translate = cursor.getString(cursor.getColumnIndexOrThrow("chs_column"));
            String char_code = cursor.getString(cursor.getColumnIndexOrThrow("bh_column"));
            String char_fre = cursor.getString(cursor.getColumnIndexOrThrow("use_column"));
            // use_column is stored as text and parsed here, so "7" becomes 7.0f. Text that isn't a
            // number throws NumberFormatException, and the finally block still closes the cursor.
            float use = Float.parseFloat(char_fre);
            UserDictEntry record = new UserDictEntry(int_id, char_record, cn_translate, char_code, use);

            activity.records.add(record);
        }
        } finally {
            cursor.close();
        }
        // Submit sets quietMode to 1 before calling this method, so only a user-initiated read
        // shows the dialog.
        if (activity.quietMode == 0) {
            String mess = "成功提取" + activity.records.size() + "条用户自定义数据！";
            new AlertDialog.Builder(activity)

                    .setTitle("ok！")
                    .setMessage(mess)
                    .setPositiveButton("ok", null)
                    .show();
        }
    }


    /**
     * Item 0 is edit and item 1 is delete. ItemMenuListener receives the chosen index.
     */
    private void showItemMenu(UserData_ReadAndExport activity) {
        String[] items = {"修改", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new ItemMenuListener(activity));
        builder.create().show();
    }

    /**
     * Builds a record holding only the four entry fields and updates the server object with the
     * given objectId. The uploader and region fields are not set on this object. Each value is
     * logged at error level before the update is sent.
     */
    public static void updateRecord(UserData_ReadAndExport activity, String objectId, String char_record, String cn_translate, String char_code, String char_fre) {


        UserDataSubmit_Yi entrie = new UserDataSubmit_Yi();


        entrie.setChar_record_yi(char_record);
        Log.e("正在更新", "要更新的字符为：" + char_record);
        entrie.setChar_cn_translate(cn_translate);
        Log.e("正在更新", "要更新的字符汉译为：" + cn_translate);
        entrie.setChar_code_yi(char_code);
        Log.e("正在更新", "要更新的字符编码为：" + char_code);
        entrie.setChar_fre(char_fre);
        Log.e("正在更新", "要更新的字符词频为：" + char_fre);

        // The update is asynchronous; UpdateCallback is given the objectId for its result
        // handling.
        entrie.update(objectId, new UpdateCallback(objectId));
    }

    /**
     * Rewrites code, frequency and translation for every local row whose yw_column equals
     * char_record. Rows are matched by entry text, not _id, so duplicate texts are all changed.
     * The frequency is stored as decimal text, for example 5 becomes "5".
     */
    public static void updateLocalRecord(UserData_ReadAndExport activity, String char_record, String cn_translate, String char_code, Integer char_fre) {

        SQLiteDatabase db = T9DictDatabase.getDatabase(activity.getApplicationContext());

        String editsql = "update user_dict_tb set bh_column = ?, use_column = ?, chs_column = ? where yw_column = ?";

        db.execSQL(editsql, new Object[]{char_code, String.valueOf(char_fre), cn_translate, char_record});
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }





}
