/*
 * Lets the user pick one dictionary row from a list and return it to the caller. init loads every
 * row of one table into entries, binds that list to SelectItemAdapter, and attaches a watcher to
 * the name box; every text change starts a QueryTask. QueryTask searches another table in the
 * background. On success it refills the same entries list the adapter reads and clears the
 * selection. Rows are shown in reverse list order; a first tap highlights a row, and a second tap
 * on it returns its fields as the activity result.
 */
package com.talrebex.ime.ime.CoreDataModify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.CoreDataModify.DataModifyMainActivity;
import com.talrebex.ime.R;
import com.talrebex.ime.SQL.SQLdm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.DictEntry;

import app.data.FileUtils;

public class SelectActivity extends AppCompatActivity {
    public SelectItemAdapter adapter;
    /**
     * Shared by the adapter, the click handler and QueryTask; after init it is only refilled in
     * place, never replaced.
     */
    public ArrayList entries;
    /**
     * Index into entries of the highlighted row; -1 means none, so the first tap on any row only
     * highlights it.
     */
    public int selectedIndex = -1;
    /**
     * Only the initial full load reads this table; searches query tyyw_tb instead.
     */
    public String tableName = "tyyw_xbfypy_tb";
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_coredata_modify_activity_select);
        init();
    }

    public void init() {
        Diy_Show_Bialog_Box nameView = findViewById(R.id.select_name_view);
        // Each change in the name box starts a new search.
        nameView.inputView.addTextChangedListener(searchWatcher);

        Button selectButton = findViewById(R.id.select_view_button);
        listView = findViewById(R.id.select_view_list_view);
        // Opened alone, before the editor has run, the picker opens the Yi database as the editor does.
        if (DataModifyMainActivity.sqLiteDatabase == null) {
            DataModifyMainActivity.sqLiteDatabase = new SQLdm().openDatabase(getApplicationContext());
        }

        ArrayList<DictEntry> list;
        // Both the initial load and every search query lock on FileUtils.class, so they never
        // read the database at the same time.
        synchronized (FileUtils.class) {
            list = new ArrayList<>();
            // The initial load reads every row of tableName, with no filter or limit.
            String sql = "select _id,yw_column,bh_column,chs_column from '" + tableName + "' ";
            Cursor cursor = null;
            try {
                cursor = DataModifyMainActivity.sqLiteDatabase.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    DictEntry entry = new DictEntry();
                    entry.id = cursor.getInt(0);
                    entry.yw = cursor.getString(1);
                    entry.bh = cursor.getString(2);
                    entry.chs = cursor.getString(3);
                    list.add(entry);
                }
            } catch (Exception e) {
                // On a query failure the list is left empty instead of partly filled.
                list = new ArrayList<>();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        entries = list;
        adapter = new SelectItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list shows entries in reverse, so a tap position maps back to index
                // count-position-1. With 5 rows, tapping the top row (position 0) means index 4. A
                // tap on the row that is already highlighted returns that row.
                if ((parent.getCount()-position-1)==selectedIndex){

                    Log.d("SelectActivity", "onItemClick: 11");
                    Intent intent = new Intent();
                    // The yw, bh and chs fields travel under the keys number, name and age, and
                    // the id travels as a string.
                    intent.putExtra("id", "" +((DictEntry)entries.get(selectedIndex)).id);
                    intent.putExtra("number", ((DictEntry)entries.get(selectedIndex)).yw);
                    intent.putExtra("name", ((DictEntry)entries.get(selectedIndex)).bh);
                    intent.putExtra("age", ((DictEntry)entries.get(selectedIndex)).chs);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {

                    selectedIndex = parent.getCount()-position-1;
                    // Only the tapped entry is marked pink and every other entry white; getView
                    // colours each row from this marker.
                    for (int x = 0;x<entries.size();x++){
                        if (selectedIndex==x){
                            ((DictEntry)entries.get(x)).color = "粉色";

                        }else{
                            ((DictEntry)entries.get(x)).color = "白色";

                        }
                    }
                    adapter.notifyDataSetChanged();
                    Log.d("SelectActivity", "onItemClick: "+((DictEntry)entries.get(selectedIndex)).bh);
                }

            }
        });
    }
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            new QueryTask().execute(String.valueOf(s));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    public final class QueryTask extends AsyncTask<String, Void, List<DictEntry>> {
        @Override
        public List<DictEntry> doInBackground(String... strings) {
            Log.d("SelectActivity", "doInBackground: ");
            String name = strings[0];
            ArrayList<DictEntry> list;
            synchronized (FileUtils.class) {
                Log.d("StudentData", "selectByName: " + name);
                list = new ArrayList<>();
                // Matches rows whose yw contains the typed text anywhere, newest _id first, at
                // most 9 rows. Empty text gives "%%", which matches every non-null yw.
                String sql = "select _id,yw_column,bh_column,chs_column from tyyw_tb where yw_column like ? order by _id desc limit 0,9";
                Log.d("StudentData", "selectByName: " + sql);
                Cursor cursor = null;
                try {
                    cursor = DataModifyMainActivity.sqLiteDatabase.rawQuery(sql, new String[]{"%" + name + "%"});
                    while (cursor.moveToNext()) {
                        DictEntry entry = new DictEntry();
                        entry.id = cursor.getInt(0);
                        entry.yw = cursor.getString(1);
                        entry.bh = cursor.getString(2);
                        entry.chs = cursor.getString(3);
                        Log.d("StudentData", "selectByName: " + entry.yw);
                        list.add(entry);
                    }
                } catch (Exception e) {
                    // null marks a failed query, and onPostExecute then keeps the current list.
                    list = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return list;
        }

        @Override
        public void onPostExecute(List<DictEntry> datas) {
            super.onPostExecute(datas);
            if (datas != null) {
                // The list is cleared and refilled in place because the adapter reads this same
                // object. The selection is reset because old indexes no longer point at the same
                // rows.
                entries.clear();
                Collections.addAll(entries, datas.toArray(new DictEntry[0]));
                selectedIndex = -1;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final class SelectItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int i) {
            return entries.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Returns the position, not the row's database id.
            return i;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder holder;
            // A newly inflated row gets a holder with its three TextViews as its tag, so a
            // recycled row skips the lookups.
            if (view == null) {
                view = LayoutInflater.from(SelectActivity.this).inflate(R.layout.ime_coredata_modify_list_item, null, false);
                holder = new ItemViewHolder();
                holder.nameText = view.findViewById(R.id.yw_text);
                holder.codeText = view.findViewById(R.id.code_text);
                holder.hyText = view.findViewById(R.id.hy_text);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            // Position i shows entry count-i-1, so the last entry in the list appears at the top.
            holder.nameText.setText(((DictEntry)entries.get(getCount()-i-1)).yw);
            holder.codeText.setText(((DictEntry)entries.get(getCount()-i-1)).bh);
            holder.hyText.setText(((DictEntry)entries.get(getCount()-i-1)).chs);

            // Rows marked "粉色" get the accent background; any other marker, or none, gets white.
            if ("粉色".equals(((DictEntry)entries.get(getCount()-i-1)).color)){
                view.setBackgroundResource(R.color.colorAccent);
            }else {
                view.setBackgroundResource(R.color.colorWhite);
            }
            return view;
        }

        public final class ItemViewHolder {
            public TextView nameText;
            public TextView codeText;
            public TextView hyText;


        }

    }
}
