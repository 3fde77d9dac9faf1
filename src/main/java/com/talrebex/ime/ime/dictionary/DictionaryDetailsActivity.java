/*
 * Shows the details of one headword, which arrives as the "char" extra of the starting intent.
 * onCreate opens the database into the static field and stores the headword in query. It then
 * fills each region's TextView through fillDictionaryView. Next it reads the main table "tyyw_tb"
 * for stroke code, explanation, stroke count, structure and stroke index, looking up each
 * stroke-index segment in "stroke_base_tb". Finally it calls showDictEntries once per region
 * table, which builds one combined listing in resultBuilder and cizuView. The query helpers share
 * the static database, query, tableName and resultBuilder, so they only work after onCreate has
 * opened the database, set query and found the views.
 */
package com.talrebex.ime.ime.dictionary;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import java.util.ArrayList;
import java.util.List;

import dictdb.T9DictDatabase;

public class DictionaryDetailsActivity extends AppCompatActivity {

    public Button cancelButton;
    /**
     * Static, so every instance shares one handle; onCreate assigns it before any query helper
     * runs.
     */
    public static SQLiteDatabase database;
    public T9DictDatabase dbHelper = new T9DictDatabase();
    /**
     * headword and query get the same string from the intent; headword is shown, and query is the
     * parameter of every region LIKE search.
     */
    public String headword = "";
    public String query = "";
    /**
     * Each query step overwrites this field, so after onCreate it holds the last table used rather
     * than any one region.
     */
    public String tableName = "";
    public final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    public TextView bihuaCodeView;
    public TextView structureView;
    public TextView strokeCountView;
    public TextView strokeIndexView;
    public TextView shiyiView;

    public TextView xibuView;
    public TextView beibuView;
    public TextView dongbuView;
    public TextView nanbuView;
    public TextView dongnanbuView;
    public TextView nanbuAltView;
    public TextView cizuView;
    public TextView yiSelectView;
    public TextView luquanView;
    public TextView dafangView;
    public TextView bijieView;
    public TextView panxianView;
    public TextView shipingView;
    public TextView yongrenView;
    public TextView longlinView;
    public Button backButton;

    List<String> dataList = new ArrayList<>();


    /**
     * Never cleared, so each showDictEntries call appends after the regions before it and cizuView
     * shows the whole run so far.
     */
    public StringBuilder resultBuilder = new StringBuilder();


    /**
     * Appends a region heading, then every row whose yw_column contains query anywhere, numbered
     * from 1 within this region. Each row is written as "n：" + column 1 + "," + column 5 + "," +
     * column 2 + ";". For example, two matches give "1：a,b,c;" and "2：d,e,f;" on separate lines
     * under the heading.
     */
    public final void showDictEntries(String tableName1) {
        // 初始化一个空字符串
        String tableNameChinese = "";
        this.tableName = tableName1;

        // 根据表名设置对应的方言区名称
        switch (tableName1) {
            case "tyyw_xbfypy_tb":
                tableNameChinese = "西部方言区";
                break;
            case "tyyw_bbfypy_xd_tb":
                tableNameChinese = "北部方言区喜德彝语";
                break;
            case "tyyw_nbfypy_tb":
                tableNameChinese = "南部方言区";
                break;
            case "tyyw_dbfypy_tb":
                tableNameChinese = "东部方言区";
                break;
            case "tyyw_dnbfypy_tb":
                tableNameChinese = "东南部方言区";
                break;
            case "tyyw_zbfypy_tb":
                tableNameChinese = "中部方言区";
                break;
            case "tyyw_db_lq_tb":
                tableNameChinese = "东部禄劝次方言区";
                break;
            case "tyyw_db_df_tb":
                tableNameChinese = "东部大方次方言区";
                break;
            case "tyyw_db_bj_tb":
                tableNameChinese = "东部毕节次方言区";
                break;
            case "tyyw_db_px_tb":
                tableNameChinese = "东部盘县次方言区";
                break;
            case "tyyw_nb_sp_tb":
                tableNameChinese = "南部石屏次方言区";
                break;
            case "tyyw_zb_yr_tb":
                tableNameChinese = "中部永仁次方言区";
                break;
            case "tyyw_gx_ll_tb":
                tableNameChinese = "广西隆林次方言区";
                break;
            // A table name not listed here still appends a heading line, which is empty.
            default:
                tableNameChinese = "";
                break;
        }

        resultBuilder.append(tableNameChinese + "\n");

        // The table name is placed inside quotes in the SQL text; only the search term is bound,
        // wrapped in "%" so it matches a substring.
        String sql = "select * from '" + this.tableName + "' where  yw_column like ?";
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + query + "%"});
        int rowCount = 1;
        while (cursor.moveToNext()) {
            String oyforText = cursor.getString(1);
            String query1 = cursor.getString(5);
            String chsText = cursor.getString(2);
            resultBuilder.append(rowCount + "：" + oyforText); // 添加OyforText
            resultBuilder.append(",");
            resultBuilder.append(query1); // 添加query1
            resultBuilder.append(",");
            resultBuilder.append(chsText); // 添加chsText
            resultBuilder.append(";\n");

            // 更新 cizuView 的内容以显示多行条目
            cizuView.setText(resultBuilder.toString());

            rowCount++;
        }
        cursor.close();
        // Leaves one blank line between regions in the combined text.
        resultBuilder.append("\n"); // 在每个方言区后添加空行
    }

    /**
     * Fills one region's view with column 2 of each row whose yw_column is LIKE query with no
     * added wildcards. Each value is followed by ", ", so rows "A" and "B" give "A, B, ". If no
     * row matches, setText is never called and the view keeps its layout text.
     */
    public final void fillDictionaryView(TextView view, String tn) {
        StringBuilder resultBuilderTemp = new StringBuilder();
        this.tableName = tn;
        String sql = "select * from '" + this.tableName + "' where  yw_column like ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(query)});
        while (cursor.moveToNext()) {
            String oyforText = cursor.getString(1);
            String query1 = cursor.getString(5);
            resultBuilderTemp.append(cursor.getString(2));
            resultBuilderTemp.append(", ");

            view.setText(resultBuilderTemp.toString());

        }
        cursor.close();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        /*视图系统初始化*/
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ime_dict_select_details);

        // Must come before every query below, since they all use the static handle.
        database = dbHelper.openDatabase(getApplicationContext());

        Intent intent = getIntent();
        // A missing extra makes both fields null; the headword view and the LIKE arguments then
        // receive null.
        query = headword = intent.getStringExtra("char");

        backButton = findViewById(R.id.btn_back_dic);
        cancelButton = findViewById(R.id.btn_cancel_dic);
        yiSelectView = findViewById(R.id.textView_yi_select);
        bihuaCodeView = findViewById(R.id.textView_bihua_code);
        structureView = findViewById(R.id.textView_structure);
        strokeCountView = findViewById(R.id.textView_stroke_count);
        strokeIndexView = findViewById(R.id.textView_stroke_index);
        shiyiView = findViewById(R.id.textView_shiyi);
        xibuView = findViewById(R.id.textView_xibu);
        beibuView = findViewById(R.id.textView_beibu);
        dongbuView = findViewById(R.id.textView_dongbu);
        nanbuView = findViewById(R.id.textView_nanbu);
        dongnanbuView = findViewById(R.id.textView_dongnanbu);
        nanbuAltView = findViewById(R.id.textView_zhongbu);
        luquanView = findViewById(R.id.textView_luquan);
        dafangView = findViewById(R.id.textView_dafang);
        bijieView = findViewById(R.id.textView_bijie);
        panxianView = findViewById(R.id.textView_panxian);
        shipingView = findViewById(R.id.textView_shiping);
        yongrenView = findViewById(R.id.textView_yongren);
        longlinView = findViewById(R.id.textView_longlin);
        cizuView = findViewById(R.id.textView_cizu);
        cizuView.setTextColor(getResources().getColor(R.color.app_color_grey));

        TextView listView = findViewById(R.id.textView_liju);

        // Both listeners are given this activity rather than a callback.
        backButton.setOnClickListener(new dictionaryui.BackClickListener(this));
        cancelButton.setOnClickListener(new dictionaryui.CancelClickListener(this));


        yiSelectView.setText(this.headword);

        // Each call runs one query and writes one view; the order only decides which table name is
        // left in tableName.
        fillDictionaryView(xibuView, "tyyw_xbfypy_tb");
        fillDictionaryView(beibuView, "tyyw_bbfypy_xd_tb");
        fillDictionaryView(nanbuView, "tyyw_nbfypy_tb");
        fillDictionaryView(dongbuView, "tyyw_dbfypy_tb");
        fillDictionaryView(dongnanbuView, "tyyw_dnbfypy_tb");
        fillDictionaryView(nanbuAltView, "tyyw_zbfypy_tb");
        fillDictionaryView(luquanView, "tyyw_db_lq_tb");
        fillDictionaryView(dafangView, "tyyw_db_df_tb");
        fillDictionaryView(bijieView, "tyyw_db_bj_tb");
        fillDictionaryView(panxianView, "tyyw_db_px_tb");
        fillDictionaryView(shipingView, "tyyw_nb_sp_tb");
        fillDictionaryView(yongrenView, "tyyw_zb_yr_tb");
        fillDictionaryView(longlinView, "tyyw_gx_ll_tb");

        // 查询一次主表并在循环中处理
        TextView bihuaCodeView = this.bihuaCodeView;
        TextView shiyiView = this.shiyiView;

        tableName = "tyyw_tb";
        String sql = "select * from '" + tableName + "' where  yw_column like ?";
        // With select *, the reads below depend on column position, not column name: 2 stroke
        // code, 5 explanation, 7 stroke index, 8 stroke count, 9 structure.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(query)});

        // When several rows match, each one overwrites the same views, so the last row is what is
        // shown.
        while (cursor.moveToNext()) {
            String bihuaCode = cursor.getString(2);
            String shiyiText = cursor.getString(5); // 解释
            String strokeIndex = cursor.getString(7);
            String strokeCount = cursor.getString(8);
            String structure = cursor.getString(9);

            // Column 9 must not be null, because equals is called on it below.
            bihuaCodeView.setText(bihuaCode);

            shiyiView.setText(shiyiText);

            // Unrecognised codes fall through to the else branch and clear the structure view.
            strokeCountView.setText(strokeCount);

            // 将结构代码转换为结构名称
            if (structure.equals("1")) {
                structure = "上下结构";
            } else if (structure.equals("2")) {
                structure = "左右结构";
            } else if (structure.equals("3")) {
                structure = "交叉结构";
            } else if (structure.equals("l")) {
                structure = "左下包围结构";
            } else if (structure.equals("f")) {
                structure = "左上包围结构";
            } else if (structure.equals("j")) {
                structure = "右下包围结构";
            } else if (structure.equals("t")) {
                structure = "右上包围结构";
            } else if (structure.equals("o")) {
                structure = "全包围结构";
            } else if (structure.equals("u")) {
                structure = "三方下包围结构";
            } else if (structure.equals("n")) {
                structure = "三方上包围结构";
            } else if (structure.equals("d")) {
                structure = "三方右包围结构";
            } else if (structure.equals("c")) {
                structure = "三方左包围结构";
            } else {
                structure = "";
            }
            // 更新 structureView 以显示结构
            structureView.setText(structure);

            // 以 "0" 为分隔将 strokeIndex 分段
            String strokeIndexSlash = strokeIndex;
            // The appended "0" ends the last segment. Each "0" found at position i ends the
            // segment [startIndex, i), and startIndex then moves to i, so every later segment
            // starts with its "0". Trace: "12034" becomes "120340"; i=2 gives "12", then i=5 gives
            // "034". Position 0 is never tested, so a leading "0" does not split.
            String totalIndex = strokeIndexSlash + "0";
            ArrayList<String> stringList = new ArrayList<>();
            String strokeIndexParts;
            int concatenatedIndex = 0;
            // The step is done through concatenatedIndex, which is always i + 1, so every position
            // from 1 to length - 1 is tested once.
            for (int i = 1, length = totalIndex.length(), startIndex = 0; i < length; i = concatenatedIndex) {
                // 检查当前字符是否等于 "0"
                concatenatedIndex = i + 1;
                if (totalIndex.substring(i, concatenatedIndex).equals("0")) {
                    // 提取从 startIndex 到当前索引的子字符串
                    strokeIndexParts = totalIndex.substring(startIndex, i);

                    tableName = "stroke_base_tb";
                    // The segment is put directly into the SQL as the LIKE pattern; each matching
                    // row adds its column 1 to the list, in cursor order.
                    String sql1 = "select * from '" + tableName + "' where  stroke_bm_column like '" + strokeIndexParts + "'";
                    Cursor cursor1 = database.rawQuery(sql1, null);

                    while (cursor1.moveToNext()) {
                        stringList.add(cursor1.getString(1));
                    }
                    cursor1.close();
                    startIndex = i;

                }
            }
            // ArrayList.toString shows the results as "[x, y]"; with no matches the view shows
            // "[]".
            strokeIndexView.setText(stringList.toString());
        }
        cursor.close();

        // 显示词条的函数
        showDictEntries("tyyw_xbfypy_tb");
        showDictEntries("tyyw_bbfypy_xd_tb");
        showDictEntries("tyyw_nbfypy_tb");
        showDictEntries("tyyw_dbfypy_tb");
        showDictEntries("tyyw_dnbfypy_tb");
        showDictEntries("tyyw_zbfypy_tb");
        showDictEntries("tyyw_db_lq_tb");
        showDictEntries("tyyw_db_df_tb");
        showDictEntries("tyyw_db_bj_tb");
        showDictEntries("tyyw_db_px_tb");
        showDictEntries("tyyw_nb_sp_tb");
        showDictEntries("tyyw_zb_yr_tb");
        showDictEntries("tyyw_gx_ll_tb");

        // The up arrow shown here is handled in onOptionsItemSelected.
        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            actBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item finishes this activity; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
