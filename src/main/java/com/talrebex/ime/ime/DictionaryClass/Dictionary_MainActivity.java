/*
 * Runs the dictionary's main screen. onCreate opens the shared database, loads every row of
 * dict_glossary_notebook_tb into arrayNotebooks through loadNotebook, and shows the count. It
 * fills two spinners from regionNames and translationDirections, then hands this activity to
 * listener and adapter classes for the spinners, result list, input key, buttons and notebook
 * list. Those classes receive the whole activity, so the public fields here act as state shared
 * with them. resetSearch turns the chosen region name into its entry in dictionaryCodes and
 * empties the search history and result list.
 */
package com.talrebex.ime.ime.DictionaryClass;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.SQL.SQLdm;

import app.data.WordEntry;

import com.talrebex.ime.R;

import setup.DictionaryInitializer;

import ui.ClearClickListener;
import ui.DirectionSelectListener;
import ui.GlossaryAdapter;
import ui.InputKeyListener;
import ui.NotebookClearListener;
import ui.RegionSelectListener;
import ui.ResultItemClickListener;
import ui.SearchClickListener;
import ui.UnfamiliarWordsClickListener;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

public class Dictionary_MainActivity extends AppCompatActivity {

    /**
     * 当前选择的方言，resetSearch 时换成对应的编码。
     */
    public String selectedRegion;
    public String tableName;

    /**
     * Declared as a raw list, so any object type can be added; resetSearch empties it.
     */
    public final ArrayList searchHistory = new ArrayList<>();

    public EditText etInput;
    public Button btnSearch;
    public Button btnClear;
    public Button btnNotebook;
    public WebView wvShow;
    public Spinner sp;
    public Spinner sp_yh;

    /**
     * 下拉框可选的方言名称。
     */
    public static final String[] regionNames
            = {
            "全方言区", "东部方言区", "东南部方言区",
            "南部方言区", "西部方言区", "北部方言区喜得彝语",
            "北部方言区阿都索地彝语", "中部方言区",
            "禄劝方言", "大方方言", "毕节方言", "盘县方言", "石屏方言",
            "永仁方言", "隆林方言"};
    /**
     * 与 regionNames 按索引对应的编码。
     */
    public static final String[] dictionaryCodes = {
            "ec", "collins", "ec21",
            "ee", "special", "web_trans",
            "rel_word", "syno",
            "blng_sents_part", "media_sents_part",
            "auth_sents_part", "baike"
    };

    /**
     * 方言下拉列表的适配器。
     */
    public ArrayAdapter<String> mAdapter;
    /**
     * Adapter for sp_yh, built from translationDirections.
     */
    public ArrayAdapter<String> selectResult;
    /**
     * sp_yh offers these two entries, at positions 0 and 1.
     */
    public static final String[] translationDirections
            = {"汉译彝", "彝译汉"};
    /**
     * Static, so shared by all instances and reassigned in onCreate; loadNotebook needs it set
     * first.
     */
    public static SQLiteDatabase database;
    public final SQLdm databaseHelper = new SQLdm();
    public int location = 0;
    /**
     * 搜索结果 ListView。
     */
    public ListView listView1;
    public ArrayList<WordEntry> arrayHsYw;

    public final String SEARCH_MESSAGE = "The website is under construction......";
    public final String GLOSSARY_NOTEBOOK_BUTTON_TEXT = "测试";
    public final String JI_NOTEBOOK_BUTTON_TEXT = "第三排数据";
    public TextView textView_glossary_notebook;
    public ListView glossary_notebook_list_view;
    public Button glossary_notebook_clear_button;

    /**
     * 生词本内部数据，对应 SQLite 表 dict_glossary_notebook_tb
     */
    public ArrayList<WordEntry> arrayNotebooks;

    public Dictionary_MainActivity activity;

    /**
     * Row count from the latest loadNotebook; it stays 0 until that runs.
     */
    public int Notebook_size = 0;

    public String notebook_new_word = "";

    public String iatString = "";

    public Dictionary_MainActivity() {
        //-----------------storage
        Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The loop runs over dictionaryCodes, which has 12 entries, while regionNames has 15, so only
     * the first 12 names can be mapped. For example, 东部方言区 (index 1) becomes "collins", while
     * 石屏方言, 永仁方言 and 隆林方言 are left as they are. The == test matches only the very String object
     * from regionNames, and a second call leaves an already converted code unchanged.
     */
    public final void resetSearch() {
        /*根据下拉列表选择情况还原查询条件*/
        for (int i = 0; i < dictionaryCodes.length; i++) {
            if (selectedRegion == regionNames[i]) {
                selectedRegion = dictionaryCodes[i];
                break;
            }
        }
        searchHistory.clear();
        // Needs listView1, which onCreate assigns; a null adapter empties the result list.
        listView1.setAdapter(null);
    }

    /**
     * Reads columns by name, so column order in the table does not matter, but
     * getColumnIndexOrThrow throws if a column is missing. arrayNotebooks and database must
     * already be set, which onCreate does before calling this.
     */
    public final void loadNotebook() {
        /*从 SQLite 表中读取生词数据*/
        arrayNotebooks.clear();
        Cursor cursor = database.rawQuery("select * from dict_glossary_notebook_tb", null);
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String chs = cursor.getString(cursor.getColumnIndexOrThrow("chs_column"));
            @SuppressLint("Range") String bh = cursor.getString(cursor.getColumnIndexOrThrow("bh_column"));
            // Each local is named after the column it reads. WordEntry receives bh_column,
            // yw_column and chs_column, in that order.
            @SuppressLint("Range") String yw = cursor.getString(cursor.getColumnIndexOrThrow("yw_column"));
            WordEntry w = new WordEntry(bh, yw, chs);
            arrayNotebooks.add(w);
        }
        cursor.close();
        Notebook_size = arrayNotebooks.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_dict_tabfragment_home);
        Log.d("DictionaryMainActivity", "onCreate: ");
        activity = this;

        try {
            // The five checked exceptions from getDatabase are rethrown unchecked, so a failed
            // open aborts onCreate before loadNotebook queries the database.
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

        //----------------------------------
        btnSearch = findViewById(R.id.btnSearch);
        btnClear = findViewById(R.id.btnClear);
        btnNotebook = findViewById(R.id.bt_UnfamiliarWords); // UnfamiliarWords->Notebook
        etInput = findViewById(R.id.etInput);
        wvShow = findViewById(R.id.wvShow);
        listView1 = findViewById(R.id.data_list_view);
        //---------------------------------

        textView_glossary_notebook = findViewById(R.id.textView_glossary_notebook);
        glossary_notebook_clear_button = findViewById(R.id.glossary_notebook_clear_button);
        glossary_notebook_list_view = (ListView) findViewById(R.id.glossary_notebook_list_view);

        arrayHsYw = new ArrayList<>();

        arrayNotebooks = new ArrayList<>();

        // Text the WebView loads without a declared charset is decoded as UTF-8.
        wvShow.getSettings().setDefaultTextEncodingName("UTF-8");

        //生词本
        arrayNotebooks.clear();

        loadNotebook();

        //更新textview_glossary_notebook中的信息
        textView_glossary_notebook.setText("你收藏有： " + Notebook_size + " 个生词。");
        // Attached only after loadNotebook has filled arrayNotebooks.
        glossary_notebook_list_view.setAdapter(new GlossaryAdapter(this));
        //下拉列表框部分
        sp = (Spinner) findViewById(R.id.sp);

        sp_yh = (Spinner) findViewById(R.id.sp_yh);
        // An ArrayAdapter built from an array returns that array's own String objects from
        // getItem, which lets resetSearch's == test match a name taken from this spinner.
        mAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, regionNames);

        selectResult = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, translationDirections);
        // 设置下拉列表的风格
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        selectResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        sp.setAdapter(mAdapter);
        sp_yh.setAdapter(selectResult);
        // 添加事件Spinner事件监听
        sp.setOnItemSelectedListener(new RegionSelectListener(this));
        //------------------------------------------------------------------------
        sp_yh.setOnItemSelectedListener(new DirectionSelectListener(this));
        //--------------------------------------------------------------------listview响应
        listView1.setOnItemClickListener(new ResultItemClickListener(this));
        //----------------------------------------------------------------------
        etInput.setOnKeyListener(new InputKeyListener(this));
        //----------------------------------------------------------------------
        btnSearch.setOnClickListener(new SearchClickListener(this));
        //--------------------------------------------------------------------清空
        btnClear.setOnClickListener(new ClearClickListener(this));
        //--------------------------------------------------------------------生词
        btnNotebook.setOnClickListener(new UnfamiliarWordsClickListener(this));
        //--------------------------------------------------------------------清空按钮
        glossary_notebook_clear_button.setOnClickListener(new NotebookClearListener(this));

        //----------------------------actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //左侧添加一个默认的返回图标
        }

        // Runs after every view and listener is set up.
        DictionaryInitializer.initialize(getApplicationContext());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) { //左侧图标点击事件
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
