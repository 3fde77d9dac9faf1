/*
 * Runs the dictionary's main screen. It opens the shared database, loads the glossary notebook
 * table into notebookEntries and shows the count, and binds the region and direction spinners to
 * fixed label arrays. The list, key, click and selection handlers are separate dictionaryui
 * classes that receive this activity and work through its public fields. resetSearch maps the
 * selected region label to a table name through the parallel arrays tableNames and regionNames.
 * onCreate opens the database and creates the lists before loadGlossaryNotebook runs, which that
 * method needs.
 */
package com.talrebex.ime.ime.dictionary;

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

import com.talrebex.ime.R;

import java.util.ArrayList;

import dictdb.T9DictDatabase;
import dictionaryui.GlossaryAdapter;
import dictionaryui.RegionSelectListener;
import dictionaryui.DirectionSelectListener;
import dictionaryui.ListItemClickListener;
import dictionaryui.SearchKeyListener;
import dictionaryui.SearchClickListener;
import dictionaryui.ClearClickListener;
import dictionaryui.NotebookClearListener;
import loader.DictionaryLoader;
import model.UserDictEntry;

public class DictionaryMainActivity extends AppCompatActivity {

    public final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Aligned by index with the first twelve regionNames entries; resetSearch depends on this, so
     * adding or reordering entries in either array changes which table a label selects.
     */
    public static final String[] tableNames = {"ec", "collins", "ec21", "ee", "special", "web_trans", "rel_word", "syno", "blng_sents_part", "media_sents_part", "auth_sents_part", "baike"};


    public Button searchButton;
    public Button clearButton;
    public EditText inputField;
    public WebView webView;
    public Spinner regionSpinner;
    public Spinner directionSpinner;
    public String selectedRegion;
    public String selectedDirection;
    public ArrayAdapter<String> regionAdapter;
    public ArrayAdapter<String> directionAdapter;
    /**
     * Static and shared by all instances; it is assigned in onCreate before the notebook is
     * loaded.
     */
    public static SQLiteDatabase database;
    public T9DictDatabase dbHelper = new T9DictDatabase();

    /**
     * The region spinner lists these fifteen labels in this order; only the first twelve have a
     * table at the same index.
     */
    public static final String[] regionNames = {"全方言区", "东部方言区", "东南部方言区", "南部方言区", "西部方言区", "北部方言区喜得彝语", "北部方言区阿都索地彝语", "中部方言区", "禄劝方言", "大方方言", "毕节方言", "盘县方言", "石屏方言", "永仁方言", "隆林方言"};


    public static final String[] directionNames = {"汉译彝", "彝译汉"};

    /**
     * Raw type; resetSearch empties it before detaching the list adapter.
     */
    public ArrayList resultList = new ArrayList<>();



    public String searchText = "";

    public ListView dataListView;

    public ArrayList<UserDictEntry> searchResults;
    public ArrayList<UserDictEntry> notebookEntries;
    public int currentPosition = 0;

    public TextView notebookCountView;
    /**
     * Set only by loadGlossaryNotebook; onCreate writes it into the label once after the first
     * load.
     */
    public int notebookCount = 0;
    public Button notebookClearButton;
    public ListView notebookListView;

    public String placeholderText = "The website is under construction......";
    public String testText = "测试";
    public String thirdRowText = "第三排数据";

    public String searchKeyword = "";
    /**
     * Turns the selected region label into a table name, then empties the results and detaches the
     * list adapter so the list shows nothing. The comparison is by reference, so it matches only
     * when selectedRegion holds an element of regionNames itself. With no match, or for the last
     * three labels, which have no table, selectedRegion keeps its value.
     */
    public final void resetSearch() {
        // 遍历方言区数组, 查找与当前选择的方言区相等的数组位置
        for (int i = 0; i < tableNames.length; i++) {
            if (selectedRegion == regionNames[i]) {

                // 取出当前位置对应的表名
                selectedRegion = tableNames[i];
                break;
            }
        }

        // 清空结果列表
        resultList.clear();
        dataListView.setAdapter(null);
    }

    /**
     * Rebuilds notebookEntries from every row of the notebook table, reading columns by name so
     * that column order does not matter. getColumnIndexOrThrow throws if a column is missing, and
     * the finally block still closes the cursor in that case. Note that UserDictEntry is built as
     * (bh, yw, chs), which is not the order the columns are read in.
     */
    public final void loadGlossaryNotebook() {
        notebookEntries.clear();  // 清空列表以防止数据重复
        String sql = "select * from dict_glossary_notebook_tb";
        Cursor cursor = database.rawQuery(sql, null);

        try {
        while (cursor.moveToNext()) {
            String inputKeySequence = cursor.getString(cursor.getColumnIndexOrThrow("chs_column"));
            String bhCode = cursor.getString(cursor.getColumnIndexOrThrow("bh_column"));
            String yiText = cursor.getString(cursor.getColumnIndexOrThrow("yw_column"));
            UserDictEntry entry = new UserDictEntry(bhCode, yiText, inputKeySequence);
            notebookEntries.add(entry);
        }
        } finally {
            cursor.close();
        }

        // The count equals the number of rows just loaded; a table with no rows gives 0.
        notebookCount = notebookEntries.size();  // 更新计数

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        /*视图系统初始化*/
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ime_dict_tabfragment_home);
        Log.d("DictionaryMainActivity", "onCreate: ");

        // Must come before loadGlossaryNotebook, which queries the static handle.
        database = dbHelper.openDatabase(getApplicationContext());

        // 首页控件对象
        searchButton = findViewById(R.id.btnSearch);
        clearButton = findViewById(R.id.btnClear);
        inputField = findViewById(R.id.etInput);
        webView = findViewById(R.id.wvShow);
        dataListView = findViewById(R.id.data_list_view);
        notebookCountView = findViewById(R.id.textView_glossary_notebook);
        notebookClearButton = findViewById(R.id.glossary_notebook_clear_button);
        notebookListView = findViewById(R.id.glossary_notebook_list_view);

        // Both lists must exist before loadGlossaryNotebook, which calls clear on notebookEntries.
        searchResults = new ArrayList<>();
        notebookEntries = new ArrayList<>();
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        notebookEntries.clear();
        loadGlossaryNotebook();
        // The count shown is fixed at this point; the label is not updated again here.
        notebookCountView.setText("你收藏有： " + notebookCount + " 个生词。");
        GlossaryAdapter notebookAdapter = new GlossaryAdapter(DictionaryMainActivity.this);
        notebookListView.setAdapter(notebookAdapter);


        // 方言区下拉框界面和数据绑定
        regionSpinner = findViewById(R.id.sp);
        directionSpinner = findViewById(R.id.sp_yh);

        // Both adapters use the static arrays directly, so a spinner position is also an index
        // into regionNames or directionNames.
        regionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, regionNames);
        directionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, directionNames);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        directionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setAdapter(regionAdapter);
        directionSpinner.setAdapter(directionAdapter);

        // 方言区选择监听器
        RegionSelectListener regionSelectListener = new RegionSelectListener(this);
        regionSpinner.setOnItemSelectedListener(regionSelectListener);

        // 翻译方向选择监听器
        DirectionSelectListener directionSelectListener = new DirectionSelectListener(this);
        directionSpinner.setOnItemSelectedListener(directionSelectListener);
        // Taps on result rows are handled by a separate class that is given this activity.
        dataListView.setOnItemClickListener(new ListItemClickListener(this));

        // 输入框按键监听器
        SearchKeyListener searchKeyListener = new SearchKeyListener(this);
        inputField.setOnKeyListener(searchKeyListener);

        // 搜索按钮
        searchButton.setOnClickListener(new SearchClickListener(this));

        // 清空按钮监听器
        ClearClickListener clearClickListener = new ClearClickListener(this);
        clearButton.setOnClickListener(clearClickListener);

        // 生词本清空按钮
        NotebookClearListener notebookClearListener = new NotebookClearListener(this);
        notebookClearButton.setOnClickListener(notebookClearListener);

        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            actBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs last, with the application context, after every view and listener is set up.
        DictionaryLoader.init(getApplicationContext());

    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item finishes this activity; any other item is passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
