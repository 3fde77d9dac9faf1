/*
 * Form for adding one Chinese user-dictionary entry by hand, plus the way in to wiping all such
 * entries. The add button reads the word, code and frequency fields, inserts one row into
 * user_dict_tb through HZ_SQLdm, clears the fields and closes the database. The clear button hands
 * off to ClearClickListener, which asks for confirmation before deleting. Added rows fill the same
 * four columns the import screen writes.
 */
package com.talrebex.ime.ime.DB_WriteRead;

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
import com.talrebex.ime.SQL.HZ_SQLdm;

import java.util.ArrayList;

public class UserDefinedData_Add_CN extends AppCompatActivity {
    public EditText yiInput,codeInput,frequencyInput;
    public Button addButton,clearButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList<String> entries = new ArrayList<String>();
        this.setContentView(R.layout.ime_db_userdefinedata_add_cn);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//启用返回键
        }

        //初始化
        this.yiInput = this.findViewById(R.id.et_yi);
        this.codeInput = this.findViewById(R.id.et_code);
        this.frequencyInput = this.findViewById(R.id.et_frequency);
        this.addButton = this.findViewById(R.id.ButtonAdd);
        this.clearButton = this.findViewById(R.id.bt_clr_id);

        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raw text is trimmed only at insert time and empty fields are not rejected, so a
                // blank word and code still insert a row.
                String yiString=yiInput.getText().toString();
                String codeString=codeInput.getText().toString();
                String frequencString=frequencyInput.getText().toString();

                //插入用户自定义数据
                SQLiteDatabase database = HZ_SQLdm.getDatabase(UserDefinedData_Add_CN.this.getApplicationContext());
                // use_column gets the word's length and frequency_column the typed frequency; a
                // blank frequency stores the code's length, as import does: 你好 with nihao stores
                // "2" and "5".
                database.execSQL("insert into user_dict_tb (py_column,ch_column,use_column,frequency_column) values (?,?,?,?)", new Object[]{codeString.trim(), yiString.trim(), String.valueOf(yiString.trim().length()), frequencString.trim().isEmpty() ? String.valueOf(codeString.trim().length()) : frequencString.trim()});
                // Shown only if execSQL returned, since an exception there leaves the handler
                // before this toast.
                Toast.makeText(UserDefinedData_Add_CN.this.getApplicationContext(),"自定义编码添加成功",Toast.LENGTH_LONG).show();
                // Clearing all three fields readies the form for the next entry.
                yiInput.setText("");
                codeInput.setText("");
                frequencyInput.setText("");
                database.close();
            }
        });

        // ClearClickListener keeps this activity as the context for its dialog and for the toasts
        // of both dialog buttons.
        this.clearButton.setOnClickListener(new ClearClickListener(this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives as android.R.id.home and simply finishes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
