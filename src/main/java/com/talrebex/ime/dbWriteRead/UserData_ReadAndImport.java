/*
 * Lets the user load user-defined entries from a fixed file on external storage, view them in a
 * list, and insert them into a SQLite table. The read button loads the file through
 * FileUtils.readEntries, reports the count in a dialog and binds a list adapter that reads the
 * shared entries field on every call. The import button loads the file again on its own, turns
 * each entry's trimmed code into a keypad digit string, and inserts one row per entry into a
 * database opened through SQLdm. The up arrow in the action bar closes the activity.
 */
package com.talrebex.ime.dbWriteRead;

import android.Manifest;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.FileUtils;

import com.talrebex.ime.R;

import com.talrebex.ime.SQL.SQLdm;

import java.util.ArrayList;


public class UserData_ReadAndImport extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ListView listView;
    /**
     * Replaced by each button press with the list just read from the file; the adapter set by the
     * read button reads this field each time, not a captured copy.
     */
    private ArrayList<UserInOutDataBean> entries;
    private Button readButton;
    private Button importButton;
    public static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Shared scratch buffer for building the keypad digit code; it is cleared before each entry so
     * digits never carry over from one entry to the next.
     */
    public StringBuilder codeBuilder = new StringBuilder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_userdefinedata_import);

        // 显示后退箭头
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme has no action bar, so the up arrow is
        // enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 初始化UI
        readButton = findViewById(R.id.bt_read);
        importButton = findViewById(R.id.bt_import);
        // 初始化数据集
        entries = new ArrayList<>();

        // 设置读取按钮的点击事件
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开阅读器
                FileUtils fileUtils = new FileUtils();
                // Each press rereads the whole file and replaces the list rather than adding to
                // it.
                entries = fileUtils.readEntries("/sdcard/LsIO_Cache/udd_yi.ls");
                //提示读取个数
                if (entries.size()>0){
                    new AlertDialog.Builder(UserData_ReadAndImport.this).setTitle("ok！")
                            .setMessage("已成功从SD卡提取出"+entries.size()+"条用户自定义数据！")
                            .setPositiveButton("ok",null)
                            .show();
                }else {
                    // An empty result shows this error dialog, but the adapter below is still
                    // attached and then simply shows no rows.
                    new AlertDialog.Builder(UserData_ReadAndImport.this).setTitle("error！！")
                            .setMessage("提取SD卡数据失败，请重试！")
                            .setPositiveButton("ok",null)
                            .show();
                }

                listView = findViewById(R.id.userdata_listview);
                // A new adapter is attached on every press; its row count and row contents come
                // straight from the entries field.
                listView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return entries.size();
                    }
                    @Override
                    public Object getItem(int position) {
                        // getView reads entries by position directly, so it does not depend on the
                        // null item and zero id returned here.
                        return null;
                    }
                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A recycled row is reused and only its text is replaced; a new row is
                        // inflated only when none is passed in.
                        if (convertView == null) {
                            convertView = getLayoutInflater().inflate(R.layout.db_item, null);
                        }
                        UserInOutDataBean item = entries.get(position);
                        // 找到TextView并设置文本
                        TextView txtChar = convertView.findViewById(R.id.txt_char);
                        TextView txtCode = convertView.findViewById(R.id.txt_code);
                        TextView txtUse = convertView.findViewById(R.id.txt_use);
                        //文本赋值
                        txtChar.setText(""+entries.get(position).getCharacters());
                        txtCode.setText(""+entries.get(position).getChar_code());
                        txtUse.setText(""+entries.get(position).getUse());

                        return convertView;
                    }
                });
            }

        });

        //设置导入按钮点击事件
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开阅读器
                FileUtils fileUtils = new FileUtils();
                entries = fileUtils.readEntries("/sdcard/LsIO_Cache/udd_yi.ls");

                // When the file yields no entries nothing is inserted and only the error dialog is
                // shown.
                if (entries.size() > 0) {

                    // 导入数据
                    for (int i = 0; i < entries.size(); i++) {
                        String handyChar = entries.get(i).getCharacters();
                        String bhCode = entries.get(i).getChar_code();
                        String use = String.valueOf(entries.get(i).getUse());
                        String chsCode = entries.get(i).getChar_chs();

                        //生成t9码
                        codeBuilder.setLength(0);
                        // The code is trimmed before mapping, so leading and trailing spaces add
                        // no digits; the loop walks the trimmed string one character at a time.
                        int bhCodeLength = bhCode.trim().length();
                        for (int j = 0; j < bhCodeLength; j++) {
                            String letter = bhCode.trim().substring(j, j + 1);
                            // Lowercase letters map to phone keypad digits, with p to s on 7 and w
                            // to z on 9; for example the code hello gives h4 e3 l5 l5 o6, that is
                            // 43556.
                            switch (letter) {
                                case "a":
                                case "b":
                                case "c":
                                    codeBuilder.append("2");
                                    break;
                                case "d":
                                case "e":
                                case "f":
                                    codeBuilder.append("3");
                                    break;
                                case "g":
                                case "h":
                                case "i":
                                    codeBuilder.append("4");
                                    break;
                                case "j":
                                case "k":
                                case "l":
                                    codeBuilder.append("5");
                                    break;
                                case "m":
                                case "n":
                                case "o":
                                    codeBuilder.append("6");
                                    break;
                                case "p":
                                case "q":
                                case "r":
                                case "s":
                                    codeBuilder.append("7");
                                    break;
                                case "t":
                                case "u":
                                case "v":
                                    codeBuilder.append("8");
                                    break;
                                case "w":
                                case "x":
                                case "y":
                                case "z":
                                    codeBuilder.append("9");
                                    break;
                                // Any other character, such as an uppercase letter, a digit or an
                                // inner space, appends nothing, so abZ gives just 22.
                                default:
                                    codeBuilder.append("");
                            }
                        }

                        String t9Code = codeBuilder.toString();

                        // A database is opened through SQLdm once for every entry inside the loop.
                        SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext()) ;

                        // The six bound values follow the column list: _id gets the length of the
                        // trimmed characters as text (ab gives 2), then the trimmed characters,
                        // the trimmed code, the digit code, the use value and the chs value, where
                        // String.valueOf turns a null chs into the text null.
                        db.execSQL("insert into user_dict_tb " +
                                "(_id,yw_column,bh_column,t9_bh_column,use_column,chs_column) " +
                                "values (?,?,?,?,?,?) ",
                                new Object[]{
                                        String.valueOf(handyChar.trim().length()),
                                        handyChar.trim(),
                                        bhCode.trim(),
                                        t9Code,
                                        use,
                                        String.valueOf(chsCode)});

                    }
                    //toast提示导入成功
                    Toast.makeText(getApplicationContext(), "自定义编码导入成功", Toast.LENGTH_LONG).show();
                    // The count shown is the list size, one per loop pass; if an insert throws,
                    // the loop ends early and neither the toast nor this dialog appears.
                    new AlertDialog.Builder(UserData_ReadAndImport.this).setTitle("ok！")
                            .setMessage("成功导入" + entries.size() + "条用户自定义数据！")
                            .setPositiveButton("ok", null)
                            .show();

                } else {
                    new AlertDialog.Builder(UserData_ReadAndImport.this).setTitle("error！！")
                            .setMessage("导入数据失败，请重试！")
                            .setPositiveButton("ok", null)
                            .show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id delivered for the up arrow enabled in onCreate; returning
        // true marks the event as handled.
        if (item.getItemId() == android.R.id.home) {
            // 当用户点击后退箭头时，关闭当前Activity
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
