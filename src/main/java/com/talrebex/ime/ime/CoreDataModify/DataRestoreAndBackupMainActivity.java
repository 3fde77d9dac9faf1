/*
 * Backs up and restores the user dictionaries of two SQLite databases, a Yi one and a Chinese one,
 * through two buttons. onCreate sets the layout, then init loads click sounds, opens both
 * databases into static fields and finds the buttons, and only then are the click listeners
 * attached. Backup, once all-files storage access is granted, exports each user_dict_tb to its own
 * file under one SD card folder and reports the combined row count. Restore reads those two files
 * back, derives extra columns such as a keypad code, and inserts the rows. onDestroy releases the
 * sounds and closes both databases.
 */
package com.talrebex.ime.ime.CoreDataModify;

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

import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import common.CancelDialogListener2;
import common.OpenPermissionSettingsListener;
import common.PermissionCancelAltClickListener;
import common.PermissionGrantAltClickListener;

import storage.DictFileIo;

import database.CnDictDatabase;
import database.T9DictDatabase;

import model.ChEntry;
import model.ImportedDictEntry;

public class DataRestoreAndBackupMainActivity extends AppCompatActivity{
    public T9DictDatabase t9Helper = new T9DictDatabase();
    public CnDictDatabase pinyinHelper = new CnDictDatabase();
    /**
     * Both database handles are static, so they are shared by every instance of this screen and
     * are closed by whichever instance is destroyed.
     */
    public static SQLiteDatabase ywDatabase;
    public static SQLiteDatabase chsDatabase;
    /**
     * Scratch buffer for the keypad code of the Yi entry currently being restored.
     */
    public StringBuilder t9Code = new StringBuilder();
    public Button backupButton;
    public Button restoreButton;
    public SoundPool soundPool;
    public HashMap soundIds;
    public ArrayList<ImportedDictEntry> yiEntries;
    public ArrayList<ChEntry> cnEntries;
    /**
     * Holds this activity so the anonymous click listeners can pass it as the Context for
     * permission checks and dialogs.
     */
    public DataRestoreAndBackupMainActivity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.ime_coredata_restore_backup_activity_main);

        // init must follow setContentView, because it looks up the buttons in that layout. It must
        // also come before the listener setup below, which uses those button fields.
        init();

        //设置启用返回箭头
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backup runs only when all-files access is granted; otherwise an explanatory
                // permission dialog is shown instead.
                if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    DictFileIo.createDirectory("/sdcard/LsIO_Cache/RestoreAndBackup/Database");
                    // Walks the whole Yi cursor once only to count its rows for the summary
                    // message.
                    int m_yw_cursor_count = 0;
                    Cursor m_yw_cursor = ywDatabase.rawQuery("select yw_column,bh_column,use_column,chs_column from user_dict_tb", null);
                    while (m_yw_cursor.moveToNext()) {
                        m_yw_cursor_count++;
                    }
                    // Both API-level branches write the Yi rows to udd_yi_rb.ls in the same backup
                    // folder.
                    if (Build.VERSION.SDK_INT < 30) {
                        DictFileIo.exportCursorToFile(m_yw_cursor, "/sdcard/LsIO_Cache/RestoreAndBackup/Database", "udd_yi_rb.ls");
                    } else {
                        DictFileIo.exportCursorToFile(m_yw_cursor, "/sdcard/LsIO_Cache/RestoreAndBackup/Database", "udd_yi_rb.ls");
                    }

                    int m_chn_cursor_count = 0;
                    // The Chinese table is selected with ch_column first and py_column second, and
                    // restore reads the fields back in that order.
                    Cursor m_chn_cursor = chsDatabase.rawQuery("select ch_column,py_column from user_dict_tb", null);
                    while (m_chn_cursor.moveToNext()) {
                        m_chn_cursor_count++;
                    }
                    if (Build.VERSION.SDK_INT < 30) {
                        DictFileIo.exportCursorToFile(m_chn_cursor, "/sdcard/LsIO_Cache/RestoreAndBackup/Database", "udd_cn_rb.ls");
                    } else {
                        DictFileIo.exportCursorToFile(m_chn_cursor, "/sdcard/LsIO_Cache/RestoreAndBackup/Database", "udd_cn_rb.ls");
                    }

                    // The message reports the sum of both counts; for example, 12 Yi rows and 30
                    // Chinese rows give 42.
                    new AlertDialog.Builder(activity)
                            .setTitle("ok！")
                            .setMessage("成功备份" + (m_yw_cursor_count + m_chn_cursor_count) + "条数据到SD卡" + DictFileIo.formatPath("/sdcard/LsIO_Cache/RestoreAndBackup/Database") + "目录下！")
                            .setPositiveButton("ok", null)
                            .show();
                } else {
                    // setCancelable(false) means back or an outside tap cannot close this dialog;
                    // the user must press one of its two buttons.
                    new AlertDialog.Builder(activity)
                            .setTitle("我们将要索取一些权限！")
                            .setMessage("我们将索取你的文件存储权权限，目的是为了将数据备份到文件存储中和将备份数据恢复至应用，如果你拒绝该权限，你将进行备份操作和恢复备份数据操作，为有更好的使用体验，建议授权。")
                            .setPositiveButton("授权", new OpenPermissionSettingsListener(this, 0))
                            .setNegativeButton("关闭", new CancelDialogListener2(0))
                            .setCancelable(false)
                            .show();
                }
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    yiEntries = new ArrayList<>();
                    // DictFileIo parses the Yi backup into entries carrying yw, bh, use and chs.
                    yiEntries = DictFileIo.readImportedEntries("/sdcard/LsIO_Cache/RestoreAndBackup/Database/udd_yi_rb.ls");
                    cnEntries = new ArrayList<>();
                    ArrayList<ChEntry> cnEntries2 = new ArrayList<>();
                    File csvMakeFile = new File("/sdcard/LsIO_Cache/RestoreAndBackup/Database/udd_cn_rb.ls");
                    // The Chinese backup is parsed here: the first line is skipped as a header,
                    // and each later line is split on commas into its first and second fields. Any
                    // exception stops the reading but keeps the lines parsed before it. A missing
                    // file, an empty file, or a line with no comma are examples of such
                    // exceptions.
                    try (FileInputStream fis = new FileInputStream(csvMakeFile);
                         Scanner sc = new Scanner(fis, "UTF-8")) {
                        sc.nextLine();
                        while (sc.hasNextLine()) {
                            String[] wordTokens = sc.nextLine().split(",");
                            cnEntries2.add(new ChEntry(wordTokens[0], wordTokens[1]));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cnEntries = cnEntries2;

                    // An empty Yi list shows the failure dialog but still goes on to restore the
                    // Chinese entries below.
                    if (yiEntries.size() > 0) {
                        for (int i = 0; i < yiEntries.size(); i++) {
                            String yw = yiEntries.get(i).yw;
                            String bh = yiEntries.get(i).bh;
                            String ts = yiEntries.get(i).use;
                            String chs = yiEntries.get(i).chs;
                            // Cleared for each entry; otherwise each code would start with the
                            // previous entry's digits.
                            t9Code.setLength(0);
                            // 将笔画编码字母转换为九宫格数字键
                            for (int i1 = 0, length = bh.trim().length(); i1 < length; i1++) {
                                String code = bh.trim().substring(i1, i1 + 1);
                                // Only lowercase a to z map to digits, following the phone keypad
                                // layout; any other character, such as a capital or a digit, adds
                                // nothing. For example, bh "abz" gives "229", and "Ab1" gives "2".
                                switch (code) {
                                    case "a":
                                    case "b":
                                    case "c":
                                        code = "2";
                                        break;
                                    case "d":
                                    case "e":
                                    case "f":
                                        code = "3";
                                        break;
                                    case "g":
                                    case "h":
                                    case "i":
                                        code = "4";
                                        break;
                                    case "j":
                                    case "k":
                                    case "l":
                                        code = "5";
                                        break;
                                    case "m":
                                    case "n":
                                    case "o":
                                        code = "6";
                                        break;
                                    case "p":
                                    case "q":
                                    case "r":
                                    case "s":
                                        code = "7";
                                        break;
                                    case "t":
                                    case "u":
                                    case "v":
                                        code = "8";
                                        break;
                                    case "w":
                                    case "x":
                                    case "y":
                                    case "z":
                                        code = "9";
                                        break;
                                    default:
                                        code = "";
                                }
                                t9Code.append(code);
                            }
                            SQLiteDatabase db = T9DictDatabase.getDatabase(getApplicationContext());
                            String t9Code_ = t9Code.toString();
                            // _id stores the length of the trimmed Yi word, and use_column stores
                            // the length of the trimmed stroke code. For example, a two-character
                            // word with bh "abz" stores _id "2", t9_bh_column "229" and use_column
                            // "3".
                            db.execSQL("insert into " + "user_dict_tb" + " (_id,yw_column,bh_column,t9_bh_column,use_column,chs_column) values (?,?,?,?,?,?) ",
                                    new Object[]{String.valueOf(yw.trim().length()), yw.trim(), bh.trim(), t9Code_, String.valueOf(bh.trim().length()), String.valueOf(chs)});
                        }
                        Toast.makeText(getApplicationContext(), "数据恢复成功", Toast.LENGTH_LONG).show();
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle("error！！")
                                .setMessage("恢复数据失败，请重试！")
                                .setPositiveButton("ok", null)
                                .show();
                    }
                    // The summary dialog with both counts appears only when the Chinese list has
                    // entries. With none, the failure dialog is shown even if Yi rows were
                    // inserted above.
                    if (cnEntries.size() > 0) {
                        for (int i = 0; i < cnEntries.size(); i++) {
                            // The local names are crossed: pyString holds the first field (ch) and
                            // chString the second (py). The insert crosses them back, so ch_column
                            // receives the first field and py_column the second.
                            String pyString = cnEntries.get(i).ch;
                            String chString = cnEntries.get(i).py;

                            SQLiteDatabase db1 = CnDictDatabase.getDatabase(getApplicationContext());
                            // use_column and frequency_column store the trimmed lengths of the
                            // first and second fields. For example, the line "你好,nihao" stores ch
                            // "你好", py "nihao", use "2" and frequency "5".
                            db1.execSQL("insert into " + "user_dict_tb" + " (py_column,ch_column,use_column,frequency_column) values (?,?,?,?) ",
                                    new Object[]{chString.trim(), pyString.trim(), String.valueOf(pyString.trim().length()), String.valueOf(chString.trim().length())});

                        }
                        ProgressDialog dialog2 = new ProgressDialog(activity);
                        dialog2.setTitle("ProgressDialog");
                        dialog2.setMessage("Loading……");
                        dialog2.setCancelable(true);
                        dialog2.show();
                        dialog2.dismiss();
                        Toast.makeText(getApplicationContext(), "数据恢复成功", Toast.LENGTH_LONG).show();

                        new AlertDialog.Builder(activity)
                                .setTitle("ok！")
                                .setMessage("成功恢复备份彝文数据：" + yiEntries.size() + "条。成功恢复备份中文数据：" + cnEntries.size() + "条。")
                                .setPositiveButton("ok", null)
                                .show();
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle("error！！")
                                .setMessage("恢复数据失败，请重试！")
                                .setPositiveButton("ok", null)
                                .show();
                    }
                } else {
                    // Restore shows the same permission text as backup, but with the alternate
                    // grant and cancel listeners.
                    new AlertDialog.Builder(activity)
                            .setTitle("我们将要索取一些权限！")
                            .setMessage("我们将索取你的文件存储权权限，目的是为了将数据备份到文件存储中和将备份数据恢复至应用，如果你拒绝该权限，你将进行备份操作和恢复备份数据操作，为有更好的使用体验，建议授权。")
                            .setPositiveButton("授权", new PermissionGrantAltClickListener(this))
                            .setNegativeButton("关闭", new PermissionCancelAltClickListener(0))
                            .setCancelable(false)
                            .show();
                }
            }
        });
    }

    public void init() {
        soundIds = new HashMap();
        // Up to three sounds can play at once on the music stream; each load returns a sample id,
        // stored under a name such as "tick".
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundIds.put("error", soundPool.load(this, R.raw.myerror, 1));
        soundIds.put("delete", soundPool.load(this, R.raw.delete, 1));
        soundIds.put("tick", soundPool.load(this, R.raw.tick, 1));
        soundIds.put("search", soundPool.load(this, R.raw.search, 1));
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (sampleId == soundIds.size()) {
                }
            }
        });
        // These are the handles the backup queries read and onDestroy closes.
        ywDatabase = t9Helper.getDatabase(getApplicationContext());
        chsDatabase = pinyinHelper.getDatabase(getApplicationContext());
        backupButton = findViewById(R.id.backup_button);
        restoreButton = findViewById(R.id.restore_button);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Each database is closed only if it is still open, so a handle already closed elsewhere
        // is not closed again.
        if (ywDatabase != null && ywDatabase.isOpen()) {
            ywDatabase.close();
        }
        if (chsDatabase != null && chsDatabase.isOpen()) {
            chsDatabase.close();
        }
        super.onDestroy();
    }
}
