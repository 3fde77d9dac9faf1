/*
 * Activity that loads a user dictionary table from a local SQLite database, lists it, and lets the
 * user edit or delete rows. It can also export the table to external storage and upload or fetch
 * the user's rows on a Bmob server. The shared records list is the hub: loadLocalRecords and
 * loadServerRecords clear and refill it, and showRecords binds it to the ListView. displayMode
 * picks whether the first column shows the local _id (0) or the server objectId (1), and
 * silentLoad decides whether a local load shows a count dialog. Server actions call
 * refreshLoginState first, because login state lives in the static isLoggedIn.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.BaseColumns;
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

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import app.data.FileUtils;
import com.talrebex.ime.SQL.SQLdm;
import entry.WordEntry;
import logging.DebugLog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

public class UserData_ReadAndExport extends AppCompatActivity {
    /**
     * Set to this in onCreate; the anonymous listeners and static helpers use it as their context
     * and owner.
     */
    public UserData_ReadAndExport activity;
    public ProgressDialog progressDialog;
    public ArrayList<WordEntry> records;
    public Button readButton, exportButton, submitButton, queryButton;
    public ListView recordListView;
    public Spinner dialectSpinner;
    public ArrayAdapter<String> dialectAdapter;
    /**
     * selectedPosition holds the last tapped row, submittedCount is set by SubmitClickListener for
     * its toast, and silentLoad 1 suppresses the local-load dialog.
     */
    public int selectedPosition = 0, displayMode = 0, submittedCount = 0, silentLoad = 0;
    /**
     * The spinner lists these names in this order, and the selected text is stored with each
     * submitted record.
     */
    public static final String[] dialectNames = {
            "全方言区", "东部方言区", "东南部方言区", "南部方言区", "西部方言区", "北部方言区喜得彝语",
            "北部方言区阿都索地彝语", "中部方言区", "禄劝方言", "大方方言", "毕节方言", "盘县方言",
            "石屏方言", "永仁方言", "隆林方言"
    };


    public BmobUser currentUser;
    /**
     * Static, so it is shared by every instance; only refreshLoginState writes it.
     */
    public static boolean isLoggedIn;

    /**
     * When logged out, currentUser keeps whatever it held before, so callers test isLoggedIn
     * before using it; both callers then overwrite it with BmobUser.getCurrentUser().
     */
    public final void refreshLoginState() {
        if (BmobUser.isLogin()) {
            isLoggedIn = true;
            currentUser = BmobUser.getCurrentUser(MyUser.class);
        } else {
            isLoggedIn = false;
        }

    }


    // 更新服务器数据库中内容
    public static void updateServerRecord(UserData_ReadAndExport activity, String objectId, String newYw_column, String newChs_column, String newBh_column, String newUse) {
        // Only the character, translation, code and frequency are set on a fresh object; the
        // dialect and author are not set here, and the outcome goes to UpdateRecordCallback.
        UserDataSubmit_Yi submit = new UserDataSubmit_Yi();
        submit.setChar_record_yi(newYw_column);
        Log.e("正在更新", "要更新的字符为：" + newYw_column);
        submit.setChar_cn_translate(newChs_column);
        Log.e("正在更新", "要更新的字符汉译为：" + newChs_column);
        submit.setChar_code_yi(newBh_column);
        Log.e("正在更新", "要更新的字符编码为：" + newBh_column);
        submit.setChar_fre(newUse);
        Log.e("正在更新", "要更新的字符词频为：" + newUse);
        submit.update(objectId, new UpdateRecordCallback(activity, objectId));
    }

    // 删除本地数据库中数据
    public static void deleteLocalRecord(UserData_ReadAndExport activity, String ywColumn) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SQLiteDatabase db = SQLdm.getDatabase(activity.getApplicationContext());
        // Rows are matched by their character text, so every row sharing that text is deleted.
        db.execSQL("delete from user_dict_tb where yw_column = ?", new Object[]{ywColumn});
    }

    // 更新本地数据库中数据
    public static void updateLocalRecord(UserData_ReadAndExport activity, String ywColumn, String chsColumn, String bhColumn, Integer useColumn) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SQLiteDatabase db = SQLdm.getDatabase(activity.getApplicationContext());
        // The row is matched by character text, not _id; the frequency is stored as text, e.g. 5
        // becomes "5".
        db.execSQL("update user_dict_tb set bh_column = ?, use_column = ?, chs_column = ? where yw_column = ?",
                new Object[]{bhColumn, String.valueOf(useColumn), chsColumn, ywColumn});
    }


    // 从数据库中查询数据
    public static void loadLocalRecords(UserData_ReadAndExport activity) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Clearing first makes repeated loads replace the list instead of appending to it.
        activity.records.clear();  // 清空records列表
        SQLiteDatabase db = SQLdm.getDatabase(activity.getApplicationContext());
        Cursor cursor = db.rawQuery("select _id,yw_column,bh_column,chs_column,use_column from user_dict_tb", null);
        try {

        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a named
            // column.
            @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
            @SuppressLint("Range") String character = cursor.getString(cursor.getColumnIndexOrThrow("yw_column"));
            @SuppressLint("Range") String cn_translate = cursor.getString(cursor.getColumnIndexOrThrow("chs_column"));
            @SuppressLint("Range") String code = cursor.getString(cursor.getColumnIndexOrThrow("bh_column"));
            @SuppressLint("Range") String frequency = cursor.getString(cursor.getColumnIndexOrThrow("use_column"));

            // use_column is parsed as a float, e.g. "12" gives 12.0; null or non-numeric text
            // makes Float.parseFloat throw and ends the loop.
            WordEntry recordRow = new WordEntry(id, character, cn_translate, code, Float.parseFloat(frequency));
            activity.records.add(recordRow);
        }
        } finally {
            // The finally block closes the cursor even when parsing throws partway through.
            cursor.close();
        }
        // 增加判定：如果是启用静默模式，则不弹出对话框提醒
        if (activity.silentLoad == 0) {
            // Shown only when silentLoad is 0, as set by the read button; the count is the list
            // size after loading.
            new AlertDialog.Builder(activity)
                    .setTitle("ok！")
                    .setMessage("成功提取" + activity.records.size() + "条用户自定义数据！")
                    .setPositiveButton("ok", null)
                    .show();
        }

    }

    // 从服务器中查询数据
    public static void loadServerRecords(UserData_ReadAndExport activity) {
        // The list is emptied at once, while refilling happens later in LoadServerRecordsListener
        // when the query returns.
        activity.records.clear();  // 清空records列表
        BmobQuery<UserDataSubmit_Yi> query1 = new BmobQuery<UserDataSubmit_Yi>();
        // The leading minus sorts by updatedAt descending, so the newest rows come first.
        query1.order("-updatedAt");
        // 只能查询自己提交的
        query1.addWhereEqualTo("submit_upload_author", activity.currentUser.getUsername());

        // A single call returns at most 1000 rows; this query does no paging.
        query1.setLimit(1000); ///限定查询的数量，最多1000
        // currentUser must be non-null here, because the filter above reads its username; the
        // query button sets it before calling.
        query1.findObjects(new LoadServerRecordsListener(activity));
    }


    /**
     * A new adapter is set on each call; it reads records and displayMode when each row is bound,
     * so both must be ready first.
     */
    public final void showRecords() {

        recordListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A recycled row view is reused when given; only a fresh one is inflated.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.ime_db_item_yi, null);
                }
                WordEntry getItem = records.get(position);
                TextView tvRecodeName = convertView.findViewById(R.id.recode_id);
                TextView tvRecodeChar = convertView.findViewById(R.id.recode_char);
                TextView tvRecodeCnTranslate = convertView.findViewById(R.id.txt_cn_translate);
                TextView tvRecodeCode = convertView.findViewById(R.id.txt_code);
                TextView tvRecodeUse = convertView.findViewById(R.id.txt_use);

                // The two modes differ only in the first column: the local _id in mode 0, the
                // server objectId otherwise.
                if (displayMode == 0) {
                    tvRecodeName.setText(String.valueOf(getItem.id));
                    tvRecodeChar.setText(getItem.character);
                    tvRecodeCnTranslate.setText(getItem.cnTranslate);
                    tvRecodeCode.setText(getItem.code);
                    tvRecodeUse.setText(String.valueOf(getItem.frequency));
                } else {
                    tvRecodeName.setText(getItem.objectId);
                    tvRecodeChar.setText(getItem.character);
                    tvRecodeCnTranslate.setText(getItem.cnTranslate);
                    tvRecodeCode.setText(getItem.code);
                    tvRecodeUse.setText(String.valueOf(getItem.frequency));
                }
                return convertView;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.ime_db_user_output_yi);
        //注册返回键
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //加入读取过程的进度条
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 将进度条设置为 HORIZONTAL
        // A non-cancelable dialog cannot be dismissed with the back key.
        progressDialog.setCancelable(false);  // 使进度对话框不可取消

        readButton = findViewById(R.id.bt_read_user);
        exportButton = findViewById(R.id.bt_export_user);
        submitButton = findViewById(R.id.update_submit_data_to_the_server_button);
        queryButton = findViewById(R.id.qurery_submit_data_to_the_server_button);
        // 加入方音源标识选择项
        dialectSpinner = findViewById(R.id.spinner_fyq);
        // The spinner's positions follow the order of the static dialectNames array.
        dialectAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, dialectNames);
        dialectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dialectSpinner.setAdapter(dialectAdapter);

        recordListView = findViewById(R.id.char_record_lv);
        // records is created here, before any button can trigger a load that clears and fills it.
        records = new ArrayList<>();

        new ArrayList<WordEntry>();

        // 实现列表的点击功能弹出弹框AlertDialog选择项，可对其中内容进行修改或删除
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> PE, View v, int position, long id) {
                // 选项列表定义
                String[] items = {"修改", "删除"};
                // AlertDialog.show does not block, so selectedPosition is set before the user can
                // pick edit or delete.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(items, new RecordActionListener(activity));
                AlertDialog mAlertdlg = builder.create();
                mAlertdlg.show();
                // 记录被点击的位置
                selectedPosition = position;
            }
        });

        // 读取用户自定义数据表
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 makes the list show local _id values, and silentLoad 0 restores the count
                // dialog after a submit has set it to 1.
                displayMode = 0;
                silentLoad = 0;
                records.clear();
                try {
                    loadLocalRecords(activity);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                } catch (InvalidAlgorithmParameterException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeyException e) {
                    throw new RuntimeException(e);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (NoSuchPaddingException e) {
                    throw new RuntimeException(e);
                }
                // The list is rebuilt only after the synchronous local load has filled records.
                showRecords();
            }
        });

        // 导出用户自定义数据表
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export runs only when XXPermissions reports MANAGE_EXTERNAL_STORAGE granted;
                // otherwise a non-cancelable dialog explains the request and offers authorize or
                // close.
                if (XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
                    try {
                        exportToSdCard();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    } catch (InvalidAlgorithmParameterException e) {
                        throw new RuntimeException(e);
                    } catch (InvalidKeyException e) {
                        throw new RuntimeException(e);
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                    } catch (NoSuchPaddingException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    new AlertDialog.Builder(activity)// 在activity上添加对话框
                            .setTitle("我们将要索取一些权限！") // 设置对话框标题
                            .setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。")
                            .setPositiveButton("授权", new AuthorizeClickListener(0, this))
                            .setNegativeButton("关闭", new CloseImeDialogListener(0))
                            .setCancelable(false)
                            .show();// 显示对话框
                }

            }
        });

        // 上传到服务器
        submitButton.setOnClickListener(new SubmitClickListener(activity));
        // 查询服务器
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("查询数据", "正在向服务器查询数据。");
                // The login state is refreshed on every click, so a session that ended since the
                // last check takes the toast branch.
                refreshLoginState();

                if (isLoggedIn) {
                    currentUser = BmobUser.getCurrentUser();
                    // Mode 1 is set before the load so that rows bound later show their server
                    // objectIds.
                    displayMode = 1;
                    loadServerRecords(activity);
                } else {
                    // 自定义toast提示
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
                    TextView tv = view.findViewById(R.id.textView1);
                    tv.setText("尚未登录，请登陆后在进行操作");
                    Toast toast = new Toast(activity);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(view);
                    toast.show();
                }
            }


        });


    }

    // 导出用户自定义数据至SD卡
    public final void exportToSdCard() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // 检查目录是否存在
        new FileUtils().createFile("/sdcard/LsIO_Cache/Out/YI", "");
        // Export reads the table again rather than using records, so it covers every row whatever
        // the list currently shows.
        SQLiteDatabase db = SQLdm.getDatabase(getApplicationContext());
        Cursor cursor = db.rawQuery("select yw_column,bh_column,use_column,chs_column from user_dict_tb", null);
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        } //等同与count:=count+1
        new FileUtils().exportCursor(cursor, "/sdcard/LsIO_Cache/Out/YI", "udd_yi.ls");

        // 弹出提示
        new AlertDialog.Builder(activity)
                .setTitle("ok！")
                .setMessage("成功导出" + count + "条用户自定义数据到SD卡" + new FileUtils().listFilePaths("/sdcard/LsIO_Cache/Out/YI").get(0) + "目录下！")
                .setPositiveButton("ok", null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//此函数为顶栏内菜单的监听事件
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the activity;
        // other items go to the superclass.
        switch (item.getItemId()) {
            //当点击 id 为 android.R.id.home（默认图标） 时，关闭当前的 Activity。
            case android.R.id.home:
                finish();
                return true;
            //do nothing
            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
