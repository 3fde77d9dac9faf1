/*
 * Editor for a single note. It runs in add mode when started without an "id" extra, or in edit
 * mode when given "id", "content" and "time" extras. On save, the text is trimmed and empty text
 * is rejected. Otherwise the row is updated by id or a new row is inserted, with the current time
 * as a formatted string. On success the activity sets result 2 and finishes, and then the static
 * list in Yi_Notepad_Activity is reloaded if it exists. more_btn opens a PopupMenu through
 * MoreMenuClickListener. Back, delete and save are handled in onClick.
 */
package com.talrebex.ime.yi_notepad;

import keybinding.MenuKeyNames;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import notedb.NoteDao;
import popupmenu.PopupMenuItem;
import popupmenu.PopupMenuWindow;
import popupmenu.PopupMenuWindow.ItemChangeHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Yi_Notepad_RecordActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public EditText content;
    public ImageView delete;
    public ImageView save;
    public TextView time;
    public TextView title;
    public NoteDao noteDao;
    /**
     * Null means add mode. It is set once in onCreate from the "id" extra and picks update or
     * insert when saving.
     */
    public String noteId;
    /**
     * MoreMenuClickListener anchors its popup menu to this view.
     */
    public ImageView more_btn;

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yi_notepad_activity_record);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        back = findViewById(R.id.note_back);
        time = findViewById(R.id.tv_time);
        content = findViewById(R.id.note_content);
        delete = findViewById(R.id.delete);
        save = findViewById(R.id.note_save);
        more_btn = findViewById(R.id.note_more);
        title = findViewById(R.id.note_name);

        back.setOnClickListener(this);
        delete.setOnClickListener(this);
        save.setOnClickListener(this);
        // more_btn gets its own listener rather than this activity, so its clicks go to
        // MoreMenuClickListener.
        more_btn.setOnClickListener(new MoreMenuClickListener(this));

        noteDao = new NoteDao(this);
        // The heading starts as the add-mode text, and edit mode replaces it just below.
        title.setText("添加记录");
        Intent intent = getIntent();
        // The assignment inside the condition leaves noteId null when there is no intent or no
        // "id" extra, which keeps the screen in add mode.
        if (intent != null && (noteId = intent.getStringExtra("id")) != null) {
            title.setText("修改记录");
            content.setText(intent.getStringExtra("content"));
            time.setText(intent.getStringExtra("time"));
            // The time label is made visible only in edit mode, showing the time passed in by the
            // caller.
            time.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // Only clears the editor. The stored note is unchanged until it is saved.
                content.setText("");
                break;
            case R.id.note_more:
                // 创建弹窗
                PopupMenuWindow popup = new PopupMenuWindow(this, more_btn);

                // 映射按键
                popup.addButton("cshqx", "初始化曲线", true, true, false);
                // Counts up from 1 and stops at the first index n where "splitLine" + n is
                // available. If "splitLine1" is available, split_index ends at 1.
                int split_index = 0;
                while (true) {
                    split_index += 1;
                    if (popup.isKeyAvailable("splitLine" + split_index)) {
                        break;
                    }
                }
                // The key is built with MenuKeyNames.appendIndex and checked again before the item
                // is created.
                final String KEY_splitLine = MenuKeyNames.appendIndex("splitLine", split_index);
                if (popup.isKeyAvailable(KEY_splitLine)) {
                    PopupMenuItem splitLine = new PopupMenuItem(KEY_splitLine);
                    // make the divider visible and disable it unless it is always enabled
                    if (!splitLine.visible) {
                        splitLine.visible = true;
                        // Each change is passed to the item's listener, if it has one, so the
                        // popup can show the new visibility.
                        PopupMenuItem.ChangeListener listener = splitLine.changeListener;
                        if (listener != null) {
                            ((ItemChangeHandler) listener).onItemChanged(splitLine, "visibility", Boolean.TRUE);
                        }
                    }
                    // An always-enabled item is set enabled without notifying anyone. Any other
                    // item is disabled and reported only if it was enabled before.
                    if (splitLine.alwaysEnabled) {
                        splitLine.enabled = true;
                    } else if (splitLine.enabled) {
                        splitLine.enabled = false;
                        PopupMenuItem.ChangeListener listener = splitLine.changeListener;
                        if (listener != null) {
                            ((ItemChangeHandler) listener).onItemChanged(splitLine, "enabled", Boolean.FALSE);
                        }
                    }
                    // Added after the first button and before the next two, so the divider sits
                    // between them.
                    popup.addItem(splitLine);
                }
                popup.addButton("gxzqd", "更新主驱动", false, false, true);
                popup.addButton("wd", "我的", false, false, false);


                // If the popup has no underlying PopupWindow, nothing is shown.
                PopupWindow libPopupWindow = popup.popupWindow;
                if (libPopupWindow != null) {
                    // The popup's size values are cast to int, which drops any fractional part.
                    libPopupWindow.setHeight((int) popup.height);
                    libPopupWindow.setWidth((int) popup.width);
                    int gravity = popup.gravity;
                    int xoff = popup.xOffset;
                    int yoff = popup.yOffset;
                    // With no offsets and no gravity, the popup drops down at the anchor's default
                    // position.
                    if (xoff == 0 && yoff == 0 && gravity == Gravity.NO_GRAVITY) {
                        libPopupWindow.showAsDropDown(popup.anchor);

                    } else {
                        switch (gravity) {
                            case Gravity.LEFT:
                            case Gravity.START:
                            case Gravity.BOTTOM | Gravity.LEFT:
                            case Gravity.BOTTOM | Gravity.START:
                                libPopupWindow.showAsDropDown(popup.anchor, xoff, yoff);
                                break;
                            case Gravity.RIGHT:
                            case Gravity.END:
                            case Gravity.BOTTOM | Gravity.RIGHT:
                            case Gravity.BOTTOM | Gravity.END:
                                // Moves the popup left so its right edge lines up with the
                                // anchor's right edge. For a popup 300 wide and an anchor 100
                                // wide, xoff becomes xoff - 200.
                                xoff += -(int) (popup.width - popup.anchor.getWidth());
                                libPopupWindow.showAsDropDown(popup.anchor, xoff, yoff);
                                break;
                            case Gravity.TOP | Gravity.LEFT:
                            case Gravity.TOP | Gravity.START:
                                // Moves the popup up by its own height plus the anchor's height,
                                // so it sits above the anchor. For height 400 and an anchor 60
                                // high, yoff becomes yoff - 460.
                                yoff += -(int) (popup.height + popup.anchor.getHeight());
                                libPopupWindow.showAsDropDown(popup.anchor, xoff, yoff);
                                break;
                            case Gravity.TOP | Gravity.RIGHT:
                            case Gravity.TOP | Gravity.END:
                                xoff += -(int) (popup.width - popup.anchor.getWidth());
                                yoff += -(int) (popup.height + popup.anchor.getHeight());
                                libPopupWindow.showAsDropDown(popup.anchor, xoff, yoff);
                                break;
                            // Any other gravity, such as a centred one, uses the offsets
                            // unchanged.
                            default:
                                libPopupWindow.showAsDropDown(popup.anchor, xoff, yoff);
                                break;
                        }
                    }
                }
                break;
            case R.id.note_save:
                // Because of the trim, text made only of whitespace counts as empty in both modes.
                String s = content.getText().toString().trim();
                if (noteId != null) {
                    if (s.length() > 0) {
                        NoteDao dao = noteDao;
                        String idValue = noteId;
                        boolean updated = false;
                        // The timestamp is year, month and day followed by 24-hour time to the
                        // second, and is stored as text in "notetime".
                        String formatFileSizeTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("content", s);
                        contentValues.put("notetime", formatFileSizeTime);
                        SQLiteDatabase database = dao.db;
                        String[] whereArgs = new String[]{idValue};
                        // update returns the number of rows changed. It is 0 when no row has this
                        // id, which leads to the failure toast.
                        int update = database.update("Note", contentValues, "id=?", whereArgs);
                        if (update > 0) {
                            updated = true;
                        }
                        if (updated) {
                            showToast("修改成功");
                            // Result 2 is what Yi_Notepad_Activity waits for on request code 1
                            // before it reloads.
                            setResult(2);
                            finish();
                        } else{
                            showToast("修改失败");
                        }
                    } else {
                        showToast("修改内容不能为空!");
                    }
                } else if (s.length() > 0) {
                    NoteDao dao2 = noteDao;
                    String formatFileSizeTime2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("content", s);
                    contentValues2.put("notetime", formatFileSizeTime2);
                    // insert returns the new row id, or -1 on error. Only a positive id counts as
                    // success.
                    long insert = dao2.db.insert("Note", null, contentValues2);
                    boolean inserted = false;
                    if (insert > 0) {
                        inserted = true;
                    }
                    if (inserted) {
                        showToast("保存成功");
                        setResult(2);
                        finish();
                    } else {
                        showToast("保存失败");
                    }
                } else {
                    // Add mode with empty text shows the same message as edit mode.
                    showToast("修改内容不能为空!");
                }
                // This runs whatever the outcome. It is skipped when the static fields of
                // Yi_Notepad_Activity are not set yet, since that screen loads its notes when created.
                if (Yi_Notepad_Activity.noteDao != null && Yi_Notepad_Activity.listView != null) {
                    // After a successful save, the list is reloaded here and reloaded again when
                    // onActivityResult receives result 2.
                    Yi_Notepad_Activity.loadNotes();
                }
                break;
            case R.id.note_back:
                // Closes without setting a result, so the list screen does not reload through
                // onActivityResult.
                finish();
                break;
        }
    }
}
