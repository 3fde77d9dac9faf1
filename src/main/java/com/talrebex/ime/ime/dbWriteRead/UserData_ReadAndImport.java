/*
 * Reads user-defined code entries from a fixed file on external storage and either shows them or
 * imports them into the T9 dictionary database. Both buttons first check MANAGE_EXTERNAL_STORAGE.
 * When it is missing, each shows a non-cancelable rationale dialog whose grant button hands off to
 * its own permission listener. The read button loads the file into entries and attaches
 * UserDictImportAdapter to the list. The import button reloads the same file on its own, turns
 * each entry's bh code into a keypad digit string in the shared t9Buffer, and inserts one row per
 * entry into user_dict_tb.
 */
package com.talrebex.ime.ime.dbWriteRead;

import android.app.AlertDialog;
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

import java.util.ArrayList;

import k9.CancelDialogListener2;

import r9.ImportCloseListener;

import w9.ReadPermissionListener;
import w9.ImportPermissionListener;
import w9.UserDictImportAdapter;
import w9.ImportedDictEntry;

import l9.DictFileIo;

import t9.T9DictDatabase;

public class UserData_ReadAndImport extends AppCompatActivity {
    /**
     * Entries from the latest read of udd_yi.ls; both buttons overwrite it, so importing does not
     * depend on the read button having been pressed first.
     */
    public ArrayList<ImportedDictEntry> entries;
    public UserData_ReadAndImport activity;
    public Button importButton;
    /**
     * Scratch buffer holding the digit string of one entry at a time; it is emptied before each
     * entry and turned into a String before the insert.
     */
    public StringBuilder t9Buffer = new StringBuilder();
    public Button readButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        setContentView(R.layout.ime_db_userdefinedata_import_yi);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.n(true);
        }
        this.readButton = findViewById(R.id.bt_read);
        this.importButton = findViewById(R.id.bt_import);
        this.entries = new ArrayList<>();
        this.readButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (XXPermissions.isGranted(UserData_ReadAndImport.this.activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    UserData_ReadAndImport current = UserData_ReadAndImport.this;
                    current.getClass();
                    // The file is read again on every press, so changes made to it between presses
                    // are picked up.
                    current.entries = DictFileIo.readEntries("/sdcard/LsIO_Cache/udd_yi.ls");
                    // An empty result is treated as a failed read and produces the error dialog
                    // instead of a count.
                    if (current.entries.size() > 0) {
                        new AlertDialog.Builder(current).setTitle("ok！").setMessage("已成功从SD卡提取出" + current.entries.size() + "条用户自定义数据！").setPositiveButton("ok", null).show();
                    } else {
                        new AlertDialog.Builder(current).setTitle("error！！").setMessage("提取SD卡数据失败，请重试！").setPositiveButton("ok", null).show();
                    }
                    ((ListView) current.findViewById(R.id.userdata_listview)).setAdapter(new UserDictImportAdapter(current));
                    return;
                }
                new AlertDialog.Builder(UserData_ReadAndImport.this.activity).setTitle("我们将要索取一些权限！").setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。").setPositiveButton("授权", new ReadPermissionListener(this, 0)).setNegativeButton("关闭", new ImportCloseListener(1)).setCancelable(false).show();

            }
        });
        this.importButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (XXPermissions.isGranted(UserData_ReadAndImport.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    UserData_ReadAndImport current = UserData_ReadAndImport.this;
                    current.getClass();
                    // Import reloads the file rather than reusing the entries from an earlier read
                    // press.
                    current.entries = DictFileIo.readEntries("/sdcard/LsIO_Cache/udd_yi.ls");
                    if (current.entries.size() > 0) {
                        String yw, bh, chs, s;
                        for (int n = 0; n < current.entries.size(); n++) {
                            yw = current.entries.get(n).yw;
                            bh = current.entries.get(n).bh;
                            chs = current.entries.get(n).chs;
                            // Resetting the buffer for each entry keeps the previous entry's
                            // digits from prefixing this one.
                            current.t9Buffer.setLength(0);
                            // map each letter of the code to its T9 keypad digit
                            for (int pos = 0, l = bh.trim().length(); pos < l; pos++) {
                                // Each character of the trimmed code is matched as a one-letter
                                // string against lowercase keypad groups, e.g. bh "hello" maps h
                                // to 4, e to 3, l to 5, l to 5 and o to 6, giving "43556".
                                switch (bh.trim().substring(pos, pos + 1)) {
                                    case "a":
                                    case "b":
                                    case "c":
                                        current.t9Buffer.append("2");

                                        break;
                                    case "d":
                                    case "e":
                                    case "f":
                                        current.t9Buffer.append("3");

                                        break;
                                    case "g":
                                    case "h":
                                    case "i":
                                        current.t9Buffer.append("4");

                                        break;
                                    case "j":
                                    case "k":
                                    case "l":
                                        current.t9Buffer.append("5");

                                        break;
                                    case "m":
                                    case "n":
                                    case "o":
                                        current.t9Buffer.append("6");

                                        break;
                                    case "p":
                                    case "q":
                                    case "r":
                                    case "s":
                                        current.t9Buffer.append("7");

                                        break;
                                    case "t":
                                    case "u":
                                    case "v":
                                        current.t9Buffer.append("8");

                                        break;
                                    case "w":
                                    case "x":
                                    case "y":
                                    case "z":
                                        current.t9Buffer.append("9");

                                        break;
                                    // Characters outside a to z, including uppercase letters and
                                    // digits, add nothing, so "Ab1" yields only "2".
                                    default:
                                        current.t9Buffer.append("");

                                }
                            }

                            s = String.valueOf(current.t9Buffer);
                            // Each entry becomes one row. _id gets the length of the trimmed yw,
                            // yw_column and bh_column get the trimmed values, t9_bh_column gets
                            // the digit string, use_column gets the length of the trimmed bh, and
                            // chs_column gets chs as read. For yw "ab" and bh "abc" this stores
                            // _id "2", t9 "222" and use "3".
                            T9DictDatabase.getDatabase(current.getApplicationContext()).execSQL("insert into user_dict_tb (_id,yw_column,bh_column,t9_bh_column,use_column,chs_column) values (?,?,?,?,?,?) ", new Object[]{String.valueOf(yw.trim().length()), yw.trim(), bh.trim(), s, String.valueOf(bh.trim().length()), chs});
                        }
                        // Both confirmations come after the loop, so they appear once for the
                        // whole import rather than once per entry.
                        Toast.makeText(current.getApplicationContext(),"自定义编码导入成功",Toast.LENGTH_LONG).show();
                        new AlertDialog.Builder(current).setTitle("ok！").setMessage("成功导入" + current.entries.size() + "条用户自定义数据！").setPositiveButton("ok", null).show();
                    } else {
                        // When no entries were read, nothing is inserted and the failure dialog is
                        // shown.
                        new AlertDialog.Builder(current).setTitle("error！！").setMessage("导入数据失败，请重试！").setPositiveButton("ok", null).show();
                    }
                    return;
                }


                // Import uses its own grant listener, separate from the read button's, and passes
                // it this click listener; the close button gets a cancel listener instead of the
                // one the read path uses.
                new AlertDialog.Builder(UserData_ReadAndImport.this).setTitle("我们将要索取一些权限！").setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。").setPositiveButton("授权", new ImportPermissionListener(this, 0)).setNegativeButton("关闭", new CancelDialogListener2(0)).setCancelable(false).show();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Finishing and returning true consumes the item; every other item goes to the superclass.
        if (item.getItemId() == 16908332) {//android.R.id.home
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
