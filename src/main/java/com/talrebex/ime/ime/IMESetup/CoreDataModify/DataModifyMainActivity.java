/*
 * Shows the core Yi word tables, one SQLite table per dialect region, and lets them be searched,
 * edited through a menu, and exported. onCreate sets the layout first and then calls init, which
 * opens the shared static database, loads the sound samples and binds the widgets. The list,
 * search, export and spinner listeners are attached only after that, because they use those
 * fields. SearchClickListener sets tableName and lastId on this activity and fills entries. The
 * spinner empties entries whenever the region changes, and tapping a row records clickedPosition
 * and opens an action menu.
 */
package com.talrebex.ime.ime.IMESetup.CoreDataModify;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import model.WordEntry;
import data.DbHelper;
import util.FileUtil;
import util.ItemActionListener;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.NoSuchPaddingException;

public class DataModifyMainActivity extends AppCompatActivity {
    public final DbHelper dbHelper = new DbHelper();
    // 列表中被点击的位置
    public int clickedPosition = 0;
    // 全方言区为初始选择
    public String tableName = "tyyw_tb";
    // 区域选择器当前选中的位置
    public int selectedPosition;
    // 音效播放
    public SoundPool soundPool;
    /**
     * Maps the keys error, delete, tick and search to SoundPool sample IDs loaded in init; the map
     * is raw, so callers cast each value to Integer before calling play.
     */
    public HashMap soundIds;
    /**
     * Spinner labels in display order; SearchClickListener matches each label's text to a table
     * name, so a label changed here must also be changed in its case there.
     */
    public static final String[] regionNames = {"全方言区", "东部方言区", "东南部方言区", "南部方言区", "西部方言区", "北部方言区喜得彝语", "北部方言区阿都索地彝语", "中部方言区", "禄劝方言", "大方方言", "毕节方言", "盘县方言", "石屏方言", "永仁方言", "隆林方言"};
    // 数据库连接
    public static SQLiteDatabase database;
    // 检索框
    public EditText searchEdit;
    // 搜索按钮
    public Button searchButton;
    // 导出按钮
    public Button exportButton;
    // 数据集
    public ArrayList<WordEntry> entries;
    // 结果列表
    public ListView resultListView;
    // 区域选择器
    public Spinner regionSpinner;
    // 区域选择器的适配器
    public ArrayAdapter<String> regionAdapter;
    // 最后读取的id
    public Integer lastId;

    /**
     * 本页面activity创建入口函数
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_coredata_modify_activity_main);
        // init must come after setContentView because it looks up widgets in that layout; its
        // checked exceptions are rethrown unchecked, so any failure stops the activity from being
        // created.
        try {
            init();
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
        ActionBar actionBar = getSupportActionBar();
        // 以下打开返回上一个Activity按钮
        if (actionBar != null) {
            // 返回父级activity按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 点击修改词库
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 弹窗口
                String[] options = {"修改", "删除", "添加注音"};
                AlertDialog.Builder builder = new AlertDialog.Builder(DataModifyMainActivity.this);
                // ItemActionListener gets this activity and handles the chosen option on a later
                // tap, by which time clickedPosition below has already been set to the tapped row.
                builder.setItems(options, new ItemActionListener(DataModifyMainActivity.this));
                AlertDialog a = builder.create();
                a.show();

                clickedPosition = position;

            }
        });


        // The search reads the spinner and the search box, then rebuilds entries and the list
        // adapter.
        searchButton.setOnClickListener(new SearchClickListener(this));

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取当前时间
                long currentTimeMillis = System.currentTimeMillis();
                Date date = new Date(currentTimeMillis);
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String formattedDate = format.format(date);

                // The file name is the formatted current time followed by cdm_yi.ls; only the
                // branch below API 30 uses it.
                String fileCurrentTimeName = formattedDate + "cdm_yi.ls";

                String targetPath_0 = "/sdcard/LsIO_Cache/Out/YI";
                // The export directory is created first so that the export and the listing below
                // both have a folder to work in.
                FileUtil.createDirectory(targetPath_0);
                // 查询当前方言区的数据

                Cursor cursor = database.rawQuery("select _id,yw_column,bh_column,chs_column from '" + tableName + "'", null);
                // The whole cursor is walked only to count rows, and that count is what the
                // success message reports.
                int i = 0;
                while (cursor.moveToNext()) {
                    i++;
                }
                // Below API 30 each export gets a time-stamped file; from API 30 on, the fixed
                // name cdm_yi.ls is used in the same directory.
                if (Build.VERSION.SDK_INT < 30) {
                    FileUtil.exportCursor(cursor, targetPath_0, fileCurrentTimeName);
                } else {
                    FileUtil.exportCursor(cursor, "/sdcard/LsIO_Cache/Out/YI", "cdm_yi.ls");
                }
                // The cursor is closed here, after the export has used it.
                cursor.close();

                AlertDialog.Builder builder = new AlertDialog.Builder(DataModifyMainActivity.this);
                // The message names the first entry that FileUtil.listFiles returns for the export
                // directory.
                AlertDialog dialog = builder.setTitle("ok！")
                        .setMessage("成功导出" + i + "条修改后的数据到SD卡" + (String) FileUtil.listFiles("/sdcard/LsIO_Cache/Out/YI").get(0) + "目录下！").setPositiveButton("ok", null).show();


            }
        });
        // 区域选择
        regionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, regionNames);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setAdapter(regionAdapter);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Results from the previous region are dropped when the region changes: entries is
                // emptied and the list loses its adapter, so no stale rows show before the next
                // search.
                String selectedContent = regionAdapter.getItem(position);
                // 用户选择后触发的事件处理
                entries.clear();
                resultListView.setAdapter(null);
                selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 当没有任何项目被选择时的处理
                SQLiteDatabase db = database;
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The sound pool is released once, and the field is set to null so it cannot be played
        // after teardown.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化函数
     */
    public final void init() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Log.d("MainActivity", "init: 上传git成功");

        // 加载音效
        soundIds = new HashMap<>();
        // With a single stream, only one sound effect plays at a time.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        // load returns a sample ID straight away while decoding continues in the background.
        soundIds.put("error", soundPool.load(this, R.raw.myerror, 1));
        soundIds.put("delete", soundPool.load(this, R.raw.delete, 1));
        soundIds.put("tick", soundPool.load(this, R.raw.tick, 1));
        soundIds.put("search", soundPool.load(this, R.raw.search, 1));
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundIds.size();
            }
        });

        // 连接数据库
        database = dbHelper.openDatabase(this.getApplicationContext());
        // 搜索按钮
        searchButton = (Button) findViewById(R.id.search_button);
        // 更新按钮
        Button updateButton = (Button) findViewById(R.id.update_button);
        // 删除按钮
        Button deleteButton = (Button) findViewById(R.id.delete_button);
        // 导出按钮
        exportButton = (Button) findViewById(R.id.export_button);
        // 结果列表
        resultListView = (ListView) findViewById(R.id.search_result_listview);
        // 核心词库数据
        entries = new ArrayList<>();
        // 检索
        searchEdit = (EditText) findViewById(R.id.search_et);
        // 区域选择按钮
        regionSpinner = (Spinner) findViewById(R.id.sp);
    }
}
