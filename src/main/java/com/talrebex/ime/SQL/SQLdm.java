/*
 * Opens or creates the private dictyi.db database, makes sure its schema exists, and returns a
 * fresh connection on each call. The schema is tyyw_tb with extra stroke and structure columns,
 * plus one table for each REGION_TABLES entry built from WORD_COLUMNS. It also holds tables for
 * stroke names, core-data edits, a glossary notebook and user_dict_tb.
 */
package com.talrebex.ime.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * 彝文数据库 (dictyi.db) 打开助手：核心词库各方言区表、笔画表、核心数据修改记录、生词本、用户词库。
 * 其它调用处的同一助手名也指向本类：db.CodeDbHelper、database.CodeDbHelper、dbhelper.CodeDbHelper、
 * dictdb.T9DictDatabase、database.T9DictDatabase、t9.T9DictDatabase、data.DbHelper、database.DbHelper、
 * storage.DbHelper。
 * 每次调用都返回一个新打开的连接，所以某个页面关闭了自己拿到的数据库不会影响下一个页面。
 * 不带任何词库内容，只建表。
 */
public class SQLdm {

    public static final String DB_NAME = "dictyi.db";

    // 各方言区词表：列位置 1 彝文，2 编码/读音，5 汉文释义
    private static final String[] REGION_TABLES = {
            "tyyw_dbfypy_tb", "tyyw_dnbfypy_tb", "tyyw_nbfypy_tb", "tyyw_xbfypy_tb", "tyyw_bbfypy_tb",
            "tyyw_zbfypy_tb", "tyyw_bbfypy_xd_tb", "tyyw_bbfypy_adsd_tb", "tyyw_db_lq_tb", "tyyw_db_df_tb",
            "tyyw_db_bj_tb", "tyyw_db_px_tb", "tyyw_nb_sp_tb", "tyyw_zb_yr_tb", "tyyw_gx_ll_tb"};

    /**
     * Shared six-column layout. _id has no primary key here, so every table built from it allows
     * duplicate ids.
     */
    private static final String WORD_COLUMNS =
            "_id integer, yw_column text, bh_column text, t9_bh_column text, use_column integer, chs_column text";

    public SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // 标准彝文表：列 7 笔顺编码，8 笔画数，9 结构编码
        db.execSQL("create table if not exists tyyw_tb (" + WORD_COLUMNS
                + ", remark_column text, stroke_bm_column text, stroke_cs_column text, structure_bm_column text)");
        // Creates the fifteen region tables. A new name in REGION_TABLES adds a table on the next
        // open. A change to WORD_COLUMNS does not alter tables that already exist, because create
        // table if not exists skips them.
        for (String table : REGION_TABLES) {
            db.execSQL("create table if not exists " + table + " (" + WORD_COLUMNS + ")");
        }
        db.execSQL("create table if not exists stroke_base_tb (stroke_bm_column text, stroke_name_column text)");
        db.execSQL("create table if not exists coredata_modify_tb (_id integer, yw_column text, bh_column text, use_column integer, chs_column text)");
        // Of the tables created here, only the notebook has an autoincrement key, so its new rows
        // get ids without the caller supplying one.
        db.execSQL("create table if not exists dict_glossary_notebook_tb (_id integer primary key autoincrement, yw_column text, bh_column text, chs_column text)");
        // 用户词库：_id 写入的是彝文长度，不唯一
        db.execSQL("create table if not exists user_dict_tb (" + WORD_COLUMNS + ")");
        return db;
    }

    /**
     * Callers must catch or declare these checked exceptions, even though the body only calls
     * openDatabase.
     */
    public static SQLiteDatabase getDatabase(Context context) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        return new SQLdm().openDatabase(context);
    }
}
