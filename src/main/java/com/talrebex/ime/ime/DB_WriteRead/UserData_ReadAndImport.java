/*
 * Imports user-defined entries from a fixed file on external storage into the user_dict_tb table.
 * The read button requires MANAGE_EXTERNAL_STORAGE. It loads entries with FileUtil.readUserEntries
 * into importedEntries, reports the count and attaches an ImportedDataListAdapter. The import
 * button calls importUserData, which reads the same file again and so does not depend on an
 * earlier read. That method converts each code to keypad digits and inserts one row per entry.
 * Without the permission, both buttons show a dialog that cannot be cancelled and explains the
 * storage request.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

import database.DbHelper;
import storage.FileUtil;

public class UserData_ReadAndImport extends AppCompatActivity {
    public Button readButton, importButton;
    /**
     * Replaced as a whole by each read or import, never appended to.
     */
    public ArrayList<ImportedUserEntry> importedEntries;
    public UserData_ReadAndImport activity;
    /**
     * Scratch buffer reused for every entry's digit string instead of allocating a new one per
     * entry.
     */
    public final StringBuilder t9Builder = new StringBuilder();


    /**
     * For each entry read from the file, trims the code, maps it to digits and inserts a row whose
     * bound values are all text. The declared checked exceptions propagate to the caller. An empty
     * result skips every insert and shows the failure dialog instead.
     */
    public void importUserData() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        importedEntries = FileUtil.readUserEntries("/sdcard/LsIO_Cache/udd_yi.ls");
        if (importedEntries.size() > 0) {
            for (int i = 0; i < importedEntries.size(); i++) {
                String yi = importedEntries.get(i).yiText;
                String bianma = importedEntries.get(i).code;
                String chs = importedEntries.get(i).chinese;
                //按九宫格键位把编码转换为数字
                StringBuilder t9Builder = this.t9Builder;
                // The length must be reset for each entry, because otherwise the digits of the
                // previous code would prefix the next one.
                t9Builder.setLength(0);
                // Each character of the trimmed code is mapped by the phone keypad layout.
                // Characters other than lowercase a to z match no case and add nothing, so the
                // digit string can be shorter than the code. For example, "hello" gives h→4, e→3,
                // l→5, l→5, o→6, which is "43556".
                for (int j = 0, l = bianma.trim().length(); j < l; j++) {
                    switch (bianma.trim().substring(j, j + 1)) {
                        case "a","b","c" -> t9Builder.append("2");
                        case "d","e","f" -> t9Builder.append("3");
                        case "g","h","i" -> t9Builder.append("4");
                        case "j","k","l" -> t9Builder.append("5");
                        case "m","n","o" -> t9Builder.append("6");
                        case "p","q","r","s" -> t9Builder.append("7");
                        case "t","u","v" -> t9Builder.append("8");
                        case "w","x","y","z" -> t9Builder.append("9");
                    }
                }
                String num = t9Builder.toString();
                // The database is fetched again for each entry inside the loop.
                SQLiteDatabase sqLiteDatabase = DbHelper.getDatabase(getApplicationContext());
                String insertSql = "insert into user_dict_tb" +
                        " (_id,yw_column,bh_column,t9_bh_column,use_column,chs_column) " +
                        "values (?,?,?,?,?,?) ";
                // Bound in column order after _id: the trimmed yi text, the trimmed code, the
                // digit string, and the trimmed code's length as text ("hello" gives "5"). chs
                // goes through String.valueOf(Object), so a null chs is stored as the text "null".
                sqLiteDatabase.execSQL(insertSql, new Object[]{
                        String.valueOf(yi.trim().length()),
                        yi.trim(),
                        bianma.trim(),
                        num,
                        String.valueOf(bianma.trim().length()),
                        String.valueOf(chs)});
            }
            //导入成功
            Toast.makeText(getApplicationContext(), "自定义编码导入成功", Toast.LENGTH_LONG).show();
            // The toast and the dialog both report success; the dialog shows
            // importedEntries.size() as the count.
            new AlertDialog.Builder(UserData_ReadAndImport.this)
                    .setTitle("ok！")
                    .setMessage("成功导入"+importedEntries.size() +"条用户自定义数据！")
                    .setPositiveButton("ok", null).show();
        } else {//未读取到数据
            new AlertDialog.Builder(UserData_ReadAndImport.this)
                    .setTitle("error！！")
                    .setMessage("导入数据失败，请重试！")
                    .setPositiveButton("ok", null).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.ime_db_userdefinedata_import_yi);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.n(true);
        }
        readButton = (Button) findViewById(R.id.bt_read);
        importButton = (Button) findViewById(R.id.bt_import);
        importedEntries = new ArrayList<>();
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
                    importedEntries = FileUtil.readUserEntries("/sdcard/LsIO_Cache/udd_yi.ls");
                    if (importedEntries.size() > 0) {
                        new AlertDialog.Builder(UserData_ReadAndImport.this)
                                .setTitle("ok！")
                                .setMessage("已成功从SD卡提取出"+importedEntries.size() +"条用户自定义数据！")
                                .setPositiveButton("ok", null).show();
                    } else {
                        new AlertDialog.Builder(UserData_ReadAndImport.this)
                                .setTitle("error！！")
                                .setMessage("提取SD卡数据失败，请重试！")
                                .setPositiveButton("ok", null).show();
                    }
                    // The adapter is attached after either dialog, including when the read found
                    // no entries.
                    ListView userDataListView = (ListView) findViewById(R.id.userdata_listview);
                    userDataListView.setAdapter(new ImportedDataListAdapter(UserData_ReadAndImport.this));
                } else {
                    // The this passed to GrantPermissionListener2 is the anonymous click listener,
                    // not the activity.
                    new AlertDialog.Builder(activity)
                            .setTitle("我们将要索取一些权限！")
                            .setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，" +
                                    "从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。")
                            .setPositiveButton("授权", new GrantPermissionListener2(this))
                            .setNegativeButton("关闭", new CancelDialogListener(0)).setCancelable(false)
                            .show();
                }
            }
        });
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the same permission as the read button, through the array form of
                // isGranted.
                String[] permissionList = new String[]{Permission.MANAGE_EXTERNAL_STORAGE};
                if (XXPermissions.isGranted(UserData_ReadAndImport.this, permissionList)) {
                    // Each checked exception is wrapped in a RuntimeException and rethrown, so the
                    // failure leaves the click handler instead of reaching importUserData's
                    // failure dialog.
                    try {
                        importUserData();
                    } catch (InvalidAlgorithmParameterException e) {
                        throw new RuntimeException(e);
                    } catch (NoSuchPaddingException e) {
                        throw new RuntimeException(e);
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    } catch (InvalidKeyException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    new AlertDialog.Builder(UserData_ReadAndImport.this)
                            .setTitle("我们将要索取一些权限！")
                            .setMessage("我们将索取你的文件存储权限，目的是为了保存用户自定义数据，导入、导出自定义数据、导入联系人信息，保存用户设定等，" +
                                    "从而获得更好的输入体验，如果你拒绝该权限，依然可以使用输入法的基本操作，请你谨慎授权。")
                            .setPositiveButton("授权", new AllFilesAuthorizeListener(0, this)).setNegativeButton("关闭", new CancelClickListener(0)).setCancelable(false)
                            .show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Finishes the activity for the toolbar item with this id; every other item goes to the
        // default handling.
        if (itemId == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
