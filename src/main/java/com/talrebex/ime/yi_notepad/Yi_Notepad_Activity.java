/*
 * Shows every saved note in a list, newest first, read from the "Note" table through NoteDao. The
 * DAO, note list, ListView, adapter and current instance are static, so Yi_Notepad_RecordActivity
 * can call loadNotes directly after saving. The add button starts the record screen with request
 * code 1. When that screen returns result 2, onActivityResult reloads the list. onCreate must set
 * instance, listView and noteDao before the first loadNotes call.
 */
package com.talrebex.ime.yi_notepad;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import java.util.ArrayList;

import noteadapter.NoteAdapter;
import notedb.NoteDao;
import notelist.BackClickListener;
import notelist.NoteItemClickListener;
import notelist.NoteItemLongClickListener;
import notemodel.Note;

public class Yi_Notepad_Activity extends AppCompatActivity {

    /**
     * These statics are shared with Yi_Notepad_RecordActivity, which checks noteDao and listView
     * for null before reloading.
     */
    public static NoteDao noteDao;
    public static ArrayList notes;
    public static ListView listView;
    public static NoteAdapter adapter;
    public static Yi_Notepad_Activity instance;
    public ImageView back;

    /**
     * Rebuilds the list from the database on every call, creating new Note objects and a new
     * adapter each time. It needs noteDao, listView and instance to be set already.
     */
    public static void loadNotes() {
        // The old list is emptied in place, so any adapter still holding it sees no rows until the
        // new adapter is set.
        if (notes != null) {
            notes.clear();
        }
        ArrayList list = new ArrayList();
        // Selects all columns, sorted by "id desc": rows with ids 1, 2 and 3 come out as 3, 2, 1,
        // so the newest note is first.
        Cursor cursor = noteDao.db.query("Note", null, null, null, null, null, "id desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Note note = new Note();
                // The integer id is stored as a string, which is the form used for intent extras
                // and SQL where arguments.
                note.id = String.valueOf(cursor.getInt(cursor.getColumnIndex("id")));
                note.content = cursor.getString(cursor.getColumnIndex("content"));
                note.time = cursor.getString(cursor.getColumnIndex("notetime"));
                list.add(note);
            }
            cursor.close();
        }
        notes = list;
        // The adapter uses instance as its context. That is why onCreate assigns instance before
        // the first load.
        adapter = new NoteAdapter(instance, notes);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 2 is the code the record screen sets after a successful insert or update.
                // Cancelling or pressing back returns a different code and does not reload.
                if (resultCode == 2) {
                    loadNotes();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yi_notepad_activity_notepad);
        // Must come before loadNotes below, since loadNotes builds the adapter from this static.
        instance = this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        back = findViewById(R.id.note_back);

        listView = findViewById(R.id.listview);
        ImageView addBtn = findViewById(R.id.add);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(new Intent(Yi_Notepad_Activity.this, Yi_Notepad_RecordActivity.class), 1);
            }
        });

        // Created after listView is found and before loadNotes, which needs both.
        noteDao = new NoteDao(this);
        loadNotes();

        // These listeners receive this activity and work with the shared statics set up above.
        listView.setOnItemClickListener(new NoteItemClickListener(this));
        listView.setOnItemLongClickListener(new NoteItemLongClickListener(this));
        back.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
