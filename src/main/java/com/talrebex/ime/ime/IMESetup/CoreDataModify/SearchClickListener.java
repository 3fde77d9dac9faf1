/*
 * Runs a prefix search over the word table of the region chosen in the activity's spinner and
 * shows the matches. Each click empties the activity's entries and maps the spinner label to a
 * table name in tableName. It then queries that table, fills entries with WordEntry objects and
 * records the last row id in lastId. Last, it reports the count, plays the search sound and
 * attaches a new ResultListAdapter. Any failure along the way shows a dialog instead of the
 * results.
 */
package com.talrebex.ime.ime.IMESetup.CoreDataModify;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;

import model.WordEntry;

public final class SearchClickListener implements View.OnClickListener {


    public final DataModifyMainActivity activity;
    public SearchClickListener(DataModifyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The list is emptied first so rows from an earlier search never mix with the new ones.
        activity.entries.clear();
        // 区域选择
        String trim = activity.regionSpinner.getSelectedItem().toString().trim();
        // Each of the fifteen labels in regionNames has a case; a label matching none leaves
        // tableName as it was.
        switch (trim) {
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
        }
        // 按输入的前缀检索当前方言区的词库
        try {
            // The typed text gets a trailing % wildcard. For example, input ab becomes ab% and
            // matches yw_column values that start with ab, while an empty box gives % and matches
            // every row.
            Cursor cursor = DataModifyMainActivity.database.rawQuery("select _id,yw_column,bh_column,chs_column from '" + activity.tableName + "' where yw_column like ? ", new String[]{activity.searchEdit.getText().toString().trim() + "%"});
            try {
                while (cursor.moveToNext()) {
                    String chsColumn = cursor.getString(cursor.getColumnIndexOrThrow("chs_column"));
                    String bhColumn = cursor.getString(cursor.getColumnIndexOrThrow("bh_column"));
                    String ywColumn = cursor.getString(cursor.getColumnIndexOrThrow("yw_column"));
                    // lastId is overwritten for each row, so it ends as the _id of the final row
                    // read; a search with no matches leaves it unchanged.
                    activity.lastId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    WordEntry item = new WordEntry(bhColumn, ywColumn, chsColumn, activity.lastId);
                    activity.entries.add(item);
                }
            } finally {
                // Closing in finally releases the cursor even if reading a column throws.
                cursor.close();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.setTitle("ok！").setMessage("成功提取" + activity.entries.size() + "条核心词库数据！").setPositiveButton("ok", null).show();
            activity.soundPool.play((Integer) activity.soundIds.get("search"), 1, 1, 0, 0, 1);
            // A new adapter is attached only after entries is complete, so the list shows the full
            // result.
            ResultListAdapter resultListAdapter = new ResultListAdapter(this);
            activity.resultListView.setAdapter(resultListAdapter);

        } catch (Exception e) {
            // 出错了
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Any exception from the query or the steps after it ends up here, for example when
            // the table is not in the database. entries may then still hold rows read before the
            // failure, and the list adapter is not replaced.
            AlertDialog dialog = builder.setTitle("ok！").setMessage("你选择的方言区有误，暂未收录该方言区词库。请重新选择！").setPositiveButton("ok", null).show();
        }


    }
}
