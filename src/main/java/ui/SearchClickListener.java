/*
 * Runs a dictionary search from the input box. It picks a table from the region spinner's text,
 * queries the column for the chosen direction with the trimmed input as a substring, and lists the
 * matching rows. The rows go into activity.searchHistory, which is cleared first so each search
 * replaces the last one, and into a SimpleAdapter on listView1; ResultItemClickListener later
 * reads these maps back.
 */
package ui;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.talrebex.ime.R;
import com.talrebex.ime.ime.DictionaryClass.Dictionary_MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询按钮：按所选方言区定表，“汉译彝”查 chs_column，否则查 yw_column，结果列出彝文、释义和编码。
 */
public class SearchClickListener implements View.OnClickListener {
    private final Dictionary_MainActivity activity;

    public SearchClickListener(Dictionary_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String searchText = activity.etInput.getText().toString().trim();
        // A region missing from these cases falls to default and leaves tableName as the previous
        // search set it.
        switch (activity.sp.getSelectedItem().toString().trim()) {
            case "全方言区":
                activity.tableName = "tyyw_tb";
                break;
            case "东部方言区":
                activity.tableName = "tyyw_dbfypy_tb";
                break;
            case "东南部方言区":
                activity.tableName = "tyyw_dnbfypy_tb";
                break;
            case "南部方言区":
                activity.tableName = "tyyw_nbfypy_tb";
                break;
            case "西部方言区":
                activity.tableName = "tyyw_xbfypy_tb";
                break;
            case "北部方言区喜得彝语":
                activity.tableName = "tyyw_bbfypy_xd_tb";
                break;
            case "北部方言区阿都索地彝语":
                activity.tableName = "tyyw_bbfypy_adsd_tb";
                break;
            case "中部方言区":
                activity.tableName = "tyyw_zbfypy_tb";
                break;
            case "禄劝方言":
                activity.tableName = "tyyw_db_lq_tb";
                break;
            case "大方方言":
                activity.tableName = "tyyw_db_df_tb";
                break;
            case "毕节方言":
                activity.tableName = "tyyw_db_bj_tb";
                break;
            case "盘县方言":
                activity.tableName = "tyyw_db_px_tb";
                break;
            case "石屏方言":
                activity.tableName = "tyyw_nb_sp_tb";
                break;
            case "永仁方言":
                activity.tableName = "tyyw_zb_yr_tb";
                break;
            case "隆林方言":
                activity.tableName = "tyyw_gx_ll_tb";
                break;
            default:
                break;
        }
        // The table is chosen before this check, so even an empty search updates tableName; input
        // made only of spaces is empty after trim and also ends here.
        if (searchText.length() == 0) {
            Toast.makeText(activity.getApplicationContext(), "输入的内容为空，请重新输入！", Toast.LENGTH_LONG).show();
            activity.resetSearch();
            return;
        }
        // Only "汉译彝" searches chs_column; any other direction searches yw_column.
        String column = activity.sp_yh.getSelectedItem().toString().trim().equals("汉译彝") ? "chs_column" : "yw_column";
        // The table name is joined into the SQL text, while the search text is a bound argument.
        // Wrapping it in % matches it anywhere, so the input 彝 becomes the pattern %彝% and matches
        // any value that contains it.
        Cursor cursor = Dictionary_MainActivity.database.rawQuery("select * from '" + activity.tableName + "' where  " + column + " like ?",
                new String[]{"%" + searchText + "%"});
        activity.searchHistory.clear();
        while (cursor.moveToNext()) {
            Map<String, Object> temp = new HashMap<>();
            // Columns are read by position, 1 as the word, 5 as the meaning and 2 as yw_bh, so
            // each region table must keep this column order.
            temp.put("word", cursor.getString(1));
            temp.put("meaning", cursor.getString(5));
            temp.put("yw_bh", cursor.getString(2));
            activity.searchHistory.add(temp);
        }
        // The cursor is closed once the loop has copied every row, because the maps already hold
        // the values.
        cursor.close();
        // Each key in the from array maps to the id at the same place in the to array: word to
        // yi_word, meaning to yi_meaning and yw_bh to yi_bh.
        activity.listView1.setAdapter(new SimpleAdapter(activity, activity.searchHistory, R.layout.dict_wordbook_item,
                new String[]{"word", "meaning", "yw_bh"}, new int[]{R.id.yi_word, R.id.yi_meaning, R.id.yi_bh}));
    }
}
