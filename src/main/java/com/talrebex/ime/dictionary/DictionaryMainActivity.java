/*
 * Runs a dictionary lookup screen that searches a SQLite database and lists the matching entries.
 * The region spinner decides which table the search button queries. The direction spinner decides
 * whether the input is matched against chs_column or yw_column with a substring LIKE. Each query
 * method clears and refills the one shared results list and returns that same list, which the
 * search handler wraps in a new SimpleAdapter. Clearing that list and reattaching the adapter is
 * how the clear, reset and empty-input paths empty the view. onCreate opens the database and calls
 * bindViews before bindListeners, because the listeners use the views that bindViews looks up.
 */
package com.talrebex.ime.dictionary;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import db.CodeDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictionaryMainActivity extends AppCompatActivity {

    private final static String TAG = "DictionaryMainActivity";
    /**
     * mapRegionToCode reads this array in step with regionNames by index. It has twelve entries
     * against ten region names, so only the first ten can be reached that way.
     */
    private static final String[] tableCodes = {"ec", "collins", "ec21", "ee", "special", "web_trans", "rel_word", "syno", "blng_sents_part", "media_sents_part", "auth_sents_part", "baike"};
    /**
     * Index 0 is the fallback region that the spinner listener restores. The search handler maps
     * six of these names to tables, and the selection listener rejects the other four.
     */
    private static final String[] regionNames = {"全方言区", "东部方言区", "东南部方言区", "南部方言区", "西部方言区", "北部方言区", "中部方言区", "禄劝方言", "大方方言", "毕节方言"};
    /**
     * The search handler compares the spinner text with the first name literally. Any other value
     * searches yw_column instead.
     */
    private static final String[] directionNames = {"汉译彝", "彝译汉"};
    /**
     * Static, assigned once in onCreate and read by every query method.
     */
    public static SQLiteDatabase database;
    public CodeDbHelper dbHelper = new CodeDbHelper();
    private final String dbName = "dictyi.db", dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DribsAndDrabsApp";
    public MediaPlayer mediaPlayer;
    /**
     * Holds the trimmed input of the last search. The query methods read this field instead of
     * taking a parameter, so the click handler must set it before calling them.
     */
    public String searchText = "";
    /**
     * resetView and the clear button pass these to WebView.loadData as the data, MIME type and
     * encoding arguments, in that order.
     */
    public String emptyHtml = "The website is under construction......", mimeType = "测试", encoding = "第三排数据";
    private View rootView;
    private ImageButton imageButton;
    private Button searchButton, clearButton;
    private WebView webView;
    private EditText inputField;
    private Spinner regionSpinner, directionSpinner;
    private ArrayAdapter<String> regionAdapter, directionAdapter;
    private ListView resultListView;
    /**
     * tableName starts empty and only the search handler's switch sets it. A region name that the
     * switch does not list keeps the previous table. regionCode holds a region name until
     * mapRegionToCode swaps it for a tableCodes entry.
     */
    private String tableName = "", direction, regionCode, lastSelected;
    /**
     * The single list that every query refills and every adapter wraps, so clearing it empties
     * whatever adapter is attached.
     */
    private List<Map<String, Object>> results = new ArrayList<>();
    private SimpleAdapter resultAdapter = null;
    private InputMethodManager inputMethodManager;
    /**
     * Records the row tapped most recently in the result list.
     */
    private int selectedPosition = 0;
    private ProgressDialog progressDialog;

    /**
     * These static accessors take the activity explicitly and are called from the anonymous
     * listeners below. The setters return the value they store.
     */
    public static EditText getInputField(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.inputField;
    }

    /**
     * Reads every row of the current table using fixed column positions: 1 is the word, 2 is yw_bh
     * and 5 is the meaning.
     */
    private List<Map<String, Object>> queryAllWords() {
        SQLiteDatabase sQLiteDatabase = database;
        // The table name is spliced into the SQL, because SQLite cannot bind a table name as a
        // parameter. The search handler sets it from a fixed list of names.
        Cursor cursor = sQLiteDatabase.rawQuery("select * from '" + this.tableName + "'", null);
        this.results.clear();
        while (true) {
            // A new map is built on each pass, so each added row is a separate object. The loop
            // ends through the else branch once moveToNext returns false.
            Map<String, Object> temp = new HashMap<>();
            if (cursor.moveToNext()) {

                String word = cursor.getString(1);
                String meaning = cursor.getString(5);
                String yw_BH = cursor.getString(2);

                temp.put("word", word);
                temp.put("meaning", meaning);
                temp.put("yw_bh", yw_BH);
                this.results.add(temp);
            } else {
                // Returns the results field itself, so the caller and the activity share one list.
                return this.results;
            }
        }
    }

    private List<Map<String, Object>> queryByChinese() {
        SQLiteDatabase sQLiteDatabase = database;
        // The input is bound as an argument with % on both sides, so it matches anywhere in the
        // column. For example, "ma" binds "%ma%" and matches both "ama" and "mada".
        Cursor cursor = sQLiteDatabase.rawQuery("select * from '" + this.tableName + "' where  chs_column like ?", new String[]{"%" + this.searchText + "%"});
        this.results.clear();
        while (true) {
            Map<String, Object> temp = new HashMap<>();
            if (cursor.moveToNext()) {

                String word = cursor.getString(1);
                String meaning = cursor.getString(5);
                String yw_BH = cursor.getString(2);

                temp.put("word", word);
                temp.put("meaning", meaning);
                temp.put("yw_bh", yw_BH);
                this.results.add(temp);
            } else {
                // The cursor is closed before returning. The rows stay in the results list.
                cursor.close();
                return this.results;
            }
        }
    }

    /**
     * Same row mapping as queryByChinese, but filters on yw_column. The search handler uses it for
     * any direction other than 汉译彝.
     */
    private List<Map<String, Object>> queryByYw() {
        SQLiteDatabase sQLiteDatabase = database;
        Cursor cursor = sQLiteDatabase.rawQuery("select * from '" + this.tableName + "' where  yw_column like ?", new String[]{"%" + this.searchText + "%"});
        this.results.clear();
        while (true) {
            Map<String, Object> temp = new HashMap<>();
            if (cursor.moveToNext()) {

                String word = cursor.getString(1);
                String meaning = cursor.getString(5);
                String yw_BH = cursor.getString(2);

                temp.put("word", word);
                temp.put("meaning", meaning);
                temp.put("yw_bh", yw_BH);
                this.results.add(temp);
            } else {
                cursor.close();
                return this.results;
            }
        }
    }

    public static ArrayAdapter getRegionAdapter(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.regionAdapter;
    }

    public static Spinner getRegionSpinner(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.regionSpinner;
    }

    public static String setTableName(DictionaryMainActivity dictionaryMainActivity, String str) {
        dictionaryMainActivity.tableName = str;
        return str;
    }

    public static Spinner getDirectionSpinner(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.directionSpinner;
    }

    public static android.widget.SimpleAdapter getResultAdapter(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.resultAdapter;
    }

    public static SimpleAdapter setResultAdapter(DictionaryMainActivity dictionaryMainActivity, SimpleAdapter resultAdapter) {
        dictionaryMainActivity.resultAdapter = resultAdapter;
        return resultAdapter;
    }

    public static List fetchByChinese(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.queryByChinese();
    }

    public static ListView getResultListView(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.resultListView;
    }

    public static List fetchByYw(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.queryByYw();
    }

    public static List getResults(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.results;
    }

    public static String setRegionCode(DictionaryMainActivity dictionaryMainActivity, String str) {
        dictionaryMainActivity.regionCode = str;
        return str;
    }

    public static String[] getRegionNames() {
        return regionNames;
    }

    public static String setDirection(DictionaryMainActivity dictionaryMainActivity, String str) {
        dictionaryMainActivity.direction = str;
        return str;
    }

    public static ArrayAdapter getDirectionAdapter(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.directionAdapter;
    }

    public static String[] getDirectionNames() {
        return directionNames;
    }

    public static int setSelectedPosition(DictionaryMainActivity dictionaryMainActivity, int i) {
        dictionaryMainActivity.selectedPosition = i;
        return i;
    }

    public static WebView getWebView(DictionaryMainActivity dictionaryMainActivity) {
        return dictionaryMainActivity.webView;
    }

    /**
     * Because the adapter wraps the results list, clearing the list and setting the adapter again
     * shows an empty list. If no search has run yet, resultAdapter is still null and the list gets
     * a null adapter.
     */
    public void resetView() {
        this.results.clear();
        this.resultListView.setAdapter(this.resultAdapter);
        this.inputField.setText("");
        this.webView.loadData(this.emptyHtml, this.mimeType, this.encoding);
    }

    /**
     * Shows a two-item list. Choice 0 calls resetView and choice 1 opens showAddToNotebookDialog.
     * The dialog is dismissed before either action runs.
     */
    public void showItemMenu() {
        String[] items = {"查看详情", "添加生词"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:

                        resetView();
                        break;
                    case 1:

                        showAddToNotebookDialog();
                        break;
                }
            }
        });

        builder.create().show();
    }

    public void showAddToNotebookDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener. Because -1 is DialogInterface.BUTTON_POSITIVE,
                // only confirming opens the follow-up message, and cancelling just closes the
                // dialog.
                if (which == -1) {
                    new AlertDialog.Builder(DictionaryMainActivity.this).setTitle("ok!")
                            .setMessage("正在开发中，后续添加该功能……")
                            .setPositiveButton("ok", null).show();

                }
            }
        };

        builder.setTitle("把词条添加到备忘录");
        builder.setMessage("确定要添加吗吗？");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", listener);
        builder.create().show();

    }

    /**
     * Scans regionNames comparing with ==, which is reference identity. On a match it replaces
     * regionCode with the tableCodes entry at the same index, so "东部方言区" at index 1 becomes
     * "collins". When nothing matches, the loop runs off the end and returns, leaving regionCode
     * unchanged. That happens when regionCode is null or has already been mapped.
     */
    public void mapRegionToCode() {
        int i = 0;
        while (true) {
            if (i >= this.regionNames.length) {
                return;
            } else if (this.regionCode == this.regionNames[i]) {
                break;
            } else {
                i++;
            }
        }
        this.regionCode = tableCodes[i];
    }

    public void bindListeners() {
        // Pressing Enter moves focus from the input field to the WebView. The key action is not
        // checked, so both key down and key up run this. Returning false leaves the event to
        // default handling.
        inputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    getWebView(DictionaryMainActivity.this).setFocusable(true);
                    getWebView(DictionaryMainActivity.this).setFocusableInTouchMode(true);
                    getWebView(DictionaryMainActivity.this).requestFocus();

                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This local shadows the searchText field. Its trimmed value is copied into the
                // field before any query runs.
                String searchText = getInputField(DictionaryMainActivity.this).getText().toString().trim();
                String selectedRegion = getRegionSpinner(DictionaryMainActivity.this).getSelectedItem().toString().trim();
                // Maps the region text to a table, so "西部方言区" selects "tyyw_xbfypy_tb". The
                // selection listener sends the four unlisted regions back to index 0, and the
                // default branch keeps whatever table was set before.
                switch (selectedRegion) {
                    case "东部方言区":
                        setTableName(DictionaryMainActivity.this, "tyyw_dbfypy_tb");
                        break;
                    case "西部方言区":
                        setTableName(DictionaryMainActivity.this, "tyyw_xbfypy_tb");
                        break;
                    case "北部方言区":
                        setTableName(DictionaryMainActivity.this, "tyyw_bbfypy_tb");
                        break;
                    case "南部方言区":
                        setTableName(DictionaryMainActivity.this, "tyyw_nbfypy_tb");
                        break;
                    case "东南部方言区":
                        setTableName(DictionaryMainActivity.this, "tyyw_dnbfypy_tb");
                        break;
                    case "全方言区":
                        setTableName(DictionaryMainActivity.this, "tyyw_tb");
                        break;
                    default:
                        break;
                }
                String direction = getDirectionSpinner(DictionaryMainActivity.this).getSelectedItem().toString().trim();
                DictionaryMainActivity.this.searchText = searchText.trim();
                // The 汉译彝 direction searches chs_column and the other direction searches
                // yw_column. Empty input in either direction shows a toast, runs resetSearch and
                // returns before any query runs.
                if (direction.equals("汉译彝")) {
                    if (searchText.length() == 0) {
                        Toast.makeText(DictionaryMainActivity.this.getApplicationContext(), "输入的内容为空，请重新输入！", Toast.LENGTH_LONG).show();
                        DictionaryMainActivity.this.resetSearch();
                        return;
                    }
                    // Each search builds a new adapter over the shared results list. It binds the
                    // keys word, meaning and yw_bh, in that order, to the three TextViews of
                    // dict_wordbook_item.
                    setResultAdapter(DictionaryMainActivity.this, new SimpleAdapter(DictionaryMainActivity.this.getApplicationContext(), fetchByChinese(DictionaryMainActivity.this), R.layout.dict_wordbook_item, new String[]{"word", "meaning", "yw_bh"}, new int[]{R.id.yi_word, R.id.yi_meaning, R.id.yi_bh}));//查询结果
                    getResultListView(DictionaryMainActivity.this).setAdapter(getResultAdapter(DictionaryMainActivity.this));//填入ListView列表

                } else if (searchText.length() == 0) {
                    Toast.makeText(DictionaryMainActivity.this.getApplicationContext(), "输入的内容为空，请重新输入！", Toast.LENGTH_SHORT).show();
                    DictionaryMainActivity.this.resetSearch();
                    return;
                } else {
                    setResultAdapter(DictionaryMainActivity.this, new SimpleAdapter(DictionaryMainActivity.this.getApplicationContext(), fetchByYw(DictionaryMainActivity.this), R.layout.dict_wordbook_item, new String[]{"word", "meaning", "yw_bh"}, new int[]{R.id.yi_word, R.id.yi_meaning, R.id.yi_bh}));
                    getResultListView(DictionaryMainActivity.this).setAdapter(getResultAdapter(DictionaryMainActivity.this));
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Empties the shared list, reattaches the current adapter and blanks the input. It
                // then sets UTF-8 as the WebView default encoding before loading emptyHtml.
                getResults(DictionaryMainActivity.this).clear();
                getResultListView(DictionaryMainActivity.this).setAdapter(getResultAdapter(DictionaryMainActivity.this));
                getInputField(DictionaryMainActivity.this).setText("");

                getWebView(DictionaryMainActivity.this).getSettings().setDefaultTextEncodingName("UTF-8");
                getWebView(DictionaryMainActivity.this).loadData(emptyHtml, mimeType, encoding);

            }
        });
    }

    /**
     * Looks up the views and attaches spinner adapters built over the static name arrays. This
     * must run after setContentView, or findViewById has nothing to find.
     */
    public void bindViews() {
        searchButton = (Button) findViewById(R.id.btnSearch);
        clearButton = (Button) findViewById(R.id.btnClear);

        inputField = (EditText) findViewById(R.id.etInput);
        webView = (WebView) findViewById(R.id.wvShow);
        resultListView = (ListView) findViewById(R.id.data_list_view);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        regionSpinner = (Spinner) findViewById(R.id.sp);
        directionSpinner = (Spinner) findViewById(R.id.sp_yh);

        this.regionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.regionNames);
        this.directionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.directionNames);


        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        directionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        regionSpinner.setAdapter(regionAdapter);
        directionSpinner.setAdapter(this.directionAdapter);


        this.regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // The four regions without a table show an alert, move the spinner back to index 0
                // and set regionCode to the first region name before returning.
                if (getRegionAdapter(DictionaryMainActivity.this).getItem(i).equals("中部方言区") || getRegionAdapter(DictionaryMainActivity.this).getItem(i).equals("禄劝方言") || getRegionAdapter(DictionaryMainActivity.this).getItem(i).equals("大方方言") || getRegionAdapter(DictionaryMainActivity.this).getItem(i).equals("毕节方言")) {
                    new AlertDialog.Builder(DictionaryMainActivity.this).setTitle("ok！").setMessage("你选择的方言区有误，暂未收录该方言区词库,已经返回默认选择。请重新选择！").setPositiveButton("ok", null).show();
                    getRegionSpinner(DictionaryMainActivity.this).setSelection(0);
                    setRegionCode(DictionaryMainActivity.this, getRegionNames()[0]);
                    return;
                }
                DictionaryMainActivity dictionaryMainActivity = DictionaryMainActivity.this;
                // Any other region stores its name as regionCode. mapRegionToCode later turns that
                // name into a code.
                setRegionCode(dictionaryMainActivity, (String) getRegionAdapter(dictionaryMainActivity).getItem(i));
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                DictionaryMainActivity.setRegionCode(DictionaryMainActivity.this, DictionaryMainActivity.getRegionNames()[0]);
            }
        });

        this.directionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {

                DictionaryMainActivity dictionaryMainActivity = DictionaryMainActivity.this;
                // Stores the selected direction name, or the first name when nothing is selected.
                setDirection(dictionaryMainActivity, (String) getDirectionAdapter(dictionaryMainActivity).getItem(i));


            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                DictionaryMainActivity.setDirection(DictionaryMainActivity.this, DictionaryMainActivity.getDirectionNames()[0]);
            }
        });

        this.resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The menu dialog does not block, so the tapped position is stored before the user
            // picks a menu item.
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                DictionaryMainActivity.this.showItemMenu();
                setSelectedPosition(DictionaryMainActivity.this, i);


            }

        });
    }

    /**
     * Used on empty input. It runs mapRegionToCode and empties the list the same way resetView
     * does, but leaves the input field and the WebView unchanged.
     */
    public void resetSearch() {
        mapRegionToCode();
        this.results.clear();
        this.resultListView.setAdapter(this.resultAdapter);

    }

    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dict_tabfragment_home);

        Log.d(TAG, "onCreate: ");
        // The opened database goes into the static field that every query method reads, so it has
        // to be set before any search can run.
        database = this.dbHelper.openDatabase(getApplicationContext());

        bindViews();

        bindListeners();

        // The up button is enabled only when an action bar exists. onOptionsItemSelected handles
        // the press.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item whose id differs from this constant goes to the superclass. The matching item
        // finishes the activity and returns true to show the event was handled.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }


}
