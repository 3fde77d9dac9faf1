/*
 * Lists, edits, deletes and exports rows of user_dict_tb in the database opened through HZ_SQLdm,
 * keyed by ch_column with py_column as the editable code. The read button fills dictEntries from
 * every row and installs an adapter over it. A row tap records selectedPosition, and the edit and
 * delete dialogs then look up dictEntries at that index and match rows on ch_column. Writes go
 * straight to the database, and dictEntries changes only on the next read. The export sends
 * ch_column and py_column through FileUtils.exportCursor to udd_cn.ls under
 * /sdcard/LsIO_Cache/Out/CN.
 */
package com.talrebex.ime.dbWriteRead;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import com.talrebex.ime.SQL.HZ_SQLdm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.FileUtils;
import app.data.WordEntry;

public class UserData_ReadAndExport_CN extends AppCompatActivity {
    private ArrayList<WordEntry> dictEntries;
    private Button exportButton;
    private Button readButton;
    /**
     * External storage root plus /DribsAndDrabsApp, computed when the activity instance is
     * constructed.
     */
    private final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DribsAndDrabsApp";
    private final String dbName = "dictyi.db";
    private ListView listView;
    private SimpleAdapter simpleAdapter=null;
    private List<Map<String, Object>> adapterData = new ArrayList<>();
    /**
     * Index into dictEntries of the last tapped row; it only has meaning after a read has filled
     * the list.
     */
    private int selectedPosition = 0;

    /**
     * The key field gets the entry's code (ch_column) and the code field gets its text
     * (py_column). Saving rewrites py_column and frequency_column for that ch_column.
     */
    public void showEditDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.db_dialog_update, null, false);
        final UserDiyView wordEt = view.findViewById(R.id.update_number);
        wordEt.setText(dictEntries.get(selectedPosition).getCode());
        final UserDiyView codeEt = view.findViewById(R.id.update_name);
        codeEt.setText(dictEntries.get(selectedPosition).getText());
        final UserDiyView frequencyEt = view.findViewById(R.id.update_age);
        // Entries read here carry no frequency, so the field starts empty and the user must type
        // one before the update check passes.
        frequencyEt.setText(null);
        frequencyEt.editView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Allows digits only, at most three of them, so a frequency runs from 0 to 999.
        frequencyEt.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // The key stays read-only so that the where clause matches the row that was loaded.
        wordEt.editView.setEnabled(false);
        final Button returnButton = view.findViewById(R.id.return_button);
        final Button updateButton = view.findViewById(R.id.update_button);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改自定义词条")
                .setView(view)
                .create();
        dialog.show();

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code or blank frequency after trimming shows a toast and keeps the
                // dialog open without writing.
                if (codeEt.getText().trim().isEmpty()) {
                    Toast.makeText(UserData_ReadAndExport_CN.this, "编码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (frequencyEt.getText().trim().isEmpty()) {
                    Toast.makeText(UserData_ReadAndExport_CN.this, "词频不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                final HZ_SQLdm dbHelper = new HZ_SQLdm();
                final SQLiteDatabase db = dbHelper.openDatabase(getApplicationContext());
                String sql = "update user_dict_tb set py_column = ? ,frequency_column = ? where ch_column = ?";
                // The bind arguments follow the placeholders in order: new py_column, new
                // frequency_column, then the ch_column key. Every row with that key is updated.
                db.execSQL(sql, new Object[]{codeEt.getText(), frequencyEt.getText(), wordEt.getText()});
                dialog.dismiss();
                Toast.makeText(UserData_ReadAndExport_CN.this, "修改成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Index 0 leads to the edit dialog and index 1 to the delete dialog; other values only dismiss
     * the chooser.
     */
    public void showItemActions() {
        final String[] items = {"修改", "删除"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        showEditDialog();
                        break;
                    case 1:
                        showDeleteDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    public void showDeleteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Both buttons share this listener; only the positive one runs the delete, and the
                // negative one reaches default and does nothing.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        final HZ_SQLdm dbHelper = new HZ_SQLdm();
                        final SQLiteDatabase db = dbHelper.openDatabase(getApplicationContext());
                        // Deletes every row whose ch_column equals the selected entry's code.
                        db.execSQL("delete from user_dict_tb where ch_column = ?", new Object[]{dictEntries.get(selectedPosition).getCode()});
                    default:
                        break;
                }
            }
        };
        builder.setTitle("删除自定义词条");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", listener);
        builder.create().show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.db_user_output_cn);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        readButton = (Button) findViewById(R.id.bt_read_user);
        exportButton = (Button) findViewById(R.id.bt_export_user);
        listView = (ListView) findViewById(R.id.user_customize_lv);
        dictEntries = new ArrayList<>();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showItemActions();
                // The chooser only appears on screen here, so selectedPosition is set before the
                // user can choose edit or delete.
                selectedPosition = position;
            }
        });


        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HZ_SQLdm dbHelper = new HZ_SQLdm();
                final SQLiteDatabase db = dbHelper.openDatabase(getApplicationContext());
                // Selects all columns, but only py_column and ch_column are read, each looked up
                // by name.
                Cursor cursor = db.rawQuery("select * from user_dict_tb", null);
                dictEntries.clear();

                while (cursor.moveToNext()) {
                    String code = cursor.getString(cursor.getColumnIndex("py_column"));
                    String text = cursor.getString(cursor.getColumnIndex("ch_column"));
                    // Uses the two-argument constructor, so these entries carry no hint and the
                    // edit dialog has no frequency to show.
                    final WordEntry wordEntry = new WordEntry(code, text);

                    dictEntries.add(wordEntry);
                }
                cursor.close();

                // Reports how many rows were just loaded; an empty table gives 0 and an empty
                // list.
                new AlertDialog.Builder(UserData_ReadAndExport_CN.this).setTitle("ok！")
                        .setMessage("成功提取" + dictEntries.size() + "条用户自定义数据！").setPositiveButton("ok", null).show();

                // A new adapter is installed on each read, and getCount reads the size of
                // dictEntries each time it is called.
                listView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return dictEntries.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        // The item click listener only uses the position, so these return fixed
                        // values.
                        return null;
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            // Inflates db_item_cn only when there is no recycled row view; a
                            // reused view only has its text replaced.
                            convertView = getLayoutInflater().inflate(R.layout.db_item_cn, null);
                        }
                        final WordEntry wordEntry = dictEntries.get(position);
                        // The read passed py_column as the entry's text and ch_column as its code,
                        // so charText (txt_char) shows ch_column and codeText (txt_code) shows
                        // py_column.
                        final TextView charText = convertView.findViewById(R.id.txt_char);
                        final TextView codeText = convertView.findViewById(R.id.txt_code);
                        charText.setText(wordEntry.getCode());
                        codeText.setText(wordEntry.getText());
                        return convertView;

                    }

                });

            }
        });

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FileUtils fileUtils = new FileUtils();
                // Same directory path as exportCursor and listFilePaths below.
                fileUtils.createFile("/sdcard/LsIO_Cache/Out/CN", "");
                final HZ_SQLdm dbHelper = new HZ_SQLdm();
                // Only ch_column and py_column are exported, in that order.
                final Cursor cursor = dbHelper.openDatabase(getApplicationContext()).rawQuery("select ch_column,py_column from user_dict_tb", null);
                // Steps through every row to get the total shown in the message.
                int count = 0;
                while (cursor.moveToNext()) {
                    count++;
                }
                fileUtils.exportCursor(cursor, "/sdcard/LsIO_Cache/Out/CN", "udd_cn"+".ls");
                // The message names the first path that listFilePaths returns for the output
                // directory.
                new AlertDialog.Builder(UserData_ReadAndExport_CN.this).setTitle("ok！").setMessage("成功导出" + count + "条用户自定义数据到SD卡" + fileUtils.listFilePaths("/sdcard/LsIO_Cache/Out/CN").get(0) + "目录下！").setPositiveButton("ok", null).show();
            }
        });
    }


    /**
     * The up arrow enabled in onCreate finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
