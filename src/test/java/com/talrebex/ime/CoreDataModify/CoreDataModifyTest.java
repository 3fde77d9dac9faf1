/*
 * Robolectric tests of the dictionary editor, backup and restore, data wipe and picker activities,
 * run against the app's SQLite databases opened through SQLdm and HZ_SQLdm. Each test seeds rows
 * with raw SQL before building its activity, so the activity sees them on setup. It then drives
 * spinners, buttons, list item clicks and AlertDialogs, and checks dialog messages, list counts
 * and table rows. Backup and export files go to fixed /sdcard paths: removeBackupFiles deletes the
 * two backup files after each test, and the export test deletes its own file.
 */
package com.talrebex.ime.CoreDataModify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrebex.ime.R;
import com.talrebex.ime.SQL.HZ_SQLdm;
import com.talrebex.ime.SQL.SQLdm;
import com.talrebex.ime.ime.CoreDataModify.Diy_Show_Bialog_Box;
import com.talrebex.ime.ime.CoreDataModify.SelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CoreDataModifyTest {
    /**
     * The fixed folder where the backup button writes udd_yi_rb.ls and udd_cn_rb.ls.
     */
    private static final String BACKUP_DIR = "/sdcard/LsIO_Cache/RestoreAndBackup/Database/";
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void removeBackupFiles() {
        new File(BACKUP_DIR + "udd_yi_rb.ls").delete();
        new File(BACKUP_DIR + "udd_cn_rb.ls").delete();
    }

    /**
     * The activities report every result through an AlertDialog message, so tests compare that
     * text.
     */
    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * The tests that search region 1 seed tyyw_dbfypy_tb.
     */
    private void search(DataModifyMainActivity activity, int region, String prefix) {
        ((Spinner) activity.findViewById(R.id.sp)).setSelection(region);
        // Idling lets the spinner's selection callback run before the prefix is typed and search
        // is clicked; without it the search could use the old region.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.search_et)).setText(prefix);
        activity.findViewById(R.id.search_button).performClick();
    }

    @Test
    public void editRowThenSearchFindsTheNewValuesAndLogsTheChange() {
        SQLiteDatabase db = new SQLdm().openDatabase(context);
        // Only the row with id 7 matches the first search prefix, so the dialog reports one row.
        db.execSQL("insert into tyyw_dbfypy_tb (_id,yw_column,bh_column,chs_column) values (7,'ꀀ','it','一')");
        db.execSQL("insert into tyyw_dbfypy_tb (_id,yw_column,bh_column,chs_column) values (8,'ꀁ','ix','二')");
        DataModifyMainActivity activity = Robolectric.buildActivity(DataModifyMainActivity.class).setup().get();

        search(activity, 1, "ꀀ");
        assertEquals("成功提取1条核心词库数据！", message(ShadowAlertDialog.getLatestAlertDialog()));
        ListView lv = activity.findViewById(R.id.search_result_listview);
        shadowOf(lv).performItemClick(0);
        // Item 0 of the row menu is edit; saving the edit closes the dialog and refreshes the list
        // with the old prefix, which now matches nothing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 修改
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((DiyDemo1) edit.findViewById(R.id.update_yw)).setText("ꀂ");
        ((DiyDemo1) edit.findViewById(R.id.update_chs)).setText("三");
        edit.findViewById(R.id.update_button).performClick();
        assertFalse(edit.isShowing());
        assertEquals(0, lv.getCount()); // the edited row no longer matches "ꀀ"

        search(activity, 1, "ꀂ");
        assertEquals("成功提取1条核心词库数据！", message(ShadowAlertDialog.getLatestAlertDialog()));
        shadowOf(lv).populateItems();
        assertEquals("三", ((TextView) lv.getChildAt(0).findViewById(R.id.hy_text)).getText().toString());
        // The edit is logged in coredata_modify_tb under the row's id, 7, with the new Chinese
        // value.
        Cursor log = db.rawQuery("select _id,chs_column from coredata_modify_tb", null);
        assertTrue(log.moveToNext());
        assertEquals("7 三", log.getInt(0) + " " + log.getString(1));
    }

    /**
     * Adding a pronunciation creates a second row with the same Yi text, so the search finds 2.
     * Deleting one after confirming leaves 1, and the export writes that 1 changed row.
     */
    @Test
    public void addPronunciationThenDeleteThenExportTheTable() {
        new SQLdm().openDatabase(context).execSQL("insert into tyyw_dbfypy_tb (_id,yw_column,bh_column,chs_column) values (1,'ꀀ','it','一')");
        DataModifyMainActivity activity = Robolectric.buildActivity(DataModifyMainActivity.class).setup().get();
        search(activity, 1, "ꀀ");
        ListView lv = activity.findViewById(R.id.search_result_listview);

        shadowOf(lv).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 添加注音
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((DiyDemo1) add.findViewById(R.id.update_bh)).setText("ix");
        add.findViewById(R.id.update_button).performClick();
        search(activity, 1, "ꀀ");
        assertEquals("成功提取2条核心词库数据！", message(ShadowAlertDialog.getLatestAlertDialog()));

        shadowOf(lv).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 删除
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete result dialog appears only after the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功，并重新成功提取1条核心词库数据！", message(ShadowAlertDialog.getLatestAlertDialog()));

        activity.findViewById(R.id.export_button).performClick();
        File out = new File("/sdcard/LsIO_Cache/Out/YI/cdm_yi.ls");
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("成功导出1条修改后的数据到SD卡"));
        // delete returns true only if the export file existed, and it also removes the file for
        // later tests.
        assertTrue(out.delete());
    }

    /**
     * Ids 1 and 2 are taken, so the added row must get 3. The list shows 2 rows right after the
     * add, with no new search.
     */
    @Test
    public void addPronunciationTakesAnUnusedIdAndShowsTheNewRow() {
        SQLiteDatabase db = new SQLdm().openDatabase(context);
        db.execSQL("insert into tyyw_dbfypy_tb (_id,yw_column,bh_column,chs_column) values (1,'ꀀ','it','一')");
        db.execSQL("insert into tyyw_dbfypy_tb (_id,yw_column,bh_column,chs_column) values (2,'ꀁ','ix','二')");
        DataModifyMainActivity activity = Robolectric.buildActivity(DataModifyMainActivity.class).setup().get();
        search(activity, 1, "ꀀ");
        ListView lv = activity.findViewById(R.id.search_result_listview);

        shadowOf(lv).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 添加注音
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((DiyDemo1) add.findViewById(R.id.update_bh)).setText("iy");
        add.findViewById(R.id.update_button).performClick();

        assertEquals(2, lv.getCount());
        Cursor c = db.rawQuery("select _id from tyyw_dbfypy_tb where bh_column = 'iy'", null);
        assertTrue(c.moveToNext());
        assertEquals(3, c.getInt(0));
    }

    @Test
    public void backupThenRestoreRefillsEmptiedUserTables() {
        SQLiteDatabase yi = new SQLdm().openDatabase(context);
        SQLiteDatabase cn = new HZ_SQLdm().openDatabase(context);
        // use_column is first 3 and then updated to 7, so the restored 7 shows the backup reads
        // current values.
        yi.execSQL("insert into user_dict_tb (_id,yw_column,bh_column,t9_bh_column,use_column,chs_column) values (1,'ꀀ','abc','222',3,'一')");
        cn.execSQL("insert into user_dict_tb (py_column,t9_py_column,ch_column,use_column,frequency_column) values ('zhong','94664','中',1,5)");
        yi.execSQL("update user_dict_tb set use_column = 7");
        DataRestoreAndBackupMainActivity activity = Robolectric.buildActivity(DataRestoreAndBackupMainActivity.class).setup().get();

        activity.findViewById(R.id.backup_button).performClick();
        // The count of 2 is one row from each database.
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("成功备份2条数据"));
        // Both tables are emptied so the restore message counts only restored rows.
        yi.execSQL("delete from user_dict_tb");
        cn.execSQL("delete from user_dict_tb");

        activity.findViewById(R.id.restore_button).performClick();
        assertEquals("成功恢复备份彝文数据：1条。成功恢复备份中文数据：1条。", message(ShadowAlertDialog.getLatestAlertDialog()));
        Cursor c = yi.rawQuery("select yw_column,bh_column,t9_bh_column,chs_column,use_column from user_dict_tb", null);
        assertTrue(c.moveToNext());
        assertEquals("ꀀ abc 222 一 7", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
        c = cn.rawQuery("select ch_column,py_column from user_dict_tb", null);
        assertTrue(c.moveToNext());
        assertEquals("中 zhong", c.getString(0) + " " + c.getString(1));
    }

    @Test
    public void wipeDeletesFilesInsideTheAppDataFolder() throws Exception {
        // The file sits two folders deep in the app data folder, so the wipe has to delete inside
        // subfolders.
        File nested = new File(context.getApplicationInfo().dataDir, "files/udd/mspy.ls");
        nested.getParentFile().mkdirs();
        assertTrue(nested.createNewFile());
        DataDeleteMainActivity activity = Robolectric.buildActivity(DataDeleteMainActivity.class).setup().get();

        activity.findViewById(R.id.delete_button).performClick();
        // The wipe runs only after the confirm button; idling then lets its result dialog appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(nested.exists());
        assertEquals("输入法数据清除成功，请重启输入法！", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    /**
     * The opening list count equals the two rows seeded into tyyw_xbfypy_tb, while the search
     * finds the tyyw_tb row with id 5. One tap leaves the picker open; a second tap on the same
     * row finishes it with RESULT_OK and that row's values.
     */
    @Test
    public void pickerOpenedAloneListsAndSearchesTheYiDatabaseAndReturnsTheRowTappedTwice() {
        SQLiteDatabase db = new SQLdm().openDatabase(context);
        db.execSQL("insert into tyyw_xbfypy_tb (_id,yw_column,bh_column,chs_column) values (1,'ꀀ','it','一')");
        db.execSQL("insert into tyyw_xbfypy_tb (_id,yw_column,bh_column,chs_column) values (2,'ꀁ','ix','二')");
        db.execSQL("insert into tyyw_tb (_id,yw_column,bh_column,chs_column) values (5,'ꀉ','ip','三')");
        DataModifyMainActivity.sqLiteDatabase = null; // a fresh process: the editor has not run
        SelectActivity picker = Robolectric.buildActivity(SelectActivity.class).setup().get();

        ListView lv = picker.findViewById(R.id.select_view_list_view);
        assertEquals(2, lv.getAdapter().getCount());
        // AsyncTask work is run at once on the calling thread, so the search started by typing
        // finishes and its posted result is delivered by the following idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((Diy_Show_Bialog_Box) picker.findViewById(R.id.select_name_view)).inputView.setText("ꀉ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        assertFalse(picker.isFinishing());
        shadowOf(lv).performItemClick(0);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The extras id, number, name and age carry the row's _id, yw_column, bh_column and
        // chs_column in that order.
        assertEquals("5 ꀉ ip 三", result.getStringExtra("id") + " " + result.getStringExtra("number") + " "
                + result.getStringExtra("name") + " " + result.getStringExtra("age"));
    }
}
