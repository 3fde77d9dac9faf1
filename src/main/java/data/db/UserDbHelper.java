/*
 * Manages a local SQLite file with one user table: onCreate builds the table, and SQLiteOpenHelper
 * calls onUpgrade, which drops and rebuilds it empty, when the constructor's version is higher
 * than the stored one.
 */
package data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 功能：用户数据库
 *
 */
public class UserDbHelper extends SQLiteOpenHelper {
    /**
     * 指定数据库名称
     */
    private final static String DATABASE_NAME = "user.db";
    /**
     * 指定数据表名
     */
    private final static String TABLE_NAME = "user_info";
    /**
     * 指定列
     */
    private final static String COLUMN_ID = "_id";
    /**
     * 姓名 name 10
     */
    private final static String COLUMN_NAME = "name";
    /**
     * 密码
     */
    private final static String COLUMN_PWD = "pwd";
    /**
     * 年龄
     */
    private final static String COLUMN_AGE = "age";
    /**
     * 头像地址
     */
    private final static String COLUMN_IMG_URL = "imgUrl";

    /**
     * @param context 上下文
     * @param version 数据库版本
     */
    public UserDbHelper(Context context, int version) {
        // A null cursor factory selects the default cursors; SQLiteOpenHelper rejects a version
        // below 1.
        super(context, DATABASE_NAME, null, version);
    }

    /**
     * 创建数据表的方法
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //设计表
        final StringBuffer sb = new StringBuffer();
        // Yields CREATE TABLE IF NOT EXISTS user_info(_id integer primary key autoincrement ,name
        // varchar(10),pwd varchar(10),age varchar(10),imgUrl varchar(10)); SQLite does not enforce
        // the (10) lengths, and age is stored as text.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME + "(")
                .append(COLUMN_ID + " integer primary key autoincrement ,")
                .append(COLUMN_NAME + " varchar(10),")
                .append(COLUMN_PWD + " varchar(10),")
                .append(COLUMN_AGE + " varchar(10),")
                .append(COLUMN_IMG_URL + " varchar(10))");
        sqLiteDatabase.execSQL(sb.toString());
    }

    /**
     * 升级数据表
     * 在该方法里实现表的升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every stored user is lost on upgrade, because the table is dropped before onCreate
        // rebuilds it.
        String sql = "drop table if exists user_info";
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);
    }

}
