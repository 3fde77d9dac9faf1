/*
 * Backs up and restores the user dictionaries of two SQLite databases, one opened through SQLdm
 * and one through HZ_SQLdm. init opens both databases into static fields, looks up the buttons and
 * loads three sounds, and it must run before the listeners are set. Backup counts the rows of each
 * user_dict_tb and hands each cursor to ExportToCSV, which writes the two files in a fixed
 * directory on the SD card. Restore reads those same two files with readCsv and readCsv_cn and
 * inserts each row again. For the first table it also rebuilds a keypad digit code from the stored
 * letter code. onDestroy releases the sound pool and closes both databases.
 */
package com.talrebex.ime.CoreDataModify;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.FileUtils_del_copy;
import com.talrebex.ime.R;
import com.talrebex.ime.SQL.HZ_SQLdm;
import com.talrebex.ime.SQL.SQLdm;
import com.talrebex.ime.dbWriteRead.UserInOutDataBean;
import com.talrebex.ime.dbWriteRead.UserInOutDataBean_CN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataRestoreAndBackupMainActivity extends AppCompatActivity {

    SQLdm yi_sqLdm = new SQLdm();
    HZ_SQLdm cn_sqLdm = new HZ_SQLdm();

    /**
     * Static and shared by the backup listener; assigned in init and closed in onDestroy.
     */
    public static SQLiteDatabase sqLiteDatabase;
    private ArrayList<UserInOutDataBean> userinoutlist;
    private ArrayList<UserInOutDataBean_CN> userinoutlist_cn;
    public static SQLiteDatabase sqLiteDatabase_CN;
    /**
     * Reused buffer for the keypad digit code; it is cleared before each restored entry.
     */
    StringBuilder mComposing_t9 = new StringBuilder();
    /**
     * Becomes true only in the load callback below, once the sample id equals the number of sound
     * names.
     */
    boolean poolTrue = false;
    SoundPool pool;

    Map<String, Integer> poolmap;

    protected DiyDemo1 studentNumber, studentName, studentAge;
    protected Button restoreBtn, backupBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_coredata_restore_backup_activity_main);

        // Runs before the listeners are attached because it assigns backupBtn and restoreBtn;
        // attaching first would dereference null buttons.
        init();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        backupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FileUtils_del_copy UidCopy = new FileUtils_del_copy();
                // Called with the backup directory and an empty name before the two exports write
                // into that directory.
                UidCopy.createFile("/sdcard/LsIO_Cache/RestoreAndBackup/Database", "");

                // Totals rows from both tables; for example 10 rows in the first and 4 in the
                // second give a reported 14.
                int backupCount = 0;
                Cursor cursor_udd_yi = sqLiteDatabase.rawQuery("select yw_column,bh_column,use_column,chs_column from user_dict_tb", null);

                //统计用户词库条数
                while (cursor_udd_yi.moveToNext()) {
                    backupCount++;
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    //缓存备份文件
                    UidCopy.ExportToCSV(cursor_udd_yi, "/sdcard/LsIO_Cache/RestoreAndBackup/Database", "udd_yi_rb.ls");
                } else {
                    //缓存备份文件
                    UidCopy.ExportToCSV(cursor_udd_yi, "/sdcard/LsIO_Cache/RestoreAndBackup/Database", "udd_yi_rb.ls");
                }

                // The second database's table is read the same way, and its rows are added to the
                // same counter.
                Cursor cursor_udd_cn = sqLiteDatabase_CN.rawQuery("select ch_column,py_column from user_dict_tb", null);

                //统计用户词库条数
                while (cursor_udd_cn.moveToNext()) {
                    backupCount++;
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    //缓存备份文件
                    UidCopy.ExportToCSV(cursor_udd_cn, "/sdcard/LsIO_Cache/RestoreAndBackup/Database", "udd_cn_rb.ls");
                } else {
                    //缓存备份文件
                    UidCopy.ExportToCSV(cursor_udd_cn, "/sdcard/LsIO_Cache/RestoreAndBackup/Database", "udd_cn_rb.ls");
                }

                // Reports the combined count and whatever getFilesAllName returns for the backup
                // directory.
                new android.app.AlertDialog.Builder(DataRestoreAndBackupMainActivity.this).setTitle("ok！").setMessage("成功备份" + backupCount + "条数据到SD卡" + UidCopy.getFilesAllName("/sdcard/LsIO_Cache/RestoreAndBackup/Database") + "目录下！").setPositiveButton("ok", null).show();
            }
        });

        restoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FileUtils_del_copy UidCopy = new FileUtils_del_copy();
                //读取CSV
                userinoutlist = new ArrayList<>();
                // Reads the same path and file name that the backup writes, so a restore only
                // finds data saved by an earlier backup. The empty list created above is replaced
                // by the returned one.
                userinoutlist = UidCopy.readCsv("/sdcard/LsIO_Cache/RestoreAndBackup/Database/udd_yi_rb.ls");

                FileUtils_del_copy UidCopy_cn = new FileUtils_del_copy();
                //读取CSV
                userinoutlist_cn = new ArrayList<>();
                userinoutlist_cn = UidCopy_cn.readCsv_cn("/sdcard/LsIO_Cache/RestoreAndBackup/Database/udd_cn_rb.ls");

                // Each table is restored on its own. An empty first list shows the error dialog,
                // but the second list is still processed below.
                if (userinoutlist.size() > 0) {

                    //循环写入。
                    for (int i = 0; i < userinoutlist.size(); i++) {
                        String ishz = userinoutlist.get(i).getCharacters();
                        String bianma = userinoutlist.get(i).getChar_code();
                        String use = String.valueOf(userinoutlist.get(i).getUse());
                        String jianpin = userinoutlist.get(i).getChar_chs();
                        //九空拼音变码组建
                        mComposing_t9.setLength(0);

                        // Turns each letter of the trimmed code into its phone keypad digit and
                        // drops any other character. For example, "ni" becomes "64" (n to 6, i to
                        // 4), and "a1b" becomes "22".
                        for (int j = 0; j < bianma.trim().length(); j++) {
                            String wordStr = bianma.trim().substring(j, j + 1);
                            switch (wordStr) {
                                case "a":
                                case "b":
                                case "c":
                                    wordStr = "2";
                                    break;
                                case "d":
                                case "e":
                                case "f":
                                    wordStr = "3";
                                    break;
                                case "g":
                                case "h":
                                case "i":
                                    wordStr = "4";
                                    break;
                                case "j":
                                case "k":
                                case "l":
                                    wordStr = "5";
                                    break;
                                case "m":
                                case "n":
                                case "o":
                                    wordStr = "6";
                                    break;
                                case "p":
                                case "q":
                                case "r":
                                case "s":
                                    wordStr = "7";
                                    break;
                                case "t":
                                case "u":
                                case "v":
                                    wordStr = "8";
                                    break;
                                case "w":
                                case "x":
                                case "y":
                                case "z":
                                    wordStr = "9";
                                    break;
                                default:
                                    wordStr = "";
                            }
                            mComposing_t9.append(wordStr);
                        }
                        String jiukong = mComposing_t9.toString();
                        // A new SQLdm is made for every row, and each insert goes through its
                        // openDatabase result rather than the static field.
                        SQLdm sqLdm = new SQLdm();

                        // _id receives the length of the trimmed word as text, so a two-character
                        // word is stored with _id "2". The original letter code, the derived digit
                        // code, the use count and chs_column are stored beside it.
                        sqLdm.openDatabase(getApplicationContext()).execSQL("insert into user_dict_tb (_id,yw_column,bh_column,t9_bh_column,use_column,chs_column) values (?,?,?,?,?,?) ",
                                new Object[]{String.valueOf(ishz.trim().length()), ishz.trim(), bianma.trim(), jiukong, use, String.valueOf(jianpin)});
                    }
                    Toast.makeText(getApplicationContext(), "数据恢复成功", Toast.LENGTH_LONG).show();
                } else {
                    new android.app.AlertDialog.Builder(DataRestoreAndBackupMainActivity.this).setTitle("error！！").setMessage("恢复数据失败，请重试！").setPositiveButton("ok", null).show();
                }

                // Runs even if the first restore failed; the success dialog reports the sizes of
                // both lists, including an empty first list.
                if (userinoutlist_cn.size() > 0) {

                    //循环写入。
                    for (int i = 0; i < userinoutlist_cn.size(); i++) {
                        String ishz = userinoutlist_cn.get(i).getCharacters();
                        String quanpin = userinoutlist_cn.get(i).getChar_code();

                        HZ_SQLdm sqLdm_cn = new HZ_SQLdm();

                        // use_column gets the word's length and frequency_column gets the pinyin's
                        // length. For example, 中国 with "zhongguo" stores "2" and "8".
                        sqLdm_cn.openDatabase(getApplicationContext()).execSQL("insert into user_dict_tb (py_column,ch_column," + "use_column,frequency_column) values (?,?,?,?) ",
                                new Object[]{quanpin.trim(), ishz.trim(), String.valueOf(ishz.trim().length()), String.valueOf(quanpin.trim().length())});
                    }
                    ProgressDialog myDialog = new ProgressDialog(DataRestoreAndBackupMainActivity.this);
                    myDialog.setTitle("ProgressDialog");
                    myDialog.setMessage("Loading……");
                    myDialog.setCancelable(true);
                    myDialog.show();
                    myDialog.dismiss();

                    Toast.makeText(getApplicationContext(), "数据恢复成功", Toast.LENGTH_LONG).show();

                    // The counts are list sizes, meaning the rows read from the files, not rows
                    // confirmed by the inserts.
                    new android.app.AlertDialog.Builder(DataRestoreAndBackupMainActivity.this).setTitle("ok！").setMessage("成功恢复备份彝文数据：" + userinoutlist.size() + "条。成功恢复备份中文数据：" + userinoutlist_cn.size() + "条。").setPositiveButton("ok", null).show();
                } else {
                    new android.app.AlertDialog.Builder(DataRestoreAndBackupMainActivity.this).setTitle("error！！").setMessage("恢复数据失败，请重试！").setPositiveButton("ok", null).show();
                }
            }
        });

    }

    //初始化数据
    public void init() {
        // Keys each sound name to the sample id returned by load; the pool plays at most three
        // streams at once.
        poolmap = new HashMap<>();
        pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        poolmap.put("scanok", pool.load(this, R.raw.scanok, 1));
        poolmap.put("repeat", pool.load(this, R.raw.repeat, 1));
        poolmap.put("warning", pool.load(this, R.raw.warning, 1));
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // With three names in the map, the flag is set when the callback reports sample id
                // 3.
                if (sampleId == poolmap.size()) poolTrue = true;
            }
        });
        // Both databases are opened here and kept in the static fields that the backup listener
        // queries.
        sqLiteDatabase = yi_sqLdm.openDatabase(getApplicationContext());
        sqLiteDatabase_CN = cn_sqLdm.openDatabase(getApplicationContext());

        restoreBtn = (Button) findViewById(R.id.restore_button);
        backupBtn = (Button) findViewById(R.id.backup_button);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releasing and then nulling the pool keeps a second onDestroy pass from touching a
        // released pool.
        if (pool != null) {
            pool.release();
            pool = null;
        }
        // Each database is closed only if it is still open, so a database already closed elsewhere
        // is skipped.
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
        if (sqLiteDatabase_CN != null && sqLiteDatabase_CN.isOpen()) {
            sqLiteDatabase_CN.close();
        }
        super.onDestroy();
    }
}
