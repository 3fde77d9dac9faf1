/*
 * Checks the schema of the Yi and Chinese databases as opened by SQLdm and HZ_SQLdm. Rows are
 * inserted with the statements the app's screens use and read back with their queries. A lookup by
 * pinyin prefix must see rows from both Chinese tables. The Yi database is closed midway and
 * reopened through a new SQLdm instance.
 */
package com.talrebex.ime.SQL;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.data.WordEntry;
import data.db.WordLookup;

@RunWith(RobolectricTestRunner.class)
public class SQLdmTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void yiSchemaTakesTheScreensInsertsAndAnswersTheirQueries() throws Exception {
        SQLiteDatabase db = SQLdm.getDatabase(context);
        // 标准表：select * 后按位置读 1, 2, 5, 7, 8, 9
        db.execSQL("insert into tyyw_tb (_id,yw_column,bh_column,chs_column,stroke_bm_column,stroke_cs_column,structure_bm_column) values (?,?,?,?,?,?,?)",
                new Object[]{1, "ꀀ", "it", "一", "120", "3", "2"});
        // stroke_bm_column is fifth in this insert but is read at index 7, so these positions
        // follow the table's declared column order, not the order in the insert.
        Cursor c = db.rawQuery("select * from 'tyyw_tb' where  yw_column like ?", new String[]{"ꀀ"});
        c.moveToNext();
        assertEquals("ꀀ|it|一|120|3|2", c.getString(1) + "|" + c.getString(2) + "|" + c.getString(5) + "|"
                + c.getString(7) + "|" + c.getString(8) + "|" + c.getString(9));
        // 方言区表与修改记录
        db.execSQL("insert into 'tyyw_gx_ll_tb'(_id,yw_column,bh_column,chs_column) values(?, ?, ?, ?) ", new Object[]{"1", "ꀁ", "ix", "二"});
        // Only _id is set, yet the query below names five columns, so those columns must exist in
        // coredata_modify_tb.
        db.execSQL("insert into coredata_modify_tb(_id) values(?) ", new Object[]{"1"});
        // A second row with the same _id must be accepted, which means coredata_modify_tb has no
        // unique key on _id; the count below is 2.
        db.execSQL("insert into coredata_modify_tb(_id) values(?) ", new Object[]{"1"});
        // The value is wrapped in %, so any yw_column containing the character matches.
        c = db.rawQuery("select * from 'tyyw_gx_ll_tb' where  yw_column like ?", new String[]{"%ꀁ%"});
        c.moveToNext();
        assertEquals("ꀁ ix 二", c.getString(1) + " " + c.getString(2) + " " + c.getString(5));
        assertEquals(2, db.rawQuery("select _id,yw_column,bh_column,use_column,chs_column from coredata_modify_tb", null).getCount());
        // 笔画表与生词本
        db.execSQL("insert into stroke_base_tb (stroke_bm_column, stroke_name_column) values (?,?)", new Object[]{"12", "横竖"});
        c = db.rawQuery("select * from 'stroke_base_tb' where  stroke_bm_column like ?", new String[]{"12"});
        c.moveToNext();
        assertEquals("横竖", c.getString(1));
        db.execSQL("insert into dict_glossary_notebook_tb (yw_column,bh_column,chs_column) values (?,?,?)", new Object[]{"ꀀ", "it", "一"});
        c = db.rawQuery("select * from dict_glossary_notebook_tb", null);
        c.moveToNext();
        // Read by column name, so only the column's existence matters here, not its position.
        assertEquals("一", c.getString(c.getColumnIndexOrThrow("chs_column")));
        // 用户词库：_id 为彝文长度，可重复
        String insert = "insert into user_dict_tb (_id,yw_column,bh_column,t9_bh_column,use_column,chs_column) values (?,?,?,?,?,?) ";
        db.execSQL(insert, new Object[]{"1", "ꀀ", "it", "48", "2", "一"});
        db.execSQL(insert, new Object[]{"1", "ꀁ", "ix", "49", "2", "二"});
        db.close();

        // 上一个页面关闭了数据库，下一个页面照样能用
        SQLiteDatabase again = new SQLdm().openDatabase(context);
        // Both user_dict_tb rows share _id 1 and are still counted.
        assertEquals(2, again.rawQuery("select yw_column,bh_column,use_column from user_dict_tb", null).getCount());
    }

    @Test
    public void chineseUserWordsAreFoundByPinyinPrefix() {
        SQLiteDatabase db = HZ_SQLdm.getDatabase(context);
        db.execSQL("insert into user_dict_tb (py_column,t9_py_column,ch_column,use_column,frequency_column) values (?,?,?,?,?) ",
                new Object[]{"zhong", "94664", "中", "1", "5"});
        db.execSQL("insert into hz_py_tb (ch_column,py_column,use_column,frequency_column) values (?,?,?,?)",
                new Object[]{"钟", "zhong", 1, 3});
        db.close();

        WordLookup lookup = new WordLookup();
        // The lookup gets its connection through its own options object rather than from the
        // HZ_SQLdm.getDatabase call above.
        lookup.database = lookup.getOptions().openDatabase(context);
        ArrayList<WordEntry> words = lookup.queryByPinyin("zho");
        // "zho" is only a prefix; 2 results means both the user_dict_tb row and the hz_py_tb row
        // for "zhong" matched.
        assertEquals(2, words.size());
    }
}
