/*
 * Drives the screens that manage user-defined words for the Yi and Chinese input databases. It
 * covers adding words, listing them, editing or deleting a row through its dialogs, and clearing
 * the table. It also covers exporting to and importing from external storage, and uploading to and
 * querying a Bmob server table. Each test works through the activities, dialogs and toasts, then
 * checks the tables with SQL through fresh SQLdm or HZ_SQLdm connections. Files under /sdcard are
 * registered so the @After method removes them before the next test.
 */
package com.talrebex.ime.dbWriteRead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talrebex.ime.R;
import com.talrebex.ime.SQL.HZ_SQLdm;
import com.talrebex.ime.SQL.SQLdm;
import com.talrebex.ime.ime.DB_WriteRead.UserDataSubmit_Yi;
import com.talrebex.ime.ime.DB_WriteRead.UserData_ReadAndExport;
import com.talrebex.ime.ime.DB_WriteRead.UserDefinedData_Add_CN;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

@RunWith(RobolectricTestRunner.class)
public class UserWordsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds files registered by sdcard(path); each one is deleted after the test, whether or not
     * it was ever created.
     */
    private final List<File> written = new ArrayList<>();

    @After
    public void removeSdcardFiles() {
        for (File f : written) f.delete();
    }

    private static void idle() {
        // Runs everything posted to the main looper, so deferred click work, dialogs and toasts
        // are in place before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        // This is always the most recently shown dialog, so after a click opens a new dialog, the
        // helpers below act on that one.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void press(int button) {
        // button is a DialogInterface constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
        dialog().getButton(button).performClick();
        idle();
    }

    /** Text of the custom toast (yc_mytoast_layout). */
    private static String customToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom layout, so its text is read from the textView1 view inside it.
        return ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // Builds the list's rows first; getView with a null convertView then inflates a fresh row
        // for the position.
        shadowOf(list).populateItems();
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private String query(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            // Columns are joined by commas and each row ends with a semicolon, so a count query
            // yields, for example, "1;". A null column appears as the text null.
            for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 ? "" : ",").append(c.getString(i));
            sb.append(";");
        }
        c.close();
        return sb.toString();
    }

    private String yi(String sql) {
        // Each call opens a new connection, so it sees whatever the activity under test has
        // written.
        return query(new SQLdm().openDatabase(context), sql);
    }

    private String cn(String sql) {
        return query(new HZ_SQLdm().openDatabase(context), sql);
    }

    private UserDefinedData_Add addYi(String word, String code, String chs, String frequency) {
        // setup drives the activity through its lifecycle to resumed, so its views exist before
        // the fields are filled.
        UserDefinedData_Add add = Robolectric.buildActivity(UserDefinedData_Add.class).setup().get();
        type(add, R.id.et_yi, word);
        type(add, R.id.et_code, code);
        type(add, R.id.et_chs, chs);
        type(add, R.id.et_frequency, frequency);
        // Any of the strings may be empty; an empty frequency is stored as the length of the code.
        click(add, R.id.ButtonAdd);
        return add;
    }

    private void addCn(String ch, String py, String frequency) {
        UserDefinedData_Add_CN add = Robolectric.buildActivity(UserDefinedData_Add_CN.class).setup().get();
        type(add, R.id.et_yi, ch);
        type(add, R.id.et_code, py);
        type(add, R.id.et_frequency, frequency);
        click(add, R.id.ButtonAdd);
    }

    /** All-files access as Settings would set it (the app op of this package). */
    private void allFilesAccess(boolean allowed) {
        // Registers an external storage directory so that /sdcard paths resolve in the test.
        ShadowEnvironment.addExternalDir("sdcard");
        // Sets the manage-external-storage app op for this app's uid and package, which grants or
        // refuses all-files access.
        context.getSystemService(AppOpsManager.class).setMode("android:manage_external_storage", Process.myUid(),
                context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private File sdcard(String path) {
        // Only builds the File and records it for cleanup; nothing is created on disk here.
        File f = new File(path);
        written.add(f);
        return f;
    }

    @Test
    public void addYiWordStoresTheTypedFrequencyThenListShowsIt() {
        addYi("ꆈꌠ", "nuosu", "彝族", "7");
        assertEquals("自定义编码添加成功", ShadowToast.getTextOfLatestToast());
        // With the frequency left empty, use_column becomes 2, the length of the code "it".
        addYi("ꀀ", "it", "一", "");   // no frequency typed: the code's length
        // t9_bh_column is the code spelt on a phone keypad: nuosu gives n6 u8 o6 s7 u8, or 68678,
        // and it gives 48. Rows come back in insert order.
        assertEquals("ꆈꌠ,nuosu,68678,7,彝族;ꀀ,it,48,2,一;", yi("select yw_column,bh_column,t9_bh_column,use_column,chs_column from user_dict_tb"));

        UserData_ReadAndExport list = Robolectric.buildActivity(UserData_ReadAndExport.class).setup().get();
        click(list, R.id.bt_read_user);
        assertEquals("成功提取2条用户自定义数据！", dialogMessage());
        ListView lv = list.findViewById(R.id.char_record_lv);
        assertEquals("ꆈꌠ", row(lv, 0, R.id.recode_char));
        assertEquals("nuosu", row(lv, 0, R.id.txt_code));
        assertEquals("彝族", row(lv, 0, R.id.txt_cn_translate));
        // The list shows use values as floating-point numbers, so 7 appears as 7.0.
        assertEquals("7.0", row(lv, 0, R.id.txt_use));
    }

    @Test
    public void yiClearAllOnlyAfterYes() {
        UserDefinedData_Add add = addYi("ꀀ", "it", "一", "");

        click(add, R.id.bt_clr_id);
        // Cancelling keeps the row and only shows a toast.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("你已取消。", ShadowToast.getTextOfLatestToast());
        assertEquals("1;", yi("select count(*) from user_dict_tb"));

        click(add, R.id.bt_clr_id);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0;", yi("select count(*) from user_dict_tb"));
    }

    @Test
    public void addChineseWordThenListShowsIt_clearAllAfterYes() {
        addCn("你好", "nihao", "8");
        // frequency_column keeps the typed 8, while use_column comes out as 2.
        assertEquals("nihao,你好,2,8;", cn("select py_column,ch_column,use_column,frequency_column from user_dict_tb"));

        UserData_ReadAndExport_CN list = Robolectric.buildActivity(UserData_ReadAndExport_CN.class).setup().get();
        click(list, R.id.bt_read_user);
        // A second read replaces the list rather than adding to it, so the count stays 1.
        click(list, R.id.bt_read_user);
        assertEquals("成功提取1条用户自定义数据！", dialogMessage());
        ListView lv = list.findViewById(R.id.user_customize_lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("你好", row(lv, 0, R.id.txt_char));
        assertEquals("nihao", row(lv, 0, R.id.txt_code));

        UserDefinedData_Add_CN add = Robolectric.buildActivity(UserDefinedData_Add_CN.class).setup().get();
        click(add, R.id.bt_clr_id);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("已成功清除所有用户自定义数据", ShadowToast.getTextOfLatestToast());
        assertEquals("0;", cn("select count(*) from user_dict_tb"));
    }

    @Test
    public void editYiWordThenListShowsNewValues_deleteRemovesIt() {
        addYi("ꆈꌠ", "nuosu", "彝族", "7");
        UserData_ReadAndExport list = Robolectric.buildActivity(UserData_ReadAndExport.class).setup().get();
        click(list, R.id.bt_read_user);
        ListView lv = list.findViewById(R.id.char_record_lv);

        shadowOf(lv).performItemClick(0);
        // In the row dialog, the first item edits the row and the second deletes it.
        shadowOf(dialog()).clickOnItem(0);   // 修改
        idle();
        AlertDialog edit = dialog();
        ((UserDiyView) edit.findViewById(R.id.update_name)).setText("nuo");
        ((UserDiyView) edit.findViewById(R.id.update_age)).setText("12");
        edit.findViewById(R.id.update_button).performClick();
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(list, R.id.bt_read_user);
        assertEquals("nuo", row(lv, 0, R.id.txt_code));
        assertEquals("12.0", row(lv, 0, R.id.txt_use));
        // The edit changes only the code and use; the Chinese meaning stays as it was.
        assertEquals("彝族", row(lv, 0, R.id.txt_cn_translate));

        shadowOf(lv).performItemClick(0);
        shadowOf(dialog()).clickOnItem(1);   // 删除
        idle();
        // Deleting asks for confirmation in a further dialog, which is accepted here.
        press(DialogInterface.BUTTON_POSITIVE);
        click(list, R.id.bt_read_user);
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void editChineseWordThenListShowsNewPinyin_deleteRemovesIt() {
        addCn("你好", "nihao", "");
        UserData_ReadAndExport_CN list = Robolectric.buildActivity(UserData_ReadAndExport_CN.class).setup().get();
        click(list, R.id.bt_read_user);
        ListView lv = list.findViewById(R.id.user_customize_lv);

        shadowOf(lv).performItemClick(0);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        AlertDialog edit = dialog();
        ((UserDiyView) edit.findViewById(R.id.update_name)).setText("nh");
        ((UserDiyView) edit.findViewById(R.id.update_age)).setText("9");
        edit.findViewById(R.id.update_button).performClick();
        idle();
        assertEquals("nh,你好,9;", cn("select py_column,ch_column,frequency_column from user_dict_tb"));

        click(list, R.id.bt_read_user);
        assertEquals("nh", row(lv, 0, R.id.txt_code));

        shadowOf(lv).performItemClick(0);
        shadowOf(dialog()).clickOnItem(1);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // The row is gone from the table itself, not only from the list.
        assertEquals("0;", cn("select count(*) from user_dict_tb"));
    }

    @Test
    public void exportYiThenImportIntoEmptiedTable() throws Exception {
        addYi("ꆈꌠ", "nuosu", "彝族", "7");
        addYi("ꀀ", "it", "一", "3");
        // Raises the use value of ꀀ to 9 after adding it with 3, so the import result shows
        // whether use is taken from the file.
        new SQLdm().openDatabase(context).execSQL("update user_dict_tb set use_column = 9 where yw_column = 'ꀀ'");
        allFilesAccess(true);
        UserData_ReadAndExport list = Robolectric.buildActivity(UserData_ReadAndExport.class).setup().get();
        click(list, R.id.bt_export_user);
        // Export writes under Out/YI, while import reads the file directly under LsIO_Cache, so
        // the test copies it there.
        File out = sdcard("/sdcard/LsIO_Cache/Out/YI/udd_yi.ls");
        assertTrue(dialogMessage().startsWith("成功导出2条用户自定义数据到SD卡"));
        assertTrue(out.exists());

        Files.copy(out.toPath(), sdcard("/sdcard/LsIO_Cache/udd_yi.ls").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Empties the table, so every row present afterwards came from the import.
        new SQLdm().openDatabase(context).execSQL("delete from user_dict_tb");

        UserData_ReadAndImport in = Robolectric.buildActivity(UserData_ReadAndImport.class).setup().get();
        click(in, R.id.bt_read);
        // A count of 2 from the read step shows both exported rows reached the file.
        assertEquals("已成功从SD卡提取出2条用户自定义数据！", dialogMessage());
        click(in, R.id.bt_import);
        assertEquals("成功导入2条用户自定义数据！", dialogMessage());
        // Rows return in the original order with their T9 codes, and _id again follows the Yi
        // word's length: 2 for the two-character word and 1 for ꀀ.
        assertEquals("ꆈꌠ,nuosu,68678,彝族;ꀀ,it,48,一;",
                yi("select yw_column,bh_column,t9_bh_column,chs_column from user_dict_tb"));
        // the exported use value is imported, not the code length
        assertEquals("2,7;1,9;", yi("select _id,use_column from user_dict_tb"));
    }

    @Test
    public void exportChineseThenImportIntoEmptiedTable() throws Exception {
        addCn("你好", "nihao", "");
        addCn("中国", "zhongguo", "");
        UserData_ReadAndExport_CN list = Robolectric.buildActivity(UserData_ReadAndExport_CN.class).setup().get();
        click(list, R.id.bt_export_user);
        File out = sdcard("/sdcard/LsIO_Cache/Out/CN/udd_cn.ls");
        assertTrue(dialogMessage().startsWith("成功导出2条用户自定义数据到SD卡"));

        Files.copy(out.toPath(), sdcard("/sdcard/LsIO_Cache/udd_cn.ls").toPath(), StandardCopyOption.REPLACE_EXISTING);
        new HZ_SQLdm().openDatabase(context).execSQL("delete from user_dict_tb");

        UserData_ReadAndImport_CN in = Robolectric.buildActivity(UserData_ReadAndImport_CN.class).setup().get();
        // The Chinese import screen goes straight to import, without a separate read click.
        click(in, R.id.bt_import);
        assertEquals("成功导入2条用户自定义数据！", dialogMessage());
        // T9 codes are spelt on a phone keypad: nihao gives 64426 and zhongguo gives z9 h4 o6 n6
        // g4 g4 u8 o6, or 94664486.
        assertEquals("nihao,64426,你好;zhongguo,94664486,中国;",
                cn("select py_column,t9_py_column,ch_column from user_dict_tb"));
    }

    @Test
    public void exportWithoutPermissionAsksForAllFilesAccess() {
        allFilesAccess(false);
        UserData_ReadAndExport list = Robolectric.buildActivity(UserData_ReadAndExport.class).setup().get();
        click(list, R.id.bt_export_user);
        // With access refused, export stops at a dialog asking for permissions.
        assertEquals("我们将要索取一些权限！", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent asked = shadowOf(list).getNextStartedActivity();
        // The positive button opens the system page that grants all-files access.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.getAction());

        click(list, R.id.bt_export_user);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        // getNextStartedActivity consumes the intent it returns, so null here means the negative
        // button started nothing new.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void uploadThenQueryShowsTheUsersRows() {
        MyUser user = new MyUser();
        user.setUsername("阿依");
        user.setPassword("123456");
        // Signing up leaves a current user for the upload and query buttons, which otherwise
        // report not logged in; the result of the sign-up is ignored.
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, cn.bmob.v3.exception.BmobException e) {
            }
        });
        idle();
        addYi("ꆈꌠ", "nuosu", "彝族", "7");
        addYi("ꀀ", "it", "一", "3");

        UserData_ReadAndExport list = Robolectric.buildActivity(UserData_ReadAndExport.class).setup().get();
        ((Spinner) list.findViewById(R.id.spinner_fyq)).setSelection(2);
        click(list, R.id.update_submit_data_to_the_server_button);
        assertEquals("成功推送2条数据到服务器，请耐心等待服务器处理后返回的信息提示。", customToast());

        click(list, R.id.qurery_submit_data_to_the_server_button);
        ListView lv = list.findViewById(R.id.char_record_lv);
        assertEquals(2, lv.getAdapter().getCount());
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            words.add(row(lv, i, R.id.recode_char));
            // Each row from the server query carries its objectId in recode_id.
            assertFalse(row(lv, i, R.id.recode_id).isEmpty());   // the server objectId
        }
        assertTrue(words.contains("ꆈꌠ") && words.contains("ꀀ"));

        // 修改 on a server row edits that row on the server; 查询 again shows it
        shadowOf(lv).performItemClick(0);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        ((UserDiyView) dialog().findViewById(R.id.update_name)).setText("xyz");
        dialog().findViewById(R.id.update_button).performClick();
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        click(list, R.id.qurery_submit_data_to_the_server_button);
        assertEquals("xyz", row(lv, 0, R.id.txt_code));
        // The server-side edit leaves the local table untouched: the codes are still nuosu and it,
        // and group_concat joins them into one row.
        assertEquals("nuosu,it;", yi("select group_concat(bh_column) from user_dict_tb"));

        List<UserDataSubmit_Yi> stored = new ArrayList<>();
        BmobQuery<UserDataSubmit_Yi> q = new BmobQuery<>();
        // Finds the uploaded rows by their author field, which holds the signed-up username.
        q.addWhereEqualTo("submit_upload_author", "阿依");
        q.findObjects(new FindListener<UserDataSubmit_Yi>() {
            @Override
            public void done(List<UserDataSubmit_Yi> l, cn.bmob.v3.exception.BmobException e) {
                stored.addAll(l);
            }
        });
        idle();
        assertEquals(2, stored.size());
        assertEquals("东南部方言区", stored.get(0).getChar_yi_fyq());

        // an edit the server doesn't save says so
        File table = new File(context.getFilesDir(), "bmob/UserDataSubmit_Yi.json");
        // Replacing the table's JSON file under files/bmob with a directory makes the next server
        // save fail.
        assertTrue(table.delete() && table.mkdirs());
        shadowOf(lv).performItemClick(0);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        dialog().findViewById(R.id.update_button).performClick();
        idle();
        // The failed save is reported with a toast that begins with 修改失败.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("修改失败"));
    }

    @Test
    public void uploadOrQueryWithoutLoginShowsNotLoggedIn() {
        UserData_ReadAndExport list = Robolectric.buildActivity(UserData_ReadAndExport.class).setup().get();
        click(list, R.id.update_submit_data_to_the_server_button);
        // Both server buttons check login first and show the same custom toast.
        assertEquals("尚未登录，请登陆后在进行操作", customToast());
        click(list, R.id.qurery_submit_data_to_the_server_button);
        assertEquals("尚未登录，请登陆后在进行操作", customToast());
    }
}
