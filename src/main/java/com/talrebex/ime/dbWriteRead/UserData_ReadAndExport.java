/*
 * Lists, edits, deletes and exports rows of user_dict_tb in the database opened through
 * CodeDbHelper. The read button loads every row into dictEntries and installs an adapter over that
 * list. Tapping a row records its position in selectedPosition and offers edit or delete, and both
 * look up dictEntries at that position and match rows on yw_column. Edits and deletes write
 * straight to the database, and dictEntries only changes when read is pressed again. The export
 * button queries four columns and hands the cursor to FileUtils.exportCursor for udd_yi.ls under
 * /sdcard/LsIO_Cache/Out/YI.
 */
package com.talrebex.ime.dbWriteRead;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import database.CodeDbHelper;

import java.util.ArrayList;

import app.data.FileUtils;
import app.data.WordEntry;

public class UserData_ReadAndExport extends AppCompatActivity {
    private ArrayList<WordEntry> dictEntries;
    private Button exportButton;
    private Button readButton;
    /**
     * Index into dictEntries of the last tapped row; edit and delete both use it, so it only has
     * meaning after a read has filled the list.
     */
    private int selectedPosition = 0;
    private ListView listView;

    /**
     * Fills the dialog from dictEntries at selectedPosition: update_number gets the code
     * (yw_column), update_name gets the text (bh_column) and update_age gets the hint
     * (use_column). For example, a row with bh_column abc and use_column 5 opens showing abc and
     * 5, and saving rewrites those two columns for the unchanged yw_column.
     */
    public void showEditDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.db_dialog_update, null, false);
        final UserDiyView wordEt = view.findViewById(R.id.update_number);
        wordEt.setText(dictEntries.get(selectedPosition).getCode());

        final UserDiyView codeEt = view.findViewById(R.id.update_name);
        codeEt.setText(dictEntries.get(selectedPosition).getText());

        final UserDiyView frequencyEt = view.findViewById(R.id.update_age);
        frequencyEt.setText(dictEntries.get(selectedPosition).getHint());
        frequencyEt.editView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits the frequency to digits only and at most three characters, so values run from 0
        // to 999.
        frequencyEt.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        // The key field stays read-only so that the where clause still matches the row that was
        // loaded.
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
                // Both editable fields are required; if either is blank after trimming, a toast
                // appears and the dialog stays open.
                if (codeEt.getText().trim().isEmpty()) {
                    Toast.makeText(UserData_ReadAndExport.this, "编码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (frequencyEt.getText().trim().isEmpty()) {
                    Toast.makeText(UserData_ReadAndExport.this, "词频不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                final CodeDbHelper dbHelper = new CodeDbHelper();
                final SQLiteDatabase db = dbHelper.openDatabase(getApplicationContext());

                String sql = "update user_dict_tb set bh_column = ? ,use_column = ? where yw_column = ?";
                // The bind arguments follow the order of the three placeholders: new bh_column,
                // new use_column, then the yw_column key. Every row sharing that key is updated.
                db.execSQL(sql, new Object[]{codeEt.getText(), frequencyEt.getText(), wordEt.getText()});
                dialog.dismiss();
                Toast.makeText(UserData_ReadAndExport.this, "修改成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Index 0 opens the edit dialog and index 1 the delete dialog; the chooser is dismissed first.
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
                }
            }
        });
        builder.create().show();
    }

    public void showDeleteDialog() {
        final AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The negative button shares this listener and falls through without action, so
                // only the positive button deletes.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        final CodeDbHelper dbHelper = new CodeDbHelper();
                        final SQLiteDatabase db = dbHelper.openDatabase(getApplicationContext());
                        // Removes every row whose yw_column equals the selected entry's code.
                        db.execSQL("delete from user_dict_tb where yw_column = ?", new Object[]{dictEntries.get(selectedPosition).getCode()});
                        break;
                }
            }
        };
        deleteDialog.setTitle("删除自定义词条");
        deleteDialog.setMessage("确定要删除吗？");
        deleteDialog.setPositiveButton("确定", listener);
        deleteDialog.setNegativeButton("取消", listener);
        deleteDialog.create().show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.db_user_output);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        readButton = (Button) findViewById(R.id.bt_read_user);
        exportButton = (Button) findViewById(R.id.bt_export_user);
        listView=(ListView) findViewById(R.id.student_lv);
        dictEntries=new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showItemActions only shows the chooser, so selectedPosition is already set by
                // the time the user picks edit or delete.
                showItemActions();
                selectedPosition = position;
            }
        });

        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CodeDbHelper dbHelper = new CodeDbHelper();
                final SQLiteDatabase db = dbHelper.openDatabase(getApplicationContext());

                Cursor cursor = db.rawQuery("select yw_column,bh_column,use_column from user_dict_tb",
                        null);

                // Each row becomes a WordEntry(text, code, hint) with bh_column as its text,
                // yw_column as its code and use_column as its hint.
                dictEntries.clear();
                // Columns are looked up by name, so their order in the select list does not
                // matter.
                while (cursor.moveToNext()) {
                    String hint = cursor.getString(cursor.getColumnIndex("use_column"));
                    String code = cursor.getString(cursor.getColumnIndex("bh_column"));
                    String text = cursor.getString(cursor.getColumnIndex("yw_column"));
                    final WordEntry wordEntry = new WordEntry(code, text,hint);

                    dictEntries.add(wordEntry);
                }
                cursor.close();
                // The count is the number of rows just loaded; with zero rows the dialog still
                // appears and the list is empty.
                new AlertDialog.Builder(UserData_ReadAndExport.this).setTitle("ok！")
                        .setMessage("成功提取" + dictEntries.size() + "条用户自定义数据！").setPositiveButton("ok", null).show();
                // Each read installs a new adapter, and getCount reads the size of dictEntries
                // each time it is called.
                listView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return dictEntries.size();
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = getLayoutInflater().inflate(R.layout.db_item, null);
                        }
                        final WordEntry wordEntry=dictEntries.get(position);
                        final TextView charText=convertView.findViewById(R.id.txt_char);
                        final TextView codeText=convertView.findViewById(R.id.txt_code);
                        final TextView useText=convertView.findViewById(R.id.txt_use);

                        // txt_code shows getText (bh_column) and txt_char shows getCode
                        // (yw_column).
                        codeText.setText(wordEntry.getText());
                        charText.setText(wordEntry.getCode());
                        useText.setText(wordEntry.getHint());
                        return convertView;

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
                });
            }
        });

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FileUtils fileUtils = new FileUtils();
                // Uses the same directory path that exportCursor and listFilePaths use below.
                fileUtils.createFile("/sdcard/LsIO_Cache/Out/YI", "");

                final CodeDbHelper codeDbHelper = new CodeDbHelper();
                final Cursor cursor = codeDbHelper.openDatabase(getApplicationContext()).rawQuery("select yw_column,bh_column,use_column,chs_column from user_dict_tb", null);
                // Steps through every row to get the total shown in the message.
                int count = 0;
                while (cursor.moveToNext()) {
                    count++;
                }
                fileUtils.exportCursor(cursor, "/sdcard/LsIO_Cache/Out/YI", "udd_yi"+".ls");
                // The message names the first path that listFilePaths returns for the output
                // directory.
                new AlertDialog.Builder(UserData_ReadAndExport.this).setTitle("ok！").setMessage("成功导出" + count + "条用户自定义数据到SD卡" + fileUtils.listFilePaths("/sdcard/LsIO_Cache/Out/YI").get(0) + "目录下！").setPositiveButton("ok", null).show();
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
