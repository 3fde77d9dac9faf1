/*
 * Exercises the notepad list screen and its editor. The list starts the editor for a result; the
 * test builds the editor from that intent, types, saves, and hands the editor's result code back
 * through receiveResult so the list refreshes. Rows are read through the adapter's getView, and
 * toasts tell a new save from an edit. One test clears the list activity's static noteDao and
 * listView to run the editor with no list behind it.
 */
package com.talrebex.ime.yi_notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrebex.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotepadTest {

    /**
     * The list screen under test; each test assigns it before calling any helper that reads from
     * it.
     */
    private Yi_Notepad_Activity list;

    private ListView listView() {
        return list.findViewById(R.id.listview);
    }

    private String row(int i) {
        ListView lv = listView();
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_content)).getText().toString();
    }

    /** Opens the editor the list started, types, saves, and hands the result back to the list. */
    private Yi_Notepad_RecordActivity saveInEditor(String text) {
        // Takes the pending for-result start, so this must follow a click that made the list start
        // the editor.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Yi_Notepad_RecordActivity editor = Robolectric.buildActivity(Yi_Notepad_RecordActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.note_content)).setText(text);
        editor.findViewById(R.id.note_save).performClick();
        // Saving is expected to finish the editor, which is what sets the result code read below.
        assertTrue(editor.isFinishing());
        // Separately built activities do not pass results to each other here, so the editor's
        // result code is delivered to the list by hand, with no data intent.
        shadowOf(list).receiveResult(started.intent, shadowOf(editor).getResultCode(), null);
        return editor;
    }

    private void addNote(String text) {
        list.findViewById(R.id.add).performClick();
        saveInEditor(text);
        // A new note's save shows 保存成功, while an edit shows 修改成功, so this toast confirms the add
        // path ran.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addNotes_listShowsNewestFirst() {
        list = Robolectric.buildActivity(Yi_Notepad_Activity.class).setup().get();
        addNote("第一条");
        addNote("第二条");
        assertEquals(2, listView().getAdapter().getCount());
        // The later note comes first, so rows are ordered newest first.
        assertEquals("第二条", row(0));
        assertEquals("第一条", row(1));
    }

    @Test
    public void tapNote_editAndSave_updatesRow() {
        list = Robolectric.buildActivity(Yi_Notepad_Activity.class).setup().get();
        addNote("原来的内容");
        listView().performItemClick(null, 0, 0);
        // peek leaves the start pending, so saveInEditor can still take the same intent
        // afterwards.
        Intent edit = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals("原来的内容", edit.getStringExtra("content"));
        Yi_Notepad_RecordActivity editor = saveInEditor("改过的内容");
        // An editor opened with existing content titles itself 修改记录 rather than the new-note
        // title.
        assertEquals("修改记录", ((TextView) editor.findViewById(R.id.note_name)).getText().toString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, listView().getAdapter().getCount());
        assertEquals("改过的内容", row(0));
    }

    @Test
    public void longPressNote_confirmDeletes() {
        list = Robolectric.buildActivity(Yi_Notepad_Activity.class).setup().get();
        addNote("要删除的");
        // The long-click listener is called directly with a null view, which is enough to raise
        // the delete dialog.
        listView().getOnItemLongClickListener().onItemLongClick(listView(), null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion only happens on the positive button; draining the looper lets the list
        // refresh before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, listView().getAdapter().getCount());
    }

    @Test
    public void saveInEditorOpenedBeforeTheList_storesTheNote() {
        // As after the process is recreated with the editor in front: the list screen has not run.
        Yi_Notepad_Activity.noteDao = null;
        Yi_Notepad_Activity.listView = null;
        // Built with no intent, the editor has no content extra and, as the toast below shows,
        // saves as a new note.
        Yi_Notepad_RecordActivity editor = Robolectric.buildActivity(Yi_Notepad_RecordActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.note_content)).setText("先写的");
        editor.findViewById(R.id.note_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // Building the list only afterwards shows the note reached storage rather than a list that
        // was already in memory.
        list = Robolectric.buildActivity(Yi_Notepad_Activity.class).setup().get();
        assertEquals("先写的", row(0));
    }

    @Test
    public void moreMenu_opensInputMethodSettings() {
        Yi_Notepad_RecordActivity editor = Robolectric.buildActivity(Yi_Notepad_RecordActivity.class).setup().get();
        editor.findViewById(R.id.note_more).performClick();
        // The menu item's action is invoked by id without showing the popup, with flags 0.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_activate_ime, 0);
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(editor).getNextStartedActivity().getAction());
    }
}
