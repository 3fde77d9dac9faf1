/*
 * Lets a user browse and edit the word tables of a SQLite dictionary database, one table per
 * dialect area. The spinner picks a dialect. The search button maps it to a table name in
 * Yi_Py_Select_Data, runs a prefix query into recordList and binds a ListView over that list.
 * Tapping a row stores its index in listNum and opens a menu whose update, delete and add dialogs
 * write to the same table, and then re-run the same query to refresh recordList. Update and delete
 * also write a row into coredata_modify_tb, and the export button writes the whole current table
 * to a file. All of this shares the static sqLiteDatabase opened in init, so init must run before
 * any listener fires.
 */
package com.talrebex.ime.CoreDataModify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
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

import com.talrebex.ime.Character_record;
import com.talrebex.ime.FileUtils_del_copy;
import com.talrebex.ime.R;
import com.talrebex.ime.SQL.SQLdm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataModifyMainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    protected Button selectBtn;
    protected Button updateBtn;
    protected Button deleteBtn;
    protected Button exportBtn;

    protected DiyDemo1 studentNumber;
    protected DiyDemo1 studentAge;
    protected DiyDemo1 studentName;

    protected ListView listView;
    protected DiyDemo1 diyDemo1;
    private BaseAdapter listAdt;
    private Button Search_btn;
    private EditText Search_et;
    private ListView lv;

    private List<Character_record> mlist;
    //用于保存从表中获取的数据
    private ArrayList<Character_record> recordList;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private String dictName;     //用于保存方言选择的结果
    /**
     * Holds the _id of the last row read by whichever refresh loop ran most recently; each loop
     * overwrites it once per row.
     */
    private Integer int_id;

    /**
     * Order matters here. Position 0 is the all-dialects entry, which dialog_add_zhuyin refuses
     * through selected_data == 0. The search switch maps the next six to their own tables. The
     * spinner listener rejects the last three.
     */
    private static final String[] dict = {"全方言区", "东部方言区", "东南部方言区", "南部方言区",
            "西部方言区", "北部方言区", "中部方言区", "禄劝方言", "大方方言","毕节方言"};
    /**
     * Shared by every query and write in this activity; init reassigns it through SQLdm each time
     * the activity is created.
     */
    public static SQLiteDatabase sqLiteDatabase;

    SQLdm yi_sqLdm = new SQLdm();

    /**
     * The index is into recordList; the update, delete and add dialogs all read the row at this
     * position.
     */
    private int listNum = 0;     //存储listview点击时位置的变量
    /**
     * The default matches spinner position 0, so export works on this table even if no search has
     * run yet.
     */
    private String Yi_Py_Select_Data = "tyyw_tb";  //存储彝汉拼音词库查询数据表
    private int colorPosition = -1;
    SoundPool pool;
    /**
     * Maps a sound name to the sample id returned by SoundPool.load.
     */
    Map<String, Integer> poolmap;
    boolean poolTrue = false;
    /**
     * Spinner position of the latest selection; 0 blocks adding a new entry.
     */
    private int selected_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_coredata_modify_activity_main);
        // init assigns the views and the database that the listeners below use, so it must run
        // after setContentView and before they are attached.
        init();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //listview监听事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu only acts on a later click, and by then listNum already holds this
                // row's position, so the order of these two lines does not matter.
                showItemMenu();
                listNum = position;
            }
        });

        Search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so results from an earlier search or table do not pile up in the
                // list.
                recordList.clear();
                String dict = spinner.getSelectedItem().toString().trim();
                // Picks the table from the spinner text. For example, 南部方言区 selects
                // tyyw_nbfypy_tb. An unmatched name hits default and keeps the previous table.
                switch (dict) {
                    case "全方言区":
                        Yi_Py_Select_Data = "tyyw_tb";
                        break;
                    case "东部方言区":
                        Yi_Py_Select_Data = "tyyw_dbfypy_tb";
                        break;
                    case "东南部方言区":
                        Yi_Py_Select_Data = "tyyw_dnbfypy_tb";
                        break;
                    case "南部方言区":
                        Yi_Py_Select_Data = "tyyw_nbfypy_tb";
                        break;
                    case "西部方言区":
                        Yi_Py_Select_Data = "tyyw_xbfypy_tb";
                        break;
                    case "北部方言区":
                        Yi_Py_Select_Data = "tyyw_bbfypy_tb";
                        break;
                    case "中部方言区":
                        Yi_Py_Select_Data = "tyyw_zbfypy_tb";
                        break;
                    default:
                        break;
                }
                try {
                    // The search text gets a trailing % wildcard, so "ab" matches every yw_column
                    // starting with "ab", and empty text matches every row. The table name comes
                    // only from the fixed names set above.
                    Cursor cursor = sqLiteDatabase.rawQuery("select _id,yw_column,bh_column,chs_column from '"
                            + Yi_Py_Select_Data + "' where yw_column like ? ",
                            new String[]{Search_et.getText().toString().trim() + "%"});
                    while (cursor.moveToNext()) {
                        String chs = cursor.getString(cursor.getColumnIndex("chs_column"));
                        String bh = cursor.getString(cursor.getColumnIndex("bh_column"));
                        String yw = cursor.getString(cursor.getColumnIndex("yw_column"));
                        // Each record keeps its _id so that update and delete target the database
                        // row by key rather than by list position.
                        int_id = cursor.getInt(cursor.getColumnIndex("_id"));
                        Character_record record = new Character_record(bh, yw, chs,int_id);
                        recordList.add(record);
                    }
                    cursor.close();
                    new AlertDialog.Builder(DataModifyMainActivity.this)
                            .setTitle("ok！")
                            .setMessage("成功提取" + recordList.size() + "条核心词库数据！")
                            .setPositiveButton("ok", null)
                            .show();
                    // A fresh adapter is created on each search. It reads recordList live, so
                    // later in-place refills followed by notifyDataSetChanged redraw it.
                    lv.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return recordList.size();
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
                        public View getView(int position, View view, ViewGroup parent) {
                            // A recycled row view is reused, and a new one is inflated only when
                            // none is passed in.
                            if (view == null) {
                                view = getLayoutInflater().inflate(R.layout.ime_coredata_modify_list_item, null);
                            }
                            Character_record record = recordList.get(position);
                            TextView yw_text = view.findViewById(R.id.yw_text);
                            TextView code_text = view.findViewById(R.id.code_text);
                            TextView hy_text = view.findViewById(R.id.hy_text);
                            code_text.setText(record.getCharacters());
                            yw_text.setText(record.getCharacters_py());
                            hy_text.setText(record.getCharacters_ch());
                            return view;
                        }
                    });
                } catch (Exception e) {
                    // Any exception in the query or the loop ends up here, for example a table
                    // name with no matching table. The list view keeps whatever adapter it had.
                    new AlertDialog.Builder(DataModifyMainActivity.this)
                            .setTitle("ok！")
                            .setMessage("你选择的方言区有误，暂未收录该方言区词库。请重新选择！")
                            .setPositiveButton("ok", null)
                            .show();
                }
            }
        });

        exportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is the formatted current time followed by "cdm_yi.ls".
                String SimpleDateFormatData = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                        .format(new Date(System.currentTimeMillis()));
                String OutDirData = SimpleDateFormatData + "cdm_yi.ls";
                FileUtils_del_copy fileutils = new FileUtils_del_copy();
                fileutils.createFile("/sdcard/LsIO_Cache/Out/YI", "");
                // Exports the whole current table, ignoring the search text.
                Cursor cursor = sqLiteDatabase.rawQuery("select _id,yw_column,bh_column,chs_column from '"
                        + Yi_Py_Select_Data + "'", null);
                // Counts rows by stepping through the cursor; the total is what the success
                // message reports.
                int cursor_int =0;
                while (cursor.moveToNext()) {
                    cursor_int ++;
                }
                // Below API 30 each export gets a time-stamped name. From API 30 on it always uses
                // the fixed name "cdm_yi.ls".
                if (android.os.Build.VERSION.SDK_INT < 30) {
                    fileutils.ExportToCSV(cursor, "/sdcard/LsIO_Cache/Out/YI", OutDirData);
                }else {
                    fileutils.ExportToCSV(cursor, "/sdcard/LsIO_Cache/Out/YI", "cdm_yi.ls");
                }
                new AlertDialog.Builder(DataModifyMainActivity.this)
                        .setTitle("ok！")
                        .setMessage("成功导出" + cursor_int + "条修改后的数据到SD卡"
                                + (String) fileutils.getFilesAllName("/sdcard/LsIO_Cache/Out/YI").get(0) + "目录下！")
                        .setPositiveButton("ok", null)
                        .show();

            }
        });

    }


    /**
     * Sets up sounds, opens the database, finds the views and configures the dialect spinner.
     * Every field used by the onCreate listeners is assigned here.
     */
    public void init() {
        Log.d(TAG, "init: 上传git成功");

        poolmap = new HashMap<>();
        // Allows up to three simultaneous streams, one for each of the three samples loaded below.
        pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        poolmap.put("scanok", pool.load(this, R.raw.scanok, 1));
        poolmap.put("repeat", pool.load(this, R.raw.repeat, 1));
        poolmap.put("warning", pool.load(this, R.raw.warning, 1));
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // load returns the sample ids. The flag is set when the completion callback
                // arrives for the id equal to the map size, which is 3 here.
                if (sampleId == poolmap.size()) {
                    poolTrue = true;
                }
            }
        });

        // Opens the database through SQLdm and stores it in the static field used by every query.
        sqLiteDatabase = yi_sqLdm.openDatabase(getApplicationContext());

        Search_btn = findViewById(R.id.search_button);
        updateBtn = findViewById(R.id.update_button);
        deleteBtn = findViewById(R.id.delete_button);
        exportBtn = findViewById(R.id.export_button);
        lv = (ListView) findViewById(R.id.search_result_listview);
        recordList = new ArrayList<>();
        Search_et = findViewById(R.id.search_et);

        //下拉菜单
        spinner = findViewById(R.id.sp);
        // Backed by the fixed dict array, so spinner positions equal dict indexes.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dict);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Android also calls this for the spinner's initial selection, position 0, which takes
            // the else branch and clears the list.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //先判断禄劝，大方，毕节方言是否被选中，如果选中，则提示暂未收录并恢复到全方言区
                if (adapter.getItem(position).equals("禄劝方言") || adapter.getItem(position).equals("大方方言") ||  adapter.getItem(position).equals("毕节方言")) {
                    new AlertDialog.Builder(DataModifyMainActivity.this)
                            .setTitle("ok！")
                            .setMessage("你选择的方言区有误，暂未收录该方言区词库,已经返回默认选择。请重新选择！")
                            .setPositiveButton("ok", null)
                            .show();
                    // Resetting to position 0 causes another selection callback for position 0,
                    // which runs the else branch and clears the list.
                    spinner.setSelection(0);
                    dictName = dict[0];
                } else {
                    dictName = adapter.getItem(position);
                    recordList.clear();
                    // The adapter is dropped together with the emptied list so that no rows from
                    // the previous table stay visible or clickable.
                    lv.setAdapter(null);

                }
                //把每次选择的数据返回，0 (全方言区)（不能添加注音），其他区域 都可以添加注音
                selected_data = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the all-dialects name when the spinner reports no selection.
                dictName = dict[0];
            }
        });

    }


    /**
     * The items' indexes 0, 1 and 2 map to the update, delete and add dialogs. Each dialog works
     * on recordList.get(listNum).
     */
    public void showItemMenu(){
        String[] items = {"修改", "删除", "添加注音"};
        AlertDialog.Builder builder = new AlertDialog.Builder(DataModifyMainActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The menu is closed before the chosen dialog opens, so the two are never shown
                // together.
                dialog.dismiss();
                switch (which){
                    case 0:
                        showUpdateDialog();
                        break;
                    case 1:
                        showDeleteDialog();
                        break;
                    case 2:
                        dialog_add_zhuyin();
                        break;
                }
            }
        });
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Pre-fills an edit form from the selected record and writes the edits back to the current
     * table by _id.
     */
    protected void showUpdateDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(DataModifyMainActivity.this);
        View view = layoutInflater.inflate(R.layout.ime_coredata_modify_dialog_update, null, false);
        DiyDemo1 updateID = view.findViewById(R.id.update_ID);
        //获取id固定id，用于修改记录时使用
        Integer rowId =recordList.get(listNum).get_id_column();
        updateID.setText(rowId.toString());
        DiyDemo1 updateYW = view.findViewById(R.id.update_yw);
        updateYW.setText(recordList.get(listNum).getCharacters_py());
        DiyDemo1 updateBH = view.findViewById(R.id.update_bh);
        updateBH.setText(recordList.get(listNum).getCharacters());
        DiyDemo1 updateCHS = view.findViewById(R.id.update_chs);
        updateCHS.setText(recordList.get(listNum).getCharacters_ch());

        //"话语ID", "话语彝文","话语编号","对应汉文"
        updateID.inputEdit.setEnabled(false);
        updateYW.inputEdit.setEnabled(true);

        Button return_button = view.findViewById(R.id.return_button);
        Button update_button = view.findViewById(R.id.update_button);
        AlertDialog alertDialog = new AlertDialog.Builder(DataModifyMainActivity.this)
                .setTitle("修改核心词库词条")
                .setView(view)
                .create();
        alertDialog.show();
        return_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Code and Chinese text must be non-blank after trimming. The yw field is not
                // checked.
                if (updateBH.getText().trim().isEmpty()) {
                    Toast.makeText(DataModifyMainActivity.this, "编码不能为空",Toast.LENGTH_SHORT).show();
                } else if (updateCHS.getText().trim().isEmpty()) {
                    Toast.makeText(DataModifyMainActivity.this, "词频不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Overwrites all three text columns of the row with this _id in the current
                    // table.
                    sqLiteDatabase.execSQL("update '"+ Yi_Py_Select_Data+"' set yw_column = ?,  bh_column = ? ,chs_column = ? where _id = ? ",
                            new Object[]{updateYW.getText(), updateBH.getText(),
                                    updateCHS.getText(), String.valueOf(rowId)});

                    // Also records the new values under the same _id in coredata_modify_tb.
                    sqLiteDatabase.execSQL("insert into coredata_modify_tb(_id,yw_column,bh_column,chs_column) values(?, ?, ?, ?) ",
                            new Object[]{String.valueOf(recordList.get(listNum).get_id_column()),
                                    updateYW.getText(), updateBH.getText(), updateCHS.getText()});

                    alertDialog.dismiss();
                    Toast.makeText(DataModifyMainActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }
                // This refresh runs after every press, including when a toast rejected the input.
                // It refills recordList in place and notifies the adapter set by the search.
                recordList.clear();
                Cursor cursor = sqLiteDatabase.rawQuery("select _id,yw_column,bh_column,chs_column from '"+ Yi_Py_Select_Data
                        +"' where yw_column like ? ",
                        new String[]{Search_et.getText().toString().trim() + "%"});
                while (cursor.moveToNext()) {
                    String chs = cursor.getString(cursor.getColumnIndex("chs_column"));
                    String bh = cursor.getString(cursor.getColumnIndex("bh_column"));
                    String yw = cursor.getString(cursor.getColumnIndex("yw_column"));
                    int_id = cursor.getInt( cursor.getColumnIndex("_id"));
                    Character_record record = new Character_record(bh, yw,chs,int_id);
                    recordList.add(record);
                }
                cursor.close();
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
            }
        });
    }


    /**
     * Asks for confirmation, then deletes the selected row from the current table and rebuilds the
     * list.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DataModifyMainActivity.this);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE. The cancel button (-2) shares this
                // listener and does nothing.
                if (which == -1) { // 点击确定按钮 删除核心数据库中词条
                    // The row is removed by its stored _id, not by its list position.
                    sqLiteDatabase.execSQL("delete from '" + Yi_Py_Select_Data
                            + "' where _id = ?", new Object[]{String.valueOf(recordList.get(listNum).get_id_column())});

                    // Only the deleted _id is written to coredata_modify_tb; the text columns are
                    // left out.
                    sqLiteDatabase.execSQL("insert into coredata_modify_tb(_id) values(?) ",
                            new Object[]{String.valueOf(recordList.get(listNum).get_id_column())});

                    // Re-runs the current search. Unlike update, this path binds a new adapter
                    // instead of notifying the old one.
                    recordList.clear();
                    Cursor cursor = sqLiteDatabase.rawQuery("select _id,yw_column,bh_column,chs_column from '"+ Yi_Py_Select_Data
                            +"' where yw_column like ? ",
                            new String[]{Search_et.getText().toString().trim() + "%"});
                    while (cursor.moveToNext()) {
                        String chs = cursor.getString(cursor.getColumnIndex("chs_column"));
                        String bh = cursor.getString(cursor.getColumnIndex("bh_column"));
                        String yw = cursor.getString(cursor.getColumnIndex("yw_column"));
                        int_id = cursor.getInt( cursor.getColumnIndex("_id"));
                        Character_record record = new Character_record(bh, yw,chs,int_id);
                        recordList.add(record);
                    }
                    cursor.close();
                    new AlertDialog.Builder(DataModifyMainActivity.this)
                            .setTitle("ok！")
                            .setMessage("删除成功，并重新成功提取" + recordList.size() + "条核心词库数据！")
                            .setPositiveButton("ok", null)
                            .show();
                    lv.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return recordList.size();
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
                        public View getView(int position, View view, ViewGroup parent) {
                            if (view == null) {
                                view = getLayoutInflater().inflate(R.layout.ime_coredata_modify_list_item, null);
                            }
                            Character_record record = recordList.get(position);
                            TextView yw_text = view.findViewById(R.id.yw_text);
                            TextView code_text = view.findViewById(R.id.code_text);
                            TextView hy_text = view.findViewById(R.id.hy_text);
                            code_text.setText(record.getCharacters());
                            yw_text.setText(record.getCharacters_py());
                            hy_text.setText(record.getCharacters_ch());
                            return view;
                        }
                    });
                }
            }
        };
        // Positive and negative buttons share one listener, which tells them apart by the which
        // value.
        builder.setTitle("删除自定义词条");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", listener);
        builder.create().show();
    }


    /**
     * Adds a new entry to the current dialect table, pre-filled from the selected row. The
     * all-dialects table, position 0, is refused.
     */
    public void dialog_add_zhuyin() {
        if (selected_data ==0){
            new AlertDialog.Builder(DataModifyMainActivity.this)
                    .setTitle("ok！")
                    .setMessage("你选择的词库不支持添加注音，请重新选择！")
                    .setPositiveButton("ok", null)
                    .show();
            // On refusal the results are also cleared, so a new search is needed before any
            // further row action.
            recordList.clear();
            lv.setAdapter(null);
        }else {
            LayoutInflater layoutInflater = LayoutInflater.from(DataModifyMainActivity.this);
            View view = layoutInflater.inflate(R.layout.ime_coredata_modify_dialog_addzhuyi, null, false);
            DiyDemo1 updateID = view.findViewById(R.id.update_ID);
            //新词条的id取当前表中最大id加一
            Cursor idCursor = sqLiteDatabase.rawQuery("select max(_id) from '" + Yi_Py_Select_Data + "'", null);
            // The new id is the table's largest _id plus one; for example, a maximum of 120 gives
            // 121. If the cursor has no first row, the id is 1.
            Integer newId = idCursor.moveToFirst() ? idCursor.getInt(0) + 1 : 1;
            idCursor.close();
            updateID.setText(newId.toString());
            DiyDemo1 updateYW = view.findViewById(R.id.update_yw);
            // The form starts as a copy of the selected row for the user to edit; the copied row
            // itself is not changed.
            updateYW.setText(recordList.get(listNum).getCharacters_py());
            DiyDemo1 updateBH = view.findViewById(R.id.update_bh);
            updateBH.setText(recordList.get(listNum).getCharacters());
            DiyDemo1 updateCHS = view.findViewById(R.id.update_chs);
            updateCHS.setText(recordList.get(listNum).getCharacters_ch());
            //"话语ID", "话语彝文","话语编号","对应汉文"
            updateID.inputEdit.setEnabled(false);
            updateYW.inputEdit.setEnabled(true);
            Button return_button = view.findViewById(R.id.return_button);
            Button update_button = view.findViewById(R.id.update_button);
            AlertDialog alertDialog = new AlertDialog.Builder(DataModifyMainActivity.this)
                    .setTitle("添加核心词库词条注音")
                    .setView(view)
                    .create();
            alertDialog.show();
            return_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            update_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same blank-field checks as the update dialog: code and Chinese text are
                    // required.
                    if (updateBH.getText().trim().isEmpty()) {
                        Toast.makeText(DataModifyMainActivity.this, "编码不能为空",Toast.LENGTH_SHORT).show();
                    } else if (updateCHS.getText().trim().isEmpty()) {
                        Toast.makeText(DataModifyMainActivity.this, "词频不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        //数据插入核心词库
                        sqLiteDatabase.execSQL("insert into '"+Yi_Py_Select_Data+"'(_id,yw_column,bh_column,chs_column) values(?, ?, ?, ?) ",
                                new Object[]{String.valueOf(newId), updateYW.getText(),
                                        updateBH.getText(), updateCHS.getText()});
                        alertDialog.dismiss();
                        Toast.makeText(DataModifyMainActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    }
                    // Re-runs the current search after every press and then notifies the existing
                    // adapter so the added row can appear.
                    recordList.clear();
                    Cursor cursor = sqLiteDatabase.rawQuery("select _id,yw_column,bh_column,chs_column from '"+ Yi_Py_Select_Data
                            +"' where yw_column like ? ",
                            new String[]{Search_et.getText().toString().trim() + "%"});
                    while (cursor.moveToNext()) {
                        String chs = cursor.getString(cursor.getColumnIndex("chs_column"));
                        String bh = cursor.getString(cursor.getColumnIndex("bh_column"));
                        String yw = cursor.getString(cursor.getColumnIndex("yw_column"));
                        int_id = cursor.getInt( cursor.getColumnIndex("_id"));
                        Character_record record = new Character_record(bh, yw,chs,int_id);
                        recordList.add(record);
                    }
                    cursor.close();
                    ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled in onCreate; it closes the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the SoundPool and the samples loaded in init.
        pool.release();
    }



}
