/*
 * SQLite helper for the notepad: opens note.db at version 1 and exposes the writable database as
 * db; onCreate makes the Note table on first open.
 */
package notedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 记事本数据库：表 Note(id, content, notetime)，打开后放在 db 里供页面直接读写。
 */
public class NoteDao extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public NoteDao(Context context) {
        super(context, "note.db", null, 1);
        // Opening here makes db usable straight after construction, with no further call needed.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table Note(id integer primary key autoincrement, content text, notetime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
