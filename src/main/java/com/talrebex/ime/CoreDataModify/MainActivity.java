/*
 * Lets the user search, edit, delete and export rows of a dialect word database. initViews opens
 * the shared static database and binds the views and the region spinner. The search button maps
 * the spinner's region to a table name, runs a prefix query into entries and shows them in the
 * list. Tapping a row stores its position in selectedIndex and opens a menu that leads to
 * showUpdateDialog or showDeleteDialog. Both act on entries.get(selectedIndex) in tableName, log
 * the change into coredata_modify_tb and reload entries with the same query, and the export button
 * writes coredata_modify_tb to a file.
 */
package com.talrebex.ime.CoreDataModify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import com.talrebex.ime.SQL.SQLdm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.FileUtils;
import app.data.WordEntry;

public class MainActivity extends AppCompatActivity {


    private final static String TAG = "MainActivity";
    private Button searchButton;
    public Button updateButton;
    public Button deleteButton;
    public Button exportButton;
    private ListView resultListView;
    public Button extraButton;
    public ListView extraListView;

    public DiyDemo1 updateIdView;
    public DiyDemo1 updateYwView;
    public DiyDemo1 updateBhView;
    public DiyDemo1 updateChsView;

    private Spinner regionSpinner;
    private ArrayAdapter<String> regionAdapter;
    /**
     * Ten spinner labels. The search switch maps six of them to tables and the spinner listener
     * sends the other four back to index 0, so labels must match those string checks character for
     * character.
     */
    private final static String[] regions = new String[]{"全方言区", "东部方言区", "东南部方言区", "南部方言区", "西部方言区", "北部方言区", "中部方言区", "禄劝方言", "大方方言", "毕节方言"};

    private EditText searchEdit;
    public SQLdm dbHelper = new SQLdm();
    /**
     * Assigned in initViews and shared by every query, update, delete and export in this class.
     */
    public static SQLiteDatabase database;
    /**
     * Position in entries of the last tapped row. The update and delete dialogs read it, so it
     * must index the same list that filled the visible rows.
     */
    private int selectedIndex = 0; // 用于保存当前选中的项索引
    /**
     * Table used by search, update and delete. It starts at the all-regions table and changes only
     * when a search runs, so edits go to whichever table the last search used.
     */
    private String tableName = "tyyw_tb";
    private String selectedRegion; // 用于保存当前选中的方言区


    /**
     * Rows of the latest query, shared by the list adapters and the dialogs. Each search, update
     * and delete clears it and refills it in place.
     */
    private ArrayList<WordEntry> entries;
    /**
     * Holds the _id of the row last read by any of the query loops.
     */
    private Integer currentId;
    private int pendingIndex = -1;

    public boolean soundsLoaded = false;
    public SoundPool soundPool;
    /**
     * Maps a sound name to the sample id returned by SoundPool.load.
     */
    public Map<String, Integer> soundIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coredata_modify_activity_main);

        //初始化
        initViews();

        // The home-as-up arrow enabled here is handled in onOptionsItemSelected, which finishes
        // the activity.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Listeners are attached only after initViews, since resultListView, searchButton and
        // exportButton are null until it runs.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 参数表示被点击项的索引
                // id 参数表示被点击项的 ID（如果适配器中有）
                // view 参数表示被点击的视图（即项布局）
                showItemMenu();
                // Setting the index after showItemMenu still works. The menu only shows its
                // dialog, and the user's choice arrives later on the main thread, by which time
                // selectedIndex holds this position.
                selectedIndex = position; // 将当前选中的项索引保存起来
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before the query so that rows from an earlier search are not appended
                // to.
                entries.clear();        //清空集合防止数据重复


                String yjwq = regionSpinner.getSelectedItem().toString().trim();
                // Maps the region label to a table; for example, "南部方言区" selects tyyw_nbfypy_tb.
                // Labels with no case, such as "中部方言区", fall to default and leave tableName as it
                // was from the previous search.
                switch (yjwq) {
                    case "全方言区":
                        tableName = "tyyw_tb";//切换表名
                        break;
                    case "东部方言区":
                        tableName = "tyyw_dbfypy_tb";//切换表名
                        break;
                    case "南部方言区":
                        tableName = "tyyw_nbfypy_tb";//切换表名
                        break;
                    case "西部方言区":
                        tableName = "tyyw_xbfypy_tb";//切换表名
                        break;
                    case "北部方言区":
                        tableName = "tyyw_bbfypy_tb";//切换表名
                        break;
                    case "东南部方言区":
                        tableName = "tyyw_dnbfypy_tb";//切换表名
                        break;
                    default:

                        break;

                }
                try {
                    // Prefix match on yw_column: the input " ab " is trimmed and becomes the
                    // argument "ab%", matching every row whose yw_column starts with "ab". An
                    // empty input becomes "%", which matches all rows with a non-null yw_column.
                    // The table name is spliced into the SQL text in quotes because SQLite cannot
                    // bind identifiers as arguments.
                    Cursor cursor = database.rawQuery("select _id,yw_column,bh_column,chs_column from '" + tableName + "' where yw_column like ? ", new String[]{searchEdit.getText().toString().trim() + "%"});

                    while (cursor.moveToNext()) {

                        //给entry对象添加数据
                        String chs_column = cursor.getString(cursor.getColumnIndex("chs_column"));
                        String bh_column = cursor.getString(cursor.getColumnIndex("bh_column"));
                        String yw_column = cursor.getString(cursor.getColumnIndex("yw_column"));
                        // The row's _id is passed as the last WordEntry argument so that update
                        // and delete can address the same row later through getFlags.
                        currentId = cursor.getInt(cursor.getColumnIndex("_id"));

                        //flag存放id
                        WordEntry entry = new WordEntry(bh_column, yw_column, chs_column, currentId);

                        entries.add(entry);
                    }
                    cursor.close();


                    // The count comes from entries.size() after the loop, so it equals the number
                    // of rows the query returned.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("ok！")
                            .setMessage("成功提取" + entries.size() + "条核心词库数据！")
                            .setPositiveButton("ok", null)
                            .show();

                    // A fresh anonymous adapter over entries is set after each search. The update
                    // path only calls notifyDataSetChanged on it, because it refills the same
                    // entries list this adapter reads.
                    resultListView.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return entries.size(); // 列表项的数量
                        }

                        @Override
                        public Object getItem(int position) {
                            return null; // 获取列表项的方法，可留空
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0; // 获取列表项的 ID 的方法，可留空
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // 获取列表项的视图
                            if (convertView == null) {
                                // A row layout is inflated only when the ListView offers no
                                // recycled view. Recycled rows are rewritten below, so every field
                                // must be set on each call.
                                convertView = getLayoutInflater().inflate(R.layout.coredata_modify_list_item, null);
                            }

                            // 获取当前位置对应的数据
                            WordEntry entry = (WordEntry) entries.get(position);

                            // 查找视图中的 TextView 控件等，并设置值
                            TextView ywTextView = convertView.findViewById(R.id.yw_text);
                            TextView codeTextView = convertView.findViewById(R.id.code_text);
                            TextView hyTextView = convertView.findViewById(R.id.hy_text);

                            // code_text gets getText and yw_text gets getCode. showUpdateDialog
                            // fills its yw field from getCode, bh from getText and chs from
                            // getHint, so these pairings must stay in step with it.
                            codeTextView.setText(entry.getText());
                            ywTextView.setText(entry.getCode());
                            hyTextView.setText(entry.getHint());

                            return convertView;
                        }
                    });


                } catch (Exception e) {

                    // Any exception in the query, the loop or the adapter setup lands here and
                    // shows the unsupported-region message, whatever the actual cause.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("ok！")
                            .setMessage("你选择的方言区有误，暂未收录该方言区词库。请重新选择！")
                            .setPositiveButton("ok", null)
                            .show();

                }


            }
        });
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //记录当前时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                // The formatted time begins the export file name, so exports made at different
                // seconds get separate names, while two exports within the same second share one
                // name.
                Date currentTime = new Date(System.currentTimeMillis());
                FileUtils fileUtils = new FileUtils();
                //确保存在文件夹
                fileUtils.createFile("/sdcard/LsIO_Cache/Out/YI", "");
                //修改表查询
                Cursor modifyCursor = database.rawQuery("select _id,yw_column,bh_column,use_column,chs_column from coredata_modify_tb", null);

                //记录表中数据条数
                int count = 0;
                // Counts the rows of coredata_modify_tb, which the update and delete dialogs
                // append to, by stepping through the whole cursor. The count is used only in the
                // message.
                while (modifyCursor.moveToNext()) {
                    count++;
                }

                //导出表
                fileUtils.exportCursor(modifyCursor, "/sdcard/LsIO_Cache/Out/YI", simpleDateFormat.format(currentTime) + "cdm_yi.ls");
                //给用户提示
                List<String> stringList = fileUtils.listFilePaths("/sdcard/LsIO_Cache/Out/YI");

                // The message names the first path returned by listFilePaths for the export
                // folder.
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("ok！")
                        .setMessage("成功导出" + count + "条修改后的数据到SD卡" + stringList.get(0) + "目录下！")
                        .setPositiveButton("ok", null)
                        .show();

            }
        });




    }

    //退出


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // 点击返回按钮时执行的操作
            finish(); // 销毁 Activity
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the samples held by the SoundPool created in initViews; soundPool is only assigned
        // there.
        soundPool.release();
    }

    /**
     * 显示用于list的自定义显示条目之修改内容的dialog
     */

    public void showUpdateDialog() {

        // 填充自定义布局
        View update_View = LayoutInflater.from(this).inflate(R.layout.coredata_modify_dialog_update, null, false);

        //设置ID——只读不可编辑
        DiyDemo1 updateID = (DiyDemo1) update_View.findViewById(R.id.update_ID);
        // The row's _id is read once, when the dialog opens. The UPDATE statement uses this
        // captured value, not a fresh read of selectedIndex.
        Integer id = entries.get(selectedIndex).getFlags();
        updateID.setText(id.toString());
        // The id field is disabled so the key cannot be edited, while the yw, bh and chs fields
        // stay editable.
        updateID.inputEdit.setEnabled(false);
        //设置该词条缘起
        DiyDemo1 updateYW = (DiyDemo1) update_View.findViewById(R.id.update_yw);
        updateYW.setText(entries.get(selectedIndex).getCode());
        updateYW.inputEdit.setEnabled(true);
        //设置该词条编码
        DiyDemo1 updateBH = (DiyDemo1) update_View.findViewById(R.id.update_bh);
        updateBH.setText(entries.get(selectedIndex).getText());
        //该词条在词库中出现频数——可修改
        DiyDemo1 updateCHS = (DiyDemo1) update_View.findViewById(R.id.update_chs);
        updateCHS.setText(entries.get(selectedIndex).getHint());

        //返回和修改按钮
        Button update_button = (Button) update_View.findViewById(R.id.update_button);
        // These buttons live inside the custom view, so the dialog is built without its own
        // buttons and the listeners below dismiss it themselves.
        Button return_button = (Button) update_View.findViewById(R.id.return_button);

        // 构建对话框
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("修改核心词库词条").setView(update_View).create();

        //显示对话框
        dialog.show();

        // 对返回按钮设置点击事件监听器
        return_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //对话框取消
                dialog.dismiss();

            }
        });

        // 对修改按钮设置点击事件监听器
        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty bh or chs values after trimming only raise a toast and leave the dialog
                // open, while yw may be empty. Otherwise the else branch writes the three fields
                // to the row with the captured id in tableName. DiyDemo1.getText trims, so " ab "
                // is stored as "ab". It then appends the same values under that _id to
                // coredata_modify_tb, which the export reads.
                if (updateBH.getText().trim().isEmpty()) {
                    Toast.makeText(MainActivity.this, "编码不能为空", Toast.LENGTH_SHORT).show();
                } else if (updateCHS.getText().trim().isEmpty()) {

                    Toast.makeText(MainActivity.this, "词频不能为空", Toast.LENGTH_SHORT).show();

                } else {
                    //总词库修改
                    database.execSQL("update '" + tableName + "' set yw_column = ?,  bh_column = ? ,chs_column = ? where _id = ? ", new Object[]{updateYW.getText(), updateBH.getText(), updateCHS.getText(), String.valueOf(id)});
                    //修改表记入
                    database.execSQL("insert into coredata_modify_tb(_id,yw_column,bh_column,chs_column) values(?, ?, ?, ?) ", new Object[]{String.valueOf(entries.get(selectedIndex).getFlags()), updateYW.getText(), updateBH.getText(), updateCHS.getText()});

                    dialog.dismiss();
                    Toast.makeText(MainActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

                }
                //刷新
                entries.clear();//清空集合防止数据重复
                // This reload runs after every tap of the update button, including when validation
                // failed. It repeats the search query, so the list shows current data for the same
                // prefix and table.
                Cursor cursor = database.rawQuery("select _id,yw_column,bh_column,chs_column from '" + tableName + "' where yw_column like ? ", new String[]{searchEdit.getText().toString().trim() + "%"});

                while (cursor.moveToNext()) {

                    //给entry对象添加数据
                    String chs_column = cursor.getString(cursor.getColumnIndex("chs_column"));
                    String bh_column = cursor.getString(cursor.getColumnIndex("bh_column"));
                    String yw_column = cursor.getString(cursor.getColumnIndex("yw_column"));
                    currentId = cursor.getInt(cursor.getColumnIndex("_id"));

                    //flag存放id
                    WordEntry entry = new WordEntry(bh_column, yw_column, chs_column, currentId);

                    entries.add(entry);
                }
                // The existing adapter is notified rather than replaced, because it already reads
                // the refilled entries list.
                cursor.close();
                ((BaseAdapter) resultListView.getAdapter()).notifyDataSetChanged();
            }
        });
        }

    /**
     * 显示用于list的自定义显示条目
     */
    public void showItemMenu() {
        // The index in this array is the which value received below: 0 opens the update dialog and
        // 1 opens the delete dialog.
        String[] items = {"修改", "删除"};// 定义菜单项
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 对每个选项进行处理
                dialog.dismiss();
                switch (which) {
                    case 0:
                        // 处理 "修改" 选项点击事件
                        showUpdateDialog();
                        break;
                    case 1:
                        // 处理 "删除" 选项点击事件
                        showDeleteDialog();
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * 显示删除对话框
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // One listener serves both buttons. Only BUTTON_POSITIVE does anything, so the cancel
        // button merely closes the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // On confirm, the row at selectedIndex is deleted from tableName by its _id. A row
                // carrying only that _id is then added to coredata_modify_tb, with no values given
                // for its other columns, so the export also lists deletions.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // 确定按钮
                    database.execSQL("delete from '" + tableName + "' where _id = ?", new Object[]{String.valueOf(entries.get(selectedIndex).getFlags())});
                    //修改表
                    database.execSQL("insert into coredata_modify_tb(_id) values(?) ", new Object[]{String.valueOf(entries.get(selectedIndex).getFlags())});
                    //刷新
                    entries.clear();//清空集合防止数据重复
                    // Reloads entries with the search query so the deleted row no longer appears,
                    // and the dialog below reports the new size.
                    Cursor cursor = database.rawQuery("select _id,yw_column,bh_column,chs_column from '" + tableName + "' where yw_column like ? ", new String[]{searchEdit.getText().toString().trim() + "%"});

                    while (cursor.moveToNext()) {

                        //给entry对象添加数据
                        String chs_column = cursor.getString(cursor.getColumnIndex("chs_column"));
                        String bh_column = cursor.getString(cursor.getColumnIndex("bh_column"));
                        String yw_column = cursor.getString(cursor.getColumnIndex("yw_column"));
                        currentId = cursor.getInt(cursor.getColumnIndex("_id"));

                        //flag存放id
                        WordEntry entry = new WordEntry(bh_column, yw_column, chs_column, currentId);

                        entries.add(entry);
                    }
                    cursor.close();


                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("ok！")
                            .setMessage("删除成功，并重新成功提取" + entries.size() + "条核心词库数据！")
                            .setPositiveButton("ok", null)
                            .show();
                    // Unlike the update path, a new adapter is set here instead of notifying the
                    // old one; its getView matches the search adapter's.
                    resultListView.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return entries.size(); // 列表项的数量
                        }

                        @Override
                        public Object getItem(int position) {
                            return null; // 获取列表项的方法，可留空
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0; // 获取列表项的 ID 的方法，可留空
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // 获取列表项的视图
                            if (convertView == null) {
                                convertView = getLayoutInflater().inflate(R.layout.coredata_modify_list_item, null);
                            }

                            // 获取当前位置对应的数据
                            WordEntry entry = (WordEntry) entries.get(position);

                            // 查找视图中的 TextView 控件等，并设置值
                            TextView ywTextView = convertView.findViewById(R.id.yw_text);
                            TextView codeTextView = convertView.findViewById(R.id.code_text);
                            TextView hyTextView = convertView.findViewById(R.id.hy_text);

                            codeTextView.setText(entry.getText());
                            ywTextView.setText(entry.getCode());
                            hyTextView.setText(entry.getHint());

                            return convertView;
                        }
                    });


                }
            }
        };

        builder.setTitle("删除自定义词条");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", listener);
        builder.create().show();
    }


    /**
     * Prepares the state the listeners in onCreate rely on: the sound pool and its id map, the
     * static database, the view references, an empty entries list, and the region spinner with its
     * adapter and selection listener.
     */
    public void initViews() {


        //初始化声音相关对象
        Log.d(TAG, "init: 上传git成功");
        soundIds = new HashMap<>();
        // The pool plays at most 3 streams at once on the music stream. Each load below returns a
        // sample id, which is stored under a name.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundIds.put("scanok", soundPool.load(this, R.raw.scanok, 1));
        soundIds.put("repeat", soundPool.load(this, R.raw.repeat, 1));
        soundIds.put("warning", soundPool.load(this, R.raw.warning, 1));
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // soundsLoaded becomes true when the id of the sample that finished loading equals
                // soundIds.size(), which is 3 here.
                if (sampleId == soundIds.size()) {
                    soundsLoaded = true;
                }
            }
        });
        //数据库初始化
        database = dbHelper.openDatabase(getApplicationContext());
        //按钮
        searchButton = (Button) findViewById(R.id.search_button);
        updateButton = (Button) findViewById(R.id.update_button);
        deleteButton = (Button) findViewById(R.id.delete_button);
        exportButton = (Button) findViewById(R.id.export_button);
        resultListView = (ListView) findViewById(R.id.search_result_listview);
        //条目集合
        entries = new ArrayList<WordEntry>();

        //搜索输入框
        searchEdit = (EditText) findViewById(R.id.search_et);
        //方言区分类下拉栏
        regionSpinner = (Spinner) findViewById(R.id.sp);

        // 创建适配器并设置数据源
        regionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, regions);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将适配器设置给Spinner
        regionSpinner.setAdapter(regionAdapter);
        // 添加选项变化事件回调
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // 未收录词库的方言区返回默认选择（第 0 项）
                if (regionAdapter.getItem(position).equals("中部方言区") || regionAdapter.getItem(position).equals("禄劝方言") || regionAdapter.getItem(position).equals("大方方言") || regionAdapter.getItem(position).equals("毕节方言")) {
                    // The four labels tested above are exactly those the search switch has no case
                    // for, so the spinner does not stay on a region without a table.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("ok！")
                            .setMessage("你选择的方言区有误，暂未收录该方言区词库,已经返回默认选择。请重新选择！")
                            .setPositiveButton("ok", null)
                            .show();
                    regionSpinner.setSelection(0);
                    // selectedRegion mirrors the spinner choice, but the search button reads
                    // regionSpinner.getSelectedItem() directly rather than this field.
                    selectedRegion = regions[0];


                } else {
                    selectedRegion = regionAdapter.getItem(position);
                }


            }

            // With nothing selected, selectedRegion falls back to the first label, the all-regions
            // one.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 处理未选择任何项的情况
                selectedRegion = regions[0];
            }
        });

    }

}
