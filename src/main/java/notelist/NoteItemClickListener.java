/*
 * Tap on a notepad row: opens the record editor with the note's id, content and time as extras,
 * using request code 1, which comes back to the list activity's result callback.
 */
package notelist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrebex.ime.yi_notepad.Yi_Notepad_Activity;
import com.talrebex.ime.yi_notepad.Yi_Notepad_RecordActivity;

import notemodel.Note;

/**
 * 点击一条记录：带上 id、content、time 打开编辑页，返回后刷新列表。
 */
public class NoteItemClickListener implements AdapterView.OnItemClickListener {
    private final Yi_Notepad_Activity activity;

    public NoteItemClickListener(Yi_Notepad_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the static notes list, so positions must match the order the adapter shows.
        Note note = (Note) Yi_Notepad_Activity.notes.get(position);
        Intent intent = new Intent(activity, Yi_Notepad_RecordActivity.class);
        intent.putExtra("id", note.id);
        intent.putExtra("content", note.content);
        intent.putExtra("time", note.time);
        activity.startActivityForResult(intent, 1);
    }
}
