/*
 * Handles a tap on a search result: it records the tapped position on the activity, then offers a
 * two-item menu. The first item opens the details activity with the row's word as the "char"
 * extra. The second asks for confirmation, writes the row into the notebook table, and then
 * refreshes the notebook label and list. Rows are the maps SearchClickListener builds, keyed word,
 * meaning and yw_bh.
 */
package ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talrebex.ime.ime.DictionaryClass.Dictionary_DetailsActivity;
import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;

import java.util.Map;

/**
 * 点击查询结果：“查看详情”打开详情页（extra "char"），“添加生词”确认后存入生词本。
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final Dictionary_MainActivity activity;

    public ResultItemClickListener(Dictionary_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.location = position;
        // The row is read back from the adapter as a map and made final so the dialog callbacks
        // below can use it after this method returns.
        final Map<?, ?> row = (Map<?, ?>) parent.getItemAtPosition(position);
        String[] items = {"查看详情", "添加生词"};
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is the index into items, so 0 is "查看详情" and any other value is "添加生词".
                if (which == 0) {
                    Intent intent = new Intent(activity, Dictionary_DetailsActivity.class);
                    intent.putExtra("char", (String) row.get("word"));
                    activity.startActivity(intent);
                } else {
                    addToNotebook(row);
                }
            }
        }).create().show();
    }

    private void addToNotebook(final Map<?, ?> row) {
        new AlertDialog.Builder(activity)
                .setTitle("把词条添加到生词本")
                .setMessage("确定要添加吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.notebook_new_word = (String) row.get("word");
                        // The values go in as bound arguments rather than being pasted into the
                        // SQL: word fills yw_column, yw_bh fills bh_column and meaning fills
                        // chs_column.
                        Dictionary_MainActivity.database.execSQL(
                                "insert into dict_glossary_notebook_tb(yw_column, bh_column, chs_column) values(?, ?, ?)",
                                new Object[]{row.get("word"), row.get("yw_bh"), row.get("meaning")});
                        // The reload comes before the label and the fresh adapter, so both use the
                        // notebook state as read after the insert.
                        activity.loadNotebook();
                        activity.textView_glossary_notebook.setText("你收藏有： " + activity.Notebook_size + " 个生词。");
                        activity.glossary_notebook_list_view.setAdapter(new GlossaryAdapter(activity));
                        Toast.makeText(activity, "已添加到生词本", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
