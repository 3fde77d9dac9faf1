/*
 * Provides a form that adds one Yi user dictionary entry to user_dict_tb in the keypad dictionary
 * database. The entry holds the Yi text, its letter code, the chs text and an optional frequency.
 * On add, the code is turned letter by letter into keypad digits through u_t9Transcode and stored
 * beside the other fields, and then the form is emptied. A second button, after a yes/no
 * confirmation, deletes all rows from the same table.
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

import database.T9DictDatabase;

import java.util.ArrayList;

public class UserDefinedData_Add extends AppCompatActivity {
    public EditText yiEdit, codeEdit, chsEdit, frequencyEdit;
    public Button addButton, clearButton;
    /**
     * Reused digit buffer for the keypad form of the code. It is cleared at the start of every add
     * click, so codes from successive entries do not run together.
     */
    public StringBuilder t9Code = new StringBuilder();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        new ArrayList<>();

        setContentView(R.layout.ime_db_userdefinedata_add_yi);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        yiEdit = (EditText) findViewById(R.id.et_yi);
        codeEdit = (EditText) findViewById(R.id.et_code);
        chsEdit = (EditText) findViewById(R.id.et_chs);
        frequencyEdit = (EditText) findViewById(R.id.et_frequency);
        addButton = (Button) findViewById(R.id.ButtonAdd);
        clearButton = (Button) findViewById(R.id.bt_clr_id);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String yi = yiEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String chs = chsEdit.getText().toString();
                String frequency = frequencyEdit.getText().toString();

                // 将编码逐字母转换为九宫格数字
                t9Code.setLength(0);
                // The code is trimmed before both the length and each one-character slice, so
                // leading and trailing spaces add no digits.
                int length = code.trim().length();
                for (int i = 0; i < length; i++)
                    t9Code.append(u_t9Transcode(code.trim().substring(i, i + 1)));

                SQLiteDatabase dictDatabase = T9DictDatabase.getDatabase(UserDefinedData_Add.this.getApplicationContext());
                StringBuilder sql= new StringBuilder();
                sql.append("insert into user_dict_tb (");
                sql.append("_id,");             //0
                sql.append("yw_column,");
                sql.append("bh_column,");
                sql.append("t9_bh_column,");    //3
                sql.append("use_column,");
                sql.append("chs_column");       //5
                sql.append(") values (?,?,?,?,?,?) ");
                // The values follow the column order above. _id gets the length of the trimmed Yi
                // text, t9_bh_column the digit string, and use_column the typed frequency, or the
                // code length when it is blank. A 2-character Yi entry with code "bi" and no
                // frequency stores "2", "2", "24".
                dictDatabase.execSQL(sql.toString(), new Object[]{
                        String.valueOf(yi.trim().length()),
                        yi.trim(),
                        code.trim(),
                        t9Code.toString(),
                        frequency.trim().isEmpty() ? String.valueOf(code.trim().length()) : frequency.trim(),
                        chs.trim()});

                Toast.makeText(UserDefinedData_Add.this.getApplicationContext(),"自定义编码添加成功", Toast.LENGTH_LONG).show();
                yiEdit.setText("");
                codeEdit.setText("");
                chsEdit.setText("");
                frequencyEdit.setText("");
                // Closes the database handle obtained above once the insert and the form reset are
                // done.
                dictDatabase.close();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clearing is gated by a confirmation dialog, and only its positive button touches
                // the database.
                AlertDialog.Builder builder = new AlertDialog.Builder(UserDefinedData_Add.this);
                builder.setTitle("提示");
                builder.setMessage("该操作将清空所有彝文用户自定义数据，请谨慎操作。你是否要清空所有用户自定义数据？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        //创建或打开数据库
                        SQLiteDatabase dictDatabase = T9DictDatabase.getDatabase(getApplicationContext());
                        // With no where clause, this removes every row of user_dict_tb in the
                        // keypad dictionary database.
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
        // Only the action-bar up arrow is handled here, and it closes the form. Other items go to
        // the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Maps one lowercase letter to its phone-keypad digit: p to s on 7, w to z on 9, and three
     * letters on each other key. Any other string, including uppercase letters, digits and spaces,
     * falls through the switch and yields the empty string, so it adds nothing to the code: "Bi"
     * becomes "4".
     */
    private String u_t9Transcode (String u) {
        String digit = "";
        switch (u) {
            case "a":
            case "b":
            case "c":
                digit = "2";
                break;
            case "d":
            case "e":
            case "f":
                digit = "3";
                break;
            case "g":
            case "h":
            case "i":
                digit = "4";
                break;
            case "j":
            case "k":
            case "l":
                digit = "5";
                break;
            case "m":
            case "n":
            case "o":
                digit = "6";
                break;
            case "p":
            case "q":
            case "r":
            case "s":
                digit = "7";
                break;
            case "t":
            case "u":
            case "v":
                digit = "8";
                break;
            case "w":
            case "x":
            case "y":
            case "z":
                digit = "9";
                break;
        }
        return digit;
    }
}
