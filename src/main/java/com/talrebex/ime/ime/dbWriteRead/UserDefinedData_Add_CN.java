/*
 * Provides a form that adds one Chinese user dictionary entry (its text, pinyin and optional
 * frequency) to user_dict_tb in the Chinese dictionary database. A confirmed button deletes every
 * row of that table. Each add click reads and trims the three fields, inserts one row and empties
 * the form.
 */
package com.talrebex.ime.ime.dbWriteRead;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import database.CnDictDatabase;

import java.util.ArrayList;

public class UserDefinedData_Add_CN extends AppCompatActivity {
    public EditText yiEdit;
    public EditText codeEdit;
    public EditText frequencyEdit;
    public Button addButton, clearButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        new ArrayList<>();
        setContentView(R.layout.ime_db_userdefinedata_add_cn);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        yiEdit = (EditText) findViewById(R.id.et_yi);
        codeEdit = (EditText) findViewById(R.id.et_code);
        frequencyEdit = (EditText) findViewById(R.id.et_frequency);
        addButton = (Button) findViewById(R.id.ButtonAdd);
        clearButton = (Button) findViewById(R.id.bt_clr_id);

        // Each click inserts a new row, so pressing twice with the same text adds two rows.
        // Nothing here checks for an existing entry.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String yi = yiEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String frequency = frequencyEdit.getText().toString();

                SQLiteDatabase dictDatabase = CnDictDatabase.getDatabase(UserDefinedData_Add_CN.this.getApplicationContext());
                // yiEdit holds the Chinese text (ch_column) and codeEdit the pinyin (py_column).
                // use_column gets the text's length and frequency_column the typed frequency, or,
                // when it is blank, the pinyin's length as the file import does: "你好"/"nihao"
                // gives "2" and "5". Empty fields insert empty strings with length "0".
                dictDatabase.execSQL("insert into user_dict_tb (py_column,ch_column,use_column,frequency_column) values (?,?,?,?) ",
                        new Object[]{code.trim(), yi.trim(), String.valueOf(yi.trim().length()), frequency.trim().isEmpty() ? String.valueOf(code.trim().length()) : frequency.trim()});

                Toast.makeText(UserDefinedData_Add_CN.this.getApplicationContext(),"自定义编码添加成功", Toast.LENGTH_LONG).show();
                yiEdit.setText("");
                codeEdit.setText("");
                frequencyEdit.setText("");
                // The handle is closed only after the insert and the form reset.
                dictDatabase.close();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clearing happens only from the dialog's positive button; the negative button
                // just shows a toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(UserDefinedData_Add_CN.this);
                builder.setTitle("提示");
                builder.setMessage("该操作将清空所有中文用户自定义数据，请谨慎操作。你是否要清空所有用户自定义数据？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        //创建或打开数据库
                        SQLiteDatabase dictDatabase = CnDictDatabase.getDatabase(getApplicationContext());
                        // Deletes every row of user_dict_tb in the Chinese dictionary database,
                        // including rows added by the file import activity.
                        dictDatabase.execSQL("delete from user_dict_tb");
                        Toast.makeText(getApplicationContext(),"已成功清除所有用户自定义数据", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),"你已取消。", Toast.LENGTH_LONG).show();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action-bar up arrow closes the form, and every other item is passed to the
        // superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
