/*
 * Looks up Chinese words by pinyin prefix across a built-in table and a user dictionary table,
 * returning at most 200 entries; the public database field is not set here and must be assigned
 * before queryByPinyin runs.
 */
package data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WordEntry;
import com.talrebex.ime.SQL.HZ_SQLdm;

import java.util.ArrayList;

/**
 * 功能： 中文单词查询
 */
public class WordLookup {
    public HZ_SQLdm options;

    private ArrayList<WordEntry> results;
    public SQLiteDatabase database;

    public WordLookup() {
        this.options = new HZ_SQLdm();
    }

    public ArrayList<WordEntry> queryByPinyin(String words) {
        results =  new ArrayList<WordEntry>();
        String sql = "select ch_column,_id,use_column,frequency_column from hz_py_tb where py_column like ?"
                + " union select ch_column,_id,use_column,frequency_column from user_dict_tb where py_column like ?"
                + " order by _id asc ,use_column asc,frequency_column desc limit 200";
        // Both arguments get a trailing %, so input ni matches ni, nin and ning; UNION drops
        // duplicate rows, and sorting by _id first means use and frequency only break ties.
        Cursor cursor = database.rawQuery(sql, new String[]{words + "%", words + "%"});
        // When nothing matches, the list holds one default WordEntry instead of being empty.
        if (cursor.getCount() < 1) {
            WordEntry e = new WordEntry();
            results.add(e);
        } else {
            while(cursor.moveToNext()) {
                String ch = cursor.getString(cursor.getColumnIndex("ch_column"));
                WordEntry e = new WordEntry(ch);
                results.add(e);
            }
        }
        cursor.close();
        return results;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public HZ_SQLdm getOptions() {
        return options;
    }


}
