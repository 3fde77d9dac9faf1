/*
 * Lets the user pick a dialect region, search that region's SQLite dictionary table for entries
 * whose yw_column starts with the typed text, list the hits, open an action menu on a row, and
 * export the current table to a file. onCreate sets the layout, then calls init, which loads the
 * sounds, opens the shared database and wires the region spinner; after that it attaches the list,
 * search and export handlers. The search handler maps the spinner text to tableName, refills the
 * shared results list and binds an inline adapter over it. The export handler reuses tableName, so
 * it exports whichever table the last search chose.
 */
package com.talrebex.ime.ime.CoreDataModify;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import database.T9DictDatabase;
import entry.UserDictEntry;
import fileio.DictFileIo;
import listener.DataModifyOptionListener;

// 通用修改
public class DataModifyMainActivity extends AppCompatActivity {
    /**
     * Spinner labels; their order defines selectedRegion, and each string must match a case label
     * in the search switch exactly, otherwise tableName keeps its previous value.
     */
    public static final String[] regionNames = {"全方言区", "东部方言区", "东南部方言区", "南部方言区", "西部方言区", "北部方言区喜得彝语", "北部方言区阿都索地彝语", "中部方言区", "禄劝方言", "大方方言", "毕节方言", "盘县方言", "石屏方言", "永仁方言", "隆林方言",};
    public Button searchButor;
    public Button exportButton;
    public ListView resultListView;
    public EditText searchEditText;
    public Spinner regionSpinner;
    public ArrayAdapter<String> regionAdapter;

    public T9DictDatabase dbHelper = new T9DictDatabase();
    /**
     * Static, so it is shared by every instance of this activity and is reassigned each time init
     * runs.
     */
    public static SQLiteDatabase database;
    public int selectedRegion;
    public ArrayList<UserDictEntry> results;
    /**
     * Overwritten for every row read, so after a search it holds the _id of the last row returned.
     */
    public Integer selectedId;
    /**
     * Used by search when the spinner text matches no case, and by export if no search has run
     * yet.
     */
    public String tableName = "tyyw_tb";
    public int clickedPosition = 0;
    public SoundPool soundPool;
    /**
     * Raw map from a sound name to the Integer sample id returned by SoundPool.load; the cast at
     * play time relies on every value being an Integer.
     */
    public HashMap soundIds;

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    public final void init() {
        Log.d("MainActivity", "init: 上传git成功");
        initSound();
        database = dbHelper.getDatabase(getApplicationContext());
        searchButor = findViewById(R.id.search_button);
        Button updateButton = findViewById(R.id.update_button);
        Button deleteButton = findViewById(R.id.delete_button);
        exportButton = findViewById(R.id.export_button);
        resultListView = findViewById(R.id.search_result_listview);
        results = new ArrayList<>();
        searchEditText = findViewById(R.id.search_et);
        regionSpinner = findViewById(R.id.sp);
        regionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, regionNames);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setAdapter(regionAdapter);
        // Changing region empties results and detaches the list adapter, so rows from the previous
        // table disappear before the next search; tableName itself only changes when Search is
        // pressed.
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = regionAdapter.getItem(position);
                getTabNameDataByRegion(item);
                results.clear();
                resultListView.setAdapter(null);
                // Index into regionNames, for example position 2 for 东南部方言区.
                selectedRegion = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }



    private void getTabNameDataByRegion(String item) {

    }

    @Override
    public final void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.ime_coredata_modify_activity_main);
        init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Tapping a row opens the action menu for that row.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is shown before clickedPosition is stored; this still works because
                // the user's choice arrives later, after this handler has returned.
                showOperateSearch();
                clickedPosition = position;
            }
        });

        searchButor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that repeated searches do not add to the previous hits.
                results.clear();
                String temSelectedItem = regionSpinner.getSelectedItem().toString().trim();
                // Maps the trimmed spinner label to its table, for example 南部方言区 to
                // tyyw_nbfypy_tb; an unmatched label leaves the previous tableName in place.
                switch (temSelectedItem) {
                    case "东部方言区":
                        tableName = "tyyw_dbfypy_tb";
                        break;
                    case "东南部方言区":
                        tableName = "tyyw_dnbfypy_tb";
                        break;
                    case "南部方言区":
                        tableName = "tyyw_nbfypy_tb";
                        break;
                    case "西部方言区":
                        tableName="tyyw_xbfypy_tb";
                        break;
                    case "全方言区":
                        tableName="tyyw_tb";
                        break;
                    case "北部方言区喜得彝语":
                        tableName = "tyyw_bbfypy_xd_tb";
                        break;
                    case "北部方言区阿都索地彝语":
                        tableName = "tyyw_bbfypy_adsd_tb";
                        break;
                    case "中部方言区":
                        tableName = "tyyw_zbfypy_tb";
                        break;
                    case "禄劝方言":
                        tableName = "tyyw_db_lq_tb";
                        break;
                    case "大方方言":
                        tableName = "tyyw_db_df_tb";
                        break;
                    case "毕节方言":
                        tableName = "tyyw_db_bj_tb";
                        break;
                    case "盘县方言":
                        tableName = "tyyw_db_px_tb";
                        break;
                    case "石屏方言":
                        tableName = "tyyw_nb_sp_tb";
                        break;
                    case "永仁方言":
                        tableName = "tyyw_zb_yr_tb";
                        break;
                    case "隆林方言":
                        tableName = "tyyw_gx_ll_tb";
                        break;
                }
                try {
                    // The table name is concatenated into the SQL, while the search text is bound
                    // as a parameter with % appended, so input "ab " becomes "ab%" and matches
                    // every yw_column value starting with ab. If the table does not exist, SQLite
                    // throws, and the catch below handles it.
                    @SuppressLint("Recycle") Cursor cursor = database.rawQuery("select _id,yw_column,bh_column,chs_column from '" + tableName + "' where " + "yw_column" + " " + "like " + " ? ", new String[]{searchEditText.getText().toString().trim() + "%"});

                    while (cursor.moveToNext()) {
                        String rightChs = cursor.getString(cursor.getColumnIndexOrThrow("chs_column"));
                        String bhLing = cursor.getString(cursor.getColumnIndexOrThrow("bh_column"));
                        String yuWenLing = cursor.getString(cursor.getColumnIndexOrThrow("yw_column"));
                        selectedId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        // Constructor order is bh, yw, chs, then id.
                        UserDictEntry userDictEntry = new UserDictEntry(bhLing, yuWenLing, rightChs, selectedId);
                        results.add(userDictEntry);
                    }
                    cursor.close();
                    // Reports the row count, so three matching rows produce a message with 3; zero
                    // matches still show this success dialog.
                    new AlertDialog
                            .Builder(DataModifyMainActivity.this)
                            .setTitle("ok！")
                            .setMessage("成功提取" + results.size() + "条核心词库数据！")
                            .setPositiveButton("ok", null)
                            .show();
                    // Plays the search sample at full left and right volume, priority 0, no loop
                    // and normal rate.
                    soundPool.play((Integer) soundIds.get("search"), 1.0F, 1.0F, 0, 0, 1.0F);
                    // The adapter reads the results field directly, so it always shows whatever
                    // that list holds when the ListView asks for rows.
                    resultListView.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return results.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return null;
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // Inflates only when there is no recycled row view; recycled views are
                            // refilled below.
                            if (convertView == null) {
                                convertView = getLayoutInflater().inflate(R.layout.ime_coredata_modify_list_item, null);
                            }

                            UserDictEntry userDictEntry = results.get(position);
                            TextView binghaoTextView = convertView.findViewById(R.id.yw_text);
                            TextView yuwenlingTextView = convertView.findViewById(R.id.code_text);
                            TextView costomSelectedTextView = convertView.findViewById(R.id.hy_text);

                            // The code goes into code_text, the word into yw_text and the meaning
                            // into hy_text.
                            yuwenlingTextView.setText(userDictEntry.code);
                            binghaoTextView.setText(userDictEntry.word);
                            costomSelectedTextView.setText(userDictEntry.meaning);
                            return convertView;

                        }
                    });
                } catch (Exception e) {
                    new AlertDialog
                            .Builder(DataModifyMainActivity.this)
                            .setTitle("ok！")
                            .setMessage("你选择的方言区有误，暂未收录该方言区词库。请重新选择！")
                            .setPositiveButton("ok", null)
                            .show();
                }
            }
        });
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is built from the current local time followed by cdm_yi.ls.
                SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String format1 = df.format(new Date(System.currentTimeMillis()));
                String filename = format1 + "cdm_yi.ls";
                String LS_IO_DIR = "/sdcard/LsIO_Cache/Out/";
                String madeUpFangyan = "YI";
                String desPath = LS_IO_DIR + madeUpFangyan;
                // Creates the output folder under the fixed cache path before writing to it.
                DictFileIo.createDir(desPath);
                // Selects every row of tableName, which is the last searched table or tyyw_tb by
                // default.
                Cursor cursor = database.rawQuery("select _id,yw_column,bh_column,chs_column from '" + tableName + "'", null);
                // Counts the rows so the dialog can report how many were exported.
                int totalRecords = 0;
                while (cursor.moveToNext()) {
                    totalRecords++;
                }
                // Below API level R the timestamped name is used; from R onward the fixed name
                // cdm_yi.ls is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {//分区存储
                    DictFileIo.exportCursor(cursor, desPath, filename);
                } else {
                    DictFileIo.exportCursor(cursor, desPath, "cdm_yi.ls");
                }
                new AlertDialog
                        .Builder(DataModifyMainActivity.this)
                        .setTitle("ok！")
                        .setMessage("成功导出" + totalRecords + "条修改后的数据到SD卡" + (String) DictFileIo.listPaths(desPath).get(0) + "目录下！")
                        .setPositiveButton("ok", null)
                        .show();

            }
        });
    }

    /**
     * Offers three actions on the tapped row; DataModifyOptionListener is given this activity and
     * receives the choice.
     */
    private void showOperateSearch() {
        String[] options = {"修改", "删除", "添加注音"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(DataModifyMainActivity.this);
        dialog.setItems(options, new DataModifyOptionListener(DataModifyMainActivity.this));
        dialog.create().show();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        /* 应用图标 */
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native sound resources and drops the reference, so a repeated call does
        // nothing.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    private void initSound() {
        soundIds = new HashMap();
        // With a single stream, at most one sound plays at a time.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        // load returns a sample id immediately but decodes asynchronously, so a play call made
        // before loading finishes may stay silent.
        soundIds.put("error", Integer.valueOf(soundPool.load(this, R.raw.myerror, 1)));
        soundIds.put("delete", Integer.valueOf(soundPool.load(this, R.raw.delete, 1)));
        soundIds.put("tick", Integer.valueOf(soundPool.load(this, R.raw.tick, 1)));
        soundIds.put("search", Integer.valueOf(soundPool.load(this, R.raw.search, 1)));
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (sampleId == soundIds.size()) {

                }
            }
        });
    }
}
