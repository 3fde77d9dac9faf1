/*
 * Shows details for one character passed in the "char" intent extra, filling text views from the
 * SQLite database opened in onCreate. onCreate binds the views first, then runs lookups in a fixed
 * order: a reading from each of six dialect tables, stroke and meaning data from tyyw_tb, then
 * substring matches for word combinations across the same six tables. Each lookup method stores
 * its table name in the shared Yi_Py_Select_Data field and writes straight into views instead of
 * returning data. Stroke-order codes are split on "0", and each piece is looked up in
 * stroke_base_tb to list its strokes.
 */
package com.talrebex.ime.dictionary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;
import com.talrebex.ime.SQL.SQLdm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Yi_IME词条详情页面
 */
public class DictionaryDetailsActivity extends AppCompatActivity {
    private final static String TAG = DictionaryDetailsActivity.class.getSimpleName();

    private String basicMeaning;
    private String dictName;
    private String dictName_yh;
    private int listNum;
    private Button btnClear, btnSrarch;
    private TextView tv_yi_selected, tv_yi_details;
    private TextView tv_bihua_code, tv_shiyi;
    private TextView tv_textView_structure, tv_textView_stroke_count, tv_textView_stroke_index;
    private TextView tv_yi_xibu, tv_yi_beibu, tv_yi_dongbu, tv_yi_nanbu,tv_yi_dongnanbu,tv_yi_zhongbu,tv_yi_cizu,tv_yi_liju;

    private EditText etInput;
    private ListView dataview_list;
    private ProgressDialog mProgressDialog;
    private InputMethodManager imm;
    String inputText;
    private SimpleAdapter simpleAdapter = null;


    private ArrayAdapter<String> adapter, adapter_yh;
    private Spinner spinner, spinner_yh;
    private WebView webShow;
    //数据库存放路径
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DribsAndDrabsApp";
    private final String DATABASE_FILENAME = "dictyi.db";

    private String getData = "";
    private String web_view_content = "";
    /**
     * Static, so every instance shares one handle; each onCreate reassigns it before any query
     * runs.
     */
    public static SQLiteDatabase db;    //操作数据库变量
    private List<Map<String, Object>> list = new ArrayList<>();

    /**
     * dict and dicts are read by index in parallel: the label at dict[i] maps to dicts[i], so only
     * the first ten entries of dicts are reachable.
     */
    private static final String[] dicts = new String[]{"ec", "collins", "ec21", "ee", "special", "web_trans", "rel_word", "syno", "blng_sents_part", "media_sents_part", "auth_sents_part", "baike"};
    private static final String[] dict = new String[]{"全方言区", "东部方言区", "东南部方言区", "南部方言区", "西部方言区", "北部方言区", "中部方言区", "禄劝方言", "大方方言", "毕节方言"};
    private static final String[] dict_yh = new String[]{"汉译彝", "彝译汉"};
    String data = "The website is under construction......";
    String mimeType = "测试", encoding = "第三排数据";
    /**
     * Scratch holder for the table name of the current query; every lookup method, including
     * stroke_analysis, overwrites it before building its SQL.
     */
    private String Yi_Py_Select_Data = "";
    /**
     * Never cleared, so all six db_getdata_search_cizu calls in onCreate add to one growing
     * string.
     */
    StringBuilder search_cizu= new StringBuilder();


    SQLdm yi_sqLdm = new SQLdm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_dict_select_details);
        Log.d(TAG, "onCreate: ");

        // The database must be open before any db_getdata_* call below, since they all read the
        // static db.
        db=yi_sqLdm.openDatabase(getApplicationContext());
        Intent intent = getIntent();
        getData = intent.getStringExtra("char");   //得到传过来的数据
        inputText =getData ;

        // Views must be bound before Assignment and the lookups, which call setText on these
        // fields.
        InitViews();
        setListener();

        Assignment();
        //查询音X   数据库表名 text控件
        db_getdata_search_duyin("tyyw_xbfypy_tb",tv_yi_xibu);
        db_getdata_search_duyin("tyyw_bbfypy_tb",tv_yi_beibu);
        db_getdata_search_duyin("tyyw_nbfypy_tb",tv_yi_nanbu);
        db_getdata_search_duyin("tyyw_dbfypy_tb",tv_yi_dongbu);
        db_getdata_search_duyin("tyyw_dnbfypy_tb",tv_yi_dongnanbu);
        db_getdata_search_duyin("tyyw_zbfypy_tb",tv_yi_zhongbu);
        //查询笔画与释义
        db_getdata_search_bh_shiyi("tyyw_tb",tv_bihua_code,tv_shiyi);
        //查询组词
            db_getdata_search_cizu("tyyw_xbfypy_tb");
            // Each call appends to the shared search_cizu, so the combination view ends up listing
            // matches from all six dialect tables in call order.
            db_getdata_search_cizu("tyyw_bbfypy_tb");
            db_getdata_search_cizu("tyyw_nbfypy_tb");
            db_getdata_search_cizu("tyyw_dbfypy_tb");
            db_getdata_search_cizu("tyyw_dnbfypy_tb");
            db_getdata_search_cizu("tyyw_zbfypy_tb");

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void InitViews() {
        btnSrarch = (Button) findViewById(R.id.btnSearch);
        btnClear = (Button) findViewById(R.id.btnClear);
        tv_yi_selected = (TextView) findViewById(R.id.textView_yi_select);
        tv_bihua_code=(TextView)findViewById(R.id.textView_bihua_code);
        tv_textView_structure=(TextView)findViewById(R.id.textView_structure);
        tv_textView_stroke_count=(TextView)findViewById(R.id.textView_stroke_count);
        tv_textView_stroke_index=(TextView)findViewById(R.id.textView_stroke_index);
        tv_shiyi=(TextView)findViewById(R.id.textView_shiyi);
        tv_yi_xibu=(TextView)findViewById(R.id.textView_xibu);
        tv_yi_beibu=(TextView)findViewById(R.id.textView_beibu);
        tv_yi_dongbu=(TextView)findViewById(R.id.textView_dongbu);
        tv_yi_nanbu=(TextView)findViewById(R.id.textView_nanbu);
        tv_yi_dongnanbu=(TextView)findViewById(R.id.textView_dongnanbu);
        tv_yi_zhongbu=(TextView)findViewById(R.id.textView_zhongbu);
        tv_yi_cizu=(TextView)findViewById(R.id.textView_cizu);
        tv_yi_liju=(TextView)findViewById(R.id.textView_liju);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen rather than navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            // 直接返回
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects column 2 of every row whose yw_column matches inputText into one ", "-separated
     * string shown in tv_duyin; with no rows the view keeps its old text. It always returns null.
     */
    private List<Map<String, Object>> db_getdata_search_duyin(String sql,TextView tv_duyin) {
        StringBuilder yidu_chars = new StringBuilder();
        //选择查询的数据库表名
       Yi_Py_Select_Data=sql;
        // The table name is concatenated because SQL placeholders bind only values; the input has
        // no wildcards, so LIKE must match the whole column, though a % or _ typed in the input
        // still acts as a wildcard.
        Cursor cursor = db.rawQuery("select * from '" + Yi_Py_Select_Data + "' where  yw_column like ?", new String[]{String.valueOf(inputText)});

        while (cursor.moveToNext()) {
            String yw_characters = cursor.getString(1);
            String yw_charactersX = cursor.getString(5); //彝文X

            String yw_duyin = cursor.getString(2); //XXX/XXX/XXX
            yidu_chars.append(yw_duyin);
            yidu_chars.append(", ");

            // Set inside the loop, so after the last row the view holds every reading, each
            // followed by ", ", e.g. "a, b, ".
            tv_duyin.setText(yidu_chars.toString());
        }
        cursor.close();
        return null;
    }

    /**
     * onCreate passes tv_bihua_code as tv_yi_x, which gets column 2, and tv_shiyi as
     * tv_bihuabianma, which gets column 5. When several rows match, the last row's values are the
     * ones left in the views.
     */
    private List<Map<String, Object>> db_getdata_search_bh_shiyi(String sql,TextView tv_yi_x,TextView tv_bihuabianma) {
        //选择查询的数据库表名
        Yi_Py_Select_Data=sql;
        Cursor cursor = db.rawQuery("select * from '" + Yi_Py_Select_Data + "' where  yw_column like ?", new String[]{String.valueOf(inputText)});

        while (cursor.moveToNext()) {
            String yw_characters = cursor.getString(2);
            String yw_charactersX = cursor.getString(5);
            String stroke_bm = cursor.getString(7); //笔顺编码
            String stroke_cs = cursor.getString(8); //笔画数
            String structure_bm= cursor.getString(9); //结构编码

            tv_yi_x.setText(yw_characters);
            tv_bihuabianma.setText(yw_charactersX);
            tv_textView_stroke_count.setText(stroke_cs);
            tv_textView_structure.setText(structure_analysis(structure_bm));
            // The appended "0" ends the code with a separator, so stroke_analysis also emits the
            // final segment.
            tv_textView_stroke_index.setText(stroke_analysis(stroke_bm+"0"));
        }
        cursor.close();
        return null;
    }

    /**
     * Unlike the reading lookup, this matches inputText anywhere in yw_column and appends each row
     * to the shared search_cizu instead of a local builder.
     */
    private List<Map<String, Object>> db_getdata_search_cizu(String sql) {
        //选择查询的数据库表名
        Yi_Py_Select_Data=sql;
        Cursor cursor = db.rawQuery("select * from '" + Yi_Py_Select_Data + "' where  yw_column like ?", new String[]{"%" + inputText + "%"});

        while (cursor.moveToNext()) {
            String yw_duyin = cursor.getString(1);
            String yw_charactersX = cursor.getString(5); //彝文X
            String yw_characters = cursor.getString(2);

            // Each row becomes "col1,col5,col2;", e.g. "x,y,z;", and the view is refreshed with
            // the whole accumulated text.
            search_cizu.append(yw_duyin);
            search_cizu.append(",");
            search_cizu.append(yw_charactersX);
            search_cizu.append(",");
            search_cizu.append(yw_characters);
            search_cizu.append(";");

            tv_yi_cizu.setText(search_cizu.toString());

        }
        cursor.close();
        return null;
    }

    /**
     * Replaces dictName with the code at the same index when a label matches, and leaves it
     * unchanged otherwise.
     */
    public void selectDict() {
        for (int i = 0; i < dict.length; i++) {
            // == compares references, so a match needs the very String object stored in dict, not
            // just equal text.
            if (dictName == dict[i]) {
                dictName = dicts[i];
                break;
            }
        }
    }

    public void Assignment() {
        tv_yi_selected.setText(getData);   //点击查询的数据值
    }

    /**
     * Maps a one-character structure code to its description by exact equals; any code not listed
     * yields "".
     */
    public String structure_analysis(String bm) {
        String jg = "";
        if (bm.equals("1"))
            jg = "上下结构";
        if (bm.equals("2"))
            jg = "左右结构";
        if (bm.equals("3"))
            jg = "交叉结构";
        if (bm.equals("l"))
            jg = "左下包围结构";
        if (bm.equals("f"))
            jg = "左上包围结构";
        if (bm.equals("j"))
            jg = "右下包围结构";
        if (bm.equals("t"))
            jg = "右上包围结构";
        if (bm.equals("o"))
            jg = "全包围结构";
        if (bm.equals("u"))
            jg = "三方下包围结构";
        if (bm.equals("n"))
            jg = "三方上包围i结构";
        if (bm.equals("d"))
            jg = "三方右包围结构";
        if (bm.equals("c"))
            jg = "三方左包围结构";

        return jg;
    }

    // 按 "0" 切分笔顺编码，逐段查询对应笔画
    public String stroke_analysis(String bm) {
        // Cuts bm at each "0" and queries stroke_base_tb for each piece. With bm "120310", i=2
        // yields "12" and i=5 yields "031": segments after the first keep their leading "0",
        // because qshao is set to the separator's index.
        ArrayList<String> list =new ArrayList<>();
        int num=0;
        int qshao=0;

        // Starting at 1 means a "0" at index 0 is never treated as a separator; num always equals
        // i here.
        for (int i=1;i<bm.length();i++){
            num=num+1;
            String after=bm.substring(i,i+1);
            String before="";
            if(after.equals("0")){
                before=bm.substring(qshao,num);
                qshao=i;
                 Yi_Py_Select_Data="stroke_base_tb";
                 // Every matching row adds its column 1, so one segment can add several entries,
                 // or none if nothing matches.
                 Cursor cursor1= db.rawQuery("select * from '" + Yi_Py_Select_Data + "' where  stroke_bm_column like ?", new String[]{before});
                 while (cursor1.moveToNext()) {
                     list.add( cursor1.getString(1)); //笔画
                 }
                 cursor1.close();
            }
        }
        // Returns List.toString form, e.g. "[a, b]", or "[]" when no segment matched.
        return list.toString();
    }

    /**
     * Empty; onCreate calls it after InitViews, so btnSrarch and btnClear get no click handlers
     * here.
     */
    public void setListener() {

    }
}
