/*
 * Activity screen that adds entries to the Chinese user dictionary opened through CnDictDbHelper.
 * The add button reads three text fields and turns the trimmed code into T9 digits in the shared
 * t9Code builder. It then inserts one row of five bound values and clears the fields. The clear
 * button confirms in a dialog and, on yes, deletes every row of user_dict_tb in that database.
 * Each database handle serves one action and is closed after it, and the static getters return the
 * views found in onCreate, or null before it runs.
 */
package com.talrebex.ime.dbWriteRead;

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

import app.data.WordEntry;

import com.talrebex.ime.R;

import dbhelper.CnDictDbHelper;

import java.util.ArrayList;

/**
 * Follows the same steps as UserDefinedData_Add but with three inputs and a different column set;
 * the home arrow finishes the activity through onOptionsItemSelected.
 */
public class UserDefinedData_Add_CN extends AppCompatActivity {

    private EditText yiEdit;
    private EditText codeEdit;
    private EditText frequencyEdit;
    /**
     * Reset at the start of each add tap, so between taps it holds the digits of the last entry
     * added.
     */
    public StringBuilder t9Code = new StringBuilder();
    private Button addButton;
    private Button clearButton;

    private ArrayList<WordEntry> items;

    public UserDefinedData_Add_CN() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<WordEntry>();
        // Must precede the findViewById calls, which search the hierarchy set here; otherwise they
        // would return null.
        setContentView(R.layout.db_userdefinedata_add_cn);

        //en: add back button on the title
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the call below
        // runs only when one exists.
        if(actionBar!=null) {
            actionBar.Y(true);
        }


        yiEdit = (EditText) findViewById(R.id.et_yi);
        codeEdit = (EditText) findViewById(R.id.et_code);
        frequencyEdit = (EditText) findViewById(R.id.et_frequency);
        addButton = (Button) findViewById(R.id.ButtonAdd);
        clearButton=(Button)findViewById(R.id.bt_clr_id);
        //add
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String loTempString="";
                String yiString="";
                String codeString="";
                String frequencyString="";
                int _count;
                int codeStringLength=0;


                // Text is read untrimmed here; every use below trims it before it is stored.
                yiString=yiEdit.getText().toString();
                codeString=codeEdit.getText().toString();
                frequencyString=frequencyEdit.getText().toString();

                t9Code.setLength(0);	//先清空 t9Code

                // Map each code letter to its T9 keypad digit; other characters map to nothing
                codeStringLength=codeString.trim().length();
                // Length and substring both use the trimmed code, keeping the indices in range.
                // Example: "zhong" gives z→9, h→4, o→6, n→6, g→4, so t9Code becomes "94664".
                for(_count=0;_count<codeStringLength;_count++){
                    loTempString="";
                    String loC=codeString.trim().substring(_count, _count+1);
                    switch (loC){
                        case "a":
                        case "b":
                        case "c":
                            loTempString="2";
                            break;
                        case "d":
                        case "e":
                        case "f":
                            loTempString="3";
                            break;
                        case "g":
                        case "h":
                        case "i":
                            loTempString="4";
                            break;
                        case "j":
                        case "k":
                        case "l":
                            loTempString="5";
                            break;
                        case "m":
                        case "n":
                        case "o":
                            loTempString="6";
                            break;
                        case "p":
                        case "q":
                        case "r":
                        case "s":
                            loTempString="7";
                            break;
                        case "t":
                        case "u":
                        case "v":
                            loTempString="8";
                            break;
                        case "w":
                        case "x":
                        case "y":
                        case "z":
                            loTempString="9";
                            break;
                        default:
                            break;
                    }
                    // Unmatched characters append nothing, and matching is case-sensitive, so
                    // "Zhong" yields only "4664".
                    t9Code.append(loTempString);
                }

                // The handle is opened per tap and closed at the end of this handler.
                SQLiteDatabase loSdb=new CnDictDbHelper().openDatabase(getApplicationContext());
                // The text from et_yi goes into ch_column. use_column gets its character count and
                // frequency_column the typed frequency; a blank frequency stores the count of the
                // trimmed code, so "zhong" stores "5". Values are bound as parameters, so quotes in
                // the input cannot break the statement.
                loSdb.execSQL("insert into user_dict_tb (py_column,t9_py_column,ch_column,use_column,frequency_column) values (?,?,?,?,?) ",
                        new Object[]{codeString.trim(), t9Code.toString(), yiString.trim(),
                                String.valueOf(yiString.trim().length()), frequencyString.trim().isEmpty() ? String.valueOf(codeString.trim().length()) : frequencyString.trim()});
                // Shown only after execSQL returns; no field is checked, so a blank form still
                // inserts a row whose use_column and frequency_column are both "0".
                Toast.makeText(getApplicationContext(), "自定义编码添加成功", Toast.LENGTH_LONG).show();

                // Clearing the inputs readies the form for the next entry, while t9Code is left
                // until the next tap resets it.
                yiEdit.setText("");
                codeEdit.setText("");
                frequencyEdit.setText("");
                loSdb.close();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is deleted until the yes button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(UserDefinedData_Add_CN.this);
                builder.setTitle("提示");
                builder.setMessage("该操作将清空所有中文用户自定义数据，请谨慎操作。你是否要清空所有用户自定义数据？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes every row of user_dict_tb with no WHERE clause and closes the
                        // handle before the toast.
                        SQLiteDatabase loSdb=new CnDictDbHelper().openDatabase(getApplicationContext());
                        loSdb.execSQL("delete from user_dict_tb");
                        loSdb.close();
                        Toast.makeText(getApplicationContext(), "已成功清除所有用户自定义数据", Toast.LENGTH_LONG).show();
                    }
                });

                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only shows a toast; dismissing the dialog another way shows
                        // nothing.
                        Toast.makeText(getApplicationContext(), "你已取消。", Toast.LENGTH_LONG).show();
                    }
                });
                builder.show();

            }
        });

        }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate finishes this activity and consumes the event; any
        // other item is passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                //BACK Button；回上一頁
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each getter returns the given instance's view, which is null until that instance's onCreate
     * has run.
     */
    public static EditText getYiEdit(UserDefinedData_Add_CN m){
        return m.yiEdit;
    }
    public static EditText getCodeEdit(UserDefinedData_Add_CN m){
        return m.codeEdit;
    }
    public static EditText getFrequencyEdit(UserDefinedData_Add_CN m){
        return m.frequencyEdit;
    }
}
