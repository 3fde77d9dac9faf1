/*
 * Shows the saved word notebook. onCreate opens the shared database, reads every row of
 * dict_glossary_notebook_tb into arrNotebooks as WordEntry objects, and shows how many there are.
 * It then attaches an UnfamiliarWordsAdapter built with this activity. The count and the adapter
 * are set only after the list is filled, so both see the whole notebook. The up arrow in the
 * action bar closes the screen.
 */
package com.talrebex.ime.ime.DictionaryClass;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.SQL.SQLdm;

import app.data.WordEntry;

import com.talrebex.ime.R;

import ui.UnfamiliarWordsAdapter;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

public class Dictionary_UnfamiliarWordsActivity extends AppCompatActivity {

    public final SQLdm databaseHelper = new SQLdm();
    /**
     * Static, so shared by all instances; onCreate reassigns it before the notebook query.
     */
    public static SQLiteDatabase database;
    /**
     * 生词本的全部数据。
     */
    public ArrayList<WordEntry> arrNotebooks;
    public ListView glossary_notebook_list_view;
    public TextView textView_glossary_notebook;
    /**
     * Number of notebook rows read in onCreate; it is 0 before that.
     */
    public int c_index = 0;

    @SuppressLint("ResourceType")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_dict_unfamiliarwords_home);

        try {
            // Checked exceptions from getDatabase are rethrown unchecked, so a failed open stops
            // onCreate before the notebook query.
            database = SQLdm.getDatabase(getApplicationContext());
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
        //-------------------------
        Button tvBack = (Button) findViewById(R.id.btnSearch);
        Button btnClick = (Button) findViewById(R.id.btnClear);
        EditText etInput = (EditText) findViewById(R.id.etInput);
        textView_glossary_notebook = (TextView) findViewById(R.id.textView_glossary_notebook);
        Button glossary_notebook_clear_button = (Button) findViewById(R.id.glossary_notebook_clear_button);
        glossary_notebook_list_view = (ListView) findViewById(R.id.glossary_notebook_list_view);
        //-------------------------生词本
        arrNotebooks = new ArrayList<>();
        //更新textview_glossary_notebook中的信息
        arrNotebooks.clear();
        String tableName = "dict_glossary_notebook_tb";
        // Columns are then read by name, so their order in the table does not matter, but
        // getColumnIndexOrThrow throws if one is missing. An empty table leaves the list empty and
        // the count at 0.
        Cursor cursor1 = database.rawQuery("select * from " + tableName, null);
        while (cursor1.moveToNext()) {
            @SuppressLint("Range") String chs = cursor1.getString(cursor1.getColumnIndexOrThrow("chs_column"));
            @SuppressLint("Range") String bh = cursor1.getString(cursor1.getColumnIndexOrThrow("bh_column"));
            // Each local is named after the column it reads. WordEntry receives bh_column,
            // yw_column and chs_column, in that order.
            @SuppressLint("Range") String yw = cursor1.getString(cursor1.getColumnIndexOrThrow("yw_column"));
            WordEntry w = new WordEntry(bh, yw, chs);
            arrNotebooks.add(w);
        }
        cursor1.close();
        // Taken after the cursor loop, so it counts every row read.
        c_index = arrNotebooks.size();
        textView_glossary_notebook.setText("你收藏有： " + c_index + " 个生词。");
        // The adapter receives the activity after arrNotebooks is filled.
        glossary_notebook_list_view.setAdapter(new UnfamiliarWordsAdapter(this));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //左侧添加一个默认的返回图标
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) { //左侧图标点击事件
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
