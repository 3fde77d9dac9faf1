/*
 * Long press on a notepad row: asks for confirmation in a dialog, then deletes the note from table
 * Note by id, reports the outcome in a toast and reloads the static note list.
 */
package notelist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talrebex.ime.yi_notepad.Yi_Notepad_Activity;

import notemodel.Note;

/**
 * 长按一条记录：确认后从表 Note 删除并刷新列表。
 */
public class NoteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final Yi_Notepad_Activity activity;

    public NoteItemLongClickListener(Yi_Notepad_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured as final so the dialog callback deletes this note, not whatever sits at the
        // position later.
        final Note note = (Note) Yi_Notepad_Activity.notes.get(position);
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要删除这条记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delete returns the number of rows removed; 0 means no row had this id
                        // and is shown as a failure.
                        int n = Yi_Notepad_Activity.noteDao.db.delete("Note", "id=?", new String[]{note.id});
                        Toast.makeText(activity, n > 0 ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
                        Yi_Notepad_Activity.loadNotes();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }
}
