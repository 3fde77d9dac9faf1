/*
 * Shows the dictionary entry for one character passed in the launching Intent. onCreate opens the
 * shared SQLite database first, because every later step queries it. It then fills one TextView
 * per dialect region with meanings through showEntries. Next it reads the stroke code, definition,
 * stroke count and structure code from tyyw_tb, and turns a stroke index code into names looked up
 * in stroke_base_tb. Last, it calls loadSection for the same thirteen tables to build a numbered
 * phrase listing in tvCizu. Every query uses searchWord and first overwrites mTableName, so that
 * field only holds the table of the latest query.
 */
package com.talrebex.ime.ime.DictionaryClass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.SQL.SQLdm;

import com.talrebex.ime.R;

import ui.BackClickListener;
import ui.CancelClickListener;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

public class Dictionary_DetailsActivity extends AppCompatActivity {
    public final SQLdm databaseHelper = new SQLdm();
    /**
     * Static, so all instances of this activity share one connection; onCreate reassigns it, and
     * it must be set before showEntries or loadSection runs.
     */
    public static SQLiteDatabase database;
    /**
     * 当前显示的字符。
     */
    public String keyWord = "";
    /**
     * 查询各表时使用的关键字。
     */
    public String searchWord = "";
    /**
     * Collects the phrase listing across all loadSection calls and is never cleared, so each call
     * appends after the sections already written.
     */
    public final StringBuilder textShow = new StringBuilder();

    /**
     * Holds the table name of the latest query. Each query method sets it immediately before
     * building its SQL.
     */
    public String mTableName = "";

    public Button tvBack;
    public Button tvCancel;
    public TextView tvYi;
    public TextView tvBihuaCode;
    public TextView tvStructure;
    public TextView tvStrokeCount;
    public TextView tvStrokeIndex;
    public TextView tvShiyi;
    public TextView tvXibu;
    public TextView tvBeibu;
    public TextView tvNanbu;
    public TextView tvDongbu;
    public TextView tvDongnanbu;
    /**
     * Despite its name, onCreate binds this view to textView_zhongbu and fills it from
     * tyyw_zbfypy_tb, the table that loadSection labels 中部方言区.
     */
    public TextView tvNanbuxiaoqu;
    /**
     * Shows the whole textShow buffer, rewritten by loadSection each time it reads a row.
     */
    public TextView tvCizu;
    public TextView tvLuqian;
    public TextView tvDafang;
    public TextView tvBijie;
    public TextView tvPanxian;
    public TextView tvShiping;
    public TextView tvYongren;
    public TextView tvLongling;

    @SuppressLint("ResourceType")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_dict_select_details);

        //-------------------建立数据库
        try {
            // Each of the five checked exceptions from getDatabase is rethrown unchecked, so a
            // failure to open the database stops onCreate before any query runs.
            database = SQLdm.getDatabase(getApplicationContext());
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        } catch (NoSuchPaddingException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }

        //--------------------获取传入的字符
        Intent intent = getIntent();
        // getStringExtra returns null when the "char" extra is absent. The queries then search for
        // the text "null", because String.valueOf and string concatenation both turn null into
        // that word.
        String wordO = intent.getStringExtra("char");
        keyWord = wordO;
        // keyWord is only displayed in tvYi, while searchWord feeds every query, so the two can be
        // changed separately.
        searchWord = wordO;
        //-------------------控件
        tvBack = findViewById(R.id.btn_back_dic);
        tvCancel = findViewById(R.id.btn_cancel_dic);
        tvYi = findViewById(R.id.textView_yi_select);
        tvBihuaCode = findViewById(R.id.textView_bihua_code);
        tvStructure = findViewById(R.id.textView_structure);
        tvStrokeCount = findViewById(R.id.textView_stroke_count);
        tvStrokeIndex = findViewById(R.id.textView_stroke_index);
        tvShiyi = findViewById(R.id.textView_shiyi);
        tvXibu = findViewById(R.id.textView_xibu);
        tvBeibu = findViewById(R.id.textView_beibu);
        tvDongbu = findViewById(R.id.textView_dongbu);
        tvNanbu = findViewById(R.id.textView_nanbu);
        tvDongnanbu = findViewById(R.id.textView_dongnanbu);
        tvNanbuxiaoqu = findViewById(R.id.textView_zhongbu);
        tvLuqian = findViewById(R.id.textView_luquan);
        tvDafang = findViewById(R.id.textView_dafang);
        tvBijie = findViewById(R.id.textView_bijie);
        tvPanxian = findViewById(R.id.textView_panxian);
        tvShiping = findViewById(R.id.textView_shiping);
        tvYongren = findViewById(R.id.textView_yongren);
        tvLongling = findViewById(R.id.textView_longlin);
        tvCizu = findViewById(R.id.textView_cizu);
        tvCizu.setTextColor(getResources().getColor(R.color.app_color_grey));
        TextView tvLiju = findViewById(R.id.textView_liju);
        //--------------------clickListener
        tvBack.setOnClickListener(new BackClickListener(this));
        tvCancel.setOnClickListener(new CancelClickListener(this));
        //-------------显示当前字符
        tvYi.setText(keyWord);

        //-----------各方言区
        showEntries(tvXibu, "tyyw_xbfypy_tb");
        showEntries(tvBeibu, "tyyw_bbfypy_xd_tb");
        showEntries(tvNanbu, "tyyw_nbfypy_tb");
        showEntries(tvDongbu, "tyyw_dbfypy_tb");
        showEntries(tvDongnanbu, "tyyw_dnbfypy_tb");
        showEntries(tvNanbuxiaoqu, "tyyw_zbfypy_tb");
        showEntries(tvLuqian, "tyyw_db_lq_tb");
        showEntries(tvDafang, "tyyw_db_df_tb");
        showEntries(tvBijie, "tyyw_db_bj_tb");
        showEntries(tvPanxian, "tyyw_db_px_tb");
        showEntries(tvShiping, "tyyw_nb_sp_tb");
        showEntries(tvYongren, "tyyw_zb_yr_tb");
        showEntries(tvLongling, "tyyw_gx_ll_tb");
        //------------------笔画编码、笔画索引、笔画数、义、结构码
        TextView Bihua_Code = tvBihuaCode;
        TextView Shiyi = tvShiyi;
        TextView structure = tvStructure;
        String tableName = "tyyw_tb";
        mTableName = tableName;
        // No wildcards are added, so LIKE matches the whole character (SQLite's LIKE ignores case
        // only for ASCII letters). If several rows match, each pass overwrites the same views and
        // the last row's values stay shown.
        Cursor cursor = database.rawQuery("select * from '" + mTableName + "' where  yw_column like ?",
                new String[]{String.valueOf(searchWord)});
        while (cursor.moveToNext()) {
            // Columns are read by position (2, 5, 7, 8, 9), so these values depend on the column
            // order of tyyw_tb.
            String bh = cursor.getString(2);
            String shiyi = cursor.getString(5);//字典释义
            String strokeIndexCode = cursor.getString(7);//字面索引
            String bhs = cursor.getString(8);
            String js = cursor.getString(9);
            Bihua_Code.setText(bh);
            Shiyi.setText(shiyi);
            tvStrokeCount.setText(bhs);
            // The checks are separate ifs, but at most one can match a given code, so the result
            // is the label for a known code or an empty string; for example "2" gives 左右结构 and "x"
            // gives "".
            String jiegou;
            if (js.equals("1")) {
                jiegou = "上下结构";
            } else {
                jiegou = "";
            }
            if (js.equals("2")) {
                jiegou = "左右结构";
            }
            if (js.equals("3")) {
                jiegou = "交叉结构";
            }
            if (js.equals("l")) {
                jiegou = "左下包围结构";
            }
            if (js.equals("f")) {
                jiegou = "左上包围结构";
            }
            if (js.equals("j")) {
                jiegou = "右下包围结构";
            }
            if (js.equals("t")) {
                jiegou = "右上包围结构";
            }
            if (js.equals("o")) {
                jiegou = "全包围结构";
            }
            if (js.equals("u")) {
                jiegou = "三方下包围结构";
            }
            if (js.equals("n")) {
                jiegou = "三方上包围结构";
            }
            if (js.equals("d")) {
                jiegou = "三方右包围结构";
            }
            if (js.equals("c")) {
                jiegou = "三方左包围结构";
            }
            structure.setText(jiegou);
            //---------------转换字面索引
            String bhj = "0";
            bhj = strokeIndexCode + bhj;
            ArrayList<String> alist = new ArrayList<>();
            int k = 0;
            int start = 0;
            // 以 "0" 为界切分编码，逐段查询笔画表
            for (int b = 1; b < bhj.length(); b++) {
                k++;
                if (bhj.substring(b, b + 1).equals("0")) {
                    String dd = bhj.substring(start, k);
                    String tableName1 = "stroke_base_tb";
                    mTableName = tableName1;
                    // Each segment is matched without wildcards, and every matching row's column 1
                    // is added, so one segment can add several names or none.
                    Cursor cursor2 = database.rawQuery("select * from '" + mTableName + "' where  stroke_bm_column like ?",
                            new String[]{dd});
                    while (cursor2.moveToNext()) {
                        alist.add(cursor2.getString(1));//字面索引
                    }
                    cursor2.close();
                    // The next segment begins at this "0", which is why later segments start with
                    // it.
                    start = b;
                }
            }
            TextView Strokekey = tvStrokeIndex;
            // ArrayList.toString renders the names as "[a, b]", with brackets and comma-space
            // separators.
            Strokekey.setText(alist.toString());
        }//---------------------------------------------------------------
        cursor.close();
        //------------------各方言区词组
        loadSection("tyyw_xbfypy_tb");
        loadSection("tyyw_bbfypy_xd_tb");
        loadSection("tyyw_nbfypy_tb");
        loadSection("tyyw_dbfypy_tb");
        loadSection("tyyw_dnbfypy_tb");
        loadSection("tyyw_zbfypy_tb");
        loadSection("tyyw_db_lq_tb");
        loadSection("tyyw_db_df_tb");
        loadSection("tyyw_db_bj_tb");
        loadSection("tyyw_db_px_tb");
        loadSection("tyyw_nb_sp_tb");
        loadSection("tyyw_zb_yr_tb");
        loadSection("tyyw_gx_ll_tb");
        //-------------actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //左侧添加一个默认的返回图标
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends a heading for tableName, then one line per row whose yw_column contains searchWord
     * anywhere. Each line holds column 1, column 5 and column 2. Two rows in the western table
     * give "西部方言区\n1：A,p,m;\n2：B,q,n;\n\n".
     */
    public final void loadSection(String tableName) {
        mTableName = tableName;
        String section = "";
        switch (tableName) {
            case "tyyw_xbfypy_tb":
                section = "西部方言区";
                break;
            case "tyyw_bbfypy_xd_tb":
                section = "北部方言区喜德彝语";
                break;
            case "tyyw_nbfypy_tb":
                section = "南部方言区";
                break;
            case "tyyw_dbfypy_tb":
                section = "东部方言区";
                break;
            case "tyyw_dnbfypy_tb":
                section = "东南部方言区";
                break;
            case "tyyw_zbfypy_tb":
                section = "中部方言区";
                break;
            case "tyyw_db_lq_tb":
                section = "东部禄劝次方言区";
                break;
            case "tyyw_db_df_tb":
                section = "东部大方次方言区";
                break;
            case "tyyw_db_bj_tb":
                section = "东部毕节次方言区";
                break;
            case "tyyw_db_px_tb":
                section = "东部盘县次方言区";
                break;
            case "tyyw_nb_sp_tb":
                section = "南部石屏次方言区";
                break;
            case "tyyw_zb_yr_tb":
                section = "中部永仁次方言区";
                break;
            case "tyyw_gx_ll_tb":
                section = "广西隆林次方言区";
                break;
            // A table name missing from the switch still adds a line, with an empty heading
            // followed by a newline.
            default:
                break;
        }
        textShow.append(section + "\n");
        Cursor cursor;
        cursor = database.rawQuery("select * from '" + mTableName + "' where  yw_column like ?",
                new String[]{"%" + searchWord + "%"});
        // Numbering restarts at 1 for each section.
        int index = 1;
        while (cursor.moveToNext()) {
            String yw_column = cursor.getString(1);
            String phnetic = cursor.getString(5);
            String meaning = cursor.getString(2);
            textShow.append(index + "：" + yw_column);
            textShow.append(",");
            textShow.append(phnetic);
            textShow.append(",");
            textShow.append(meaning);
            textShow.append(";\n");
            // tvCizu is only updated when a row is read. A section with no rows adds its heading
            // to textShow, but that heading only appears on screen once a later section has a row.
            tvCizu.setText(textShow.toString());
            index++;
        }
        cursor.close();
        textShow.append("\n");
    }

    /**
     * Builds "meaning, " from column 2 of each row that matches searchWord without wildcards, so
     * two rows give "m1, m2, " with a trailing comma-space. The view is updated inside the loop,
     * and it is left unchanged when no row matches.
     */
    public final void showEntries(TextView target, String tableName) {
        StringBuilder result = new StringBuilder();
        Cursor cursor;
        mTableName = tableName;
        cursor = database.rawQuery("select * from '" + mTableName + "' where  yw_column like ?",
                new String[]{String.valueOf(searchWord)});
        while (cursor.moveToNext()) {
            String yw_column = cursor.getString(1);
            String phnetic = cursor.getString(5);
            String meaning = cursor.getString(2);
            result.append(meaning);
            result.append(", ");
            target.setText(result.toString());
        }
        cursor.close();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, returning to whatever opened it.
        if (item.getItemId() == android.R.id.home) { //左侧图标点击事件
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
