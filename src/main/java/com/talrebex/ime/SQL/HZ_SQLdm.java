/*
 * Opens or creates the private dictcn.db database and makes sure its two tables exist before
 * returning the handle. Each call opens a new connection that the caller owns.
 */
package com.talrebex.ime.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 汉字拼音数据库 (dictcn.db) 打开助手：汉字拼音表 hz_py_tb 与中文用户词库 user_dict_tb。
 * 其它调用处的同一助手名也指向本类：database.CnDictDbHelper、dbhelper.CnDictDbHelper、dict.CnDictDbHelper、
 * database.CnDictDatabase、t9.CnDictDatabase、db.DatabaseProvider、database.DatabaseProvider。
 * 每次调用都返回一个新打开的连接。不带任何词库内容，只建表。
 */
public class HZ_SQLdm {

    public static final String DB_NAME = "dictcn.db";

    public SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // Because each statement uses create table if not exists, repeat calls leave existing
        // tables and their rows untouched.
        db.execSQL("create table if not exists hz_py_tb (_id integer primary key autoincrement, ch_column text, py_column text, use_column integer, frequency_column integer)");
        db.execSQL("create table if not exists user_dict_tb (_id integer primary key autoincrement, py_column text, t9_py_column text, ch_column text, use_column integer, frequency_column integer)");
        return db;
    }

    /**
     * Shorthand for a one-off helper instance; it gives the same result as openDatabase.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        return new HZ_SQLdm().openDatabase(context);
    }
}
