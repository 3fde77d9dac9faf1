/*
 * Asks for confirmation before clearing the notebook. On confirm it deletes every row of the
 * notebook table through the activity's shared database, then rebuilds the notebook count label
 * and list; cancel only closes the dialog.
 */
package ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;

/**
 * 生词本的清空按钮：确认后删除 dict_glossary_notebook_tb 的全部词条。
 */
public class NotebookClearListener implements View.OnClickListener {
    private final Dictionary_MainActivity activity;

    public NotebookClearListener(Dictionary_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("清空生词本")
                .setMessage("确定要清空生词本吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Dictionary_MainActivity.database.execSQL("delete from dict_glossary_notebook_tb");
                        // The reload comes before the label and the new adapter, so both use the
                        // activity's notebook state as read after the delete.
                        activity.loadNotebook();
                        activity.textView_glossary_notebook.setText("你收藏有： " + activity.Notebook_size + " 个生词。");
                        // A fresh GlossaryAdapter is set rather than the old one being notified,
                        // so the list binds whatever activity.arrayNotebooks holds at this point.
                        activity.glossary_notebook_list_view.setAdapter(new GlossaryAdapter(activity));
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
