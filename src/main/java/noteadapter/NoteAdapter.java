/*
 * List adapter for the notepad: each row inflates yi_notepad_item and shows a Note's content and
 * time. It reads the list it was given on every call, so edits to that list appear once the
 * adapter is notified.
 */
package noteadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrebex.ime.R;
import com.talrebex.ime.yi_notepad.Yi_Notepad_Activity;

import java.util.ArrayList;

import notemodel.Note;

/**
 * 记事本列表：每行显示记录内容和保存时间。
 */
public class NoteAdapter extends BaseAdapter {
    private final Yi_Notepad_Activity activity;
    /**
     * Untyped list whose elements must be Note objects, since getView casts each one.
     */
    private final ArrayList list;

    public NoteAdapter(Yi_Notepad_Activity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when rows above it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; recycled rows are reused and both get their text set again
        // below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.yi_notepad_item, parent, false);
        }
        Note note = (Note) list.get(position);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(note.content);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(note.time);
        return convertView;
    }
}
