/*
 * Lets the user pick one row from a word table and hand it back to the calling activity. onCreate
 * inflates the layout and calls init, which loads every row of the table into students, binds
 * SelectAdapter and installs the click logic. Typing in the name box starts a QueryByNameTask that
 * replaces students with at most nine matching rows. The list shows students in reverse order, so
 * list position p maps to students index getCount() - p - 1. A first tap on a row highlights it,
 * and a second tap on the same row returns its fields with RESULT_OK and finishes.
 */
package com.talrebex.ime.ime.IMESetup.CoreDataModify;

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

import com.talrebex.ime.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import coredata.StudentData;
import coredata.StudentRecord;

public class SelectActivity extends AppCompatActivity {

    public ListView listView;

    /**
     * Index into students (not a list position) of the highlighted row, or -1 when nothing is
     * selected; a completed search resets it to -1.
     */
    public int selectedIndex = -1;

    /**
     * Raw list shared by the adapter, the click handler and the search task; search results clear
     * and refill this same object, so the adapter keeps a valid reference.
     */
    public ArrayList students;
    public SelectAdapter adapter;

    /**
     * Table read by init; QueryByNameTask queries tyyw_tb instead.
     */
    public final String tableName = "tyyw_xbfypy_tb";


    public final void init() {
        ((Diy_Show_Bialog_Box) findViewById(R.id.select_name_view)).inputEdit.addTextChangedListener(mTextWatcher);
        Button button = (Button) findViewById(R.id.select_view_button);
        listView = (ListView) findViewById(R.id.select_view_list_view);

        // Load every row of the table; a failed query leaves the list empty
        ArrayList<StudentRecord> list;
        // Locking on StudentData.class serializes this read with the search task and with any
        // other code that locks the same class around the shared static database.
        synchronized (StudentData.class) {
            list = new ArrayList<>();
            String sql = "select _id,yw_column,bh_column,chs_column from '" + tableName + "' ";
            Cursor cursor = null;
            try {
                cursor = DataModifyMainActivity.database.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    StudentRecord record = new StudentRecord();
                    record.id = cursor.getInt(0);
                    record.yw = cursor.getString(1);
                    record.code = cursor.getString(2);
                    record.chs = cursor.getString(3);
                    list.add(record);
                }
            } catch (Exception e) {
                list = new ArrayList<>();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        students = list;
        adapter = new SelectAdapter();

        listView.setAdapter(adapter);

        //设置item点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Converts the tapped position back to a students index; for example, with 5 rows
                // position 0 maps to index 4. If it equals selectedIndex, the row was tapped a
                // second time and is returned to the caller.
                if (listView.getCount() - position - 1 == selectedIndex) {
                    Log.d("SelectActivity", "onItemClick: 11");
                    Intent intent = new Intent();
                    // Extras carry the id as a string, then yw, code and chs under the keys
                    // number, name and age respectively.
                    intent.putExtra("id", "" + ((StudentRecord) students.get(selectedIndex)).id);
                    intent.putExtra("number", ((StudentRecord) students.get(selectedIndex)).yw);
                    intent.putExtra("name", ((StudentRecord) students.get(selectedIndex)).code);
                    intent.putExtra("age", ((StudentRecord) students.get(selectedIndex)).chs);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    selectedIndex = listView.getCount() - position - 1;

                    //遍历，标记选择的下标
                    for (int i = 0; i < students.size(); i++) {
                        // Only the selected record gets the pink marker and every other record is
                        // reset to white; getView reads this marker to pick the row background.
                        if (selectedIndex == i) {
                            ((StudentRecord) students.get(i)).color = "粉色";
                        } else {
                            ((StudentRecord) students.get(i)).color = "白色";
                        }
                    }
                    adapter.notifyDataSetChanged();
                    Log.d("SelectActivity", "onItemClick: " + ((StudentRecord) students.get(selectedIndex)).code);
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_coredata_modify_activity_select);


        // init must run after setContentView because it looks up views in the inflated layout.
        init();

    }

    //自定义的数据适配器
    public final class SelectAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return students.size();
        }

        @Override
        public final Object getItem(int i) {
            return students.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // A null view means no recycled row is available, so a new one is inflated and its
            // TextViews are cached in a ViewHolder tag, which spares repeated lookups when the row
            // is reused.
            if (view == null) {
                view = LayoutInflater.from(SelectActivity.this).inflate(R.layout.ime_coredata_modify_list_item, null, false);
                holder = new ViewHolder();
                //找出布局文件的控件
                holder.ywText = (TextView) view.findViewById(R.id.yw_text);
                holder.codeText = (TextView) view.findViewById(R.id.code_text);
                holder.hyText = (TextView) view.findViewById(R.id.hy_text);

                //设置标记
                view.setTag(holder);
            } else {
                //得到标记，然后设置数据(优化ListView)
                holder = (ViewHolder) view.getTag();
            }

            // Rows are drawn in reverse; with 3 records, position 0 shows students[2] and position
            // 2 shows students[0].
            holder.ywText.setText(((StudentRecord) students.get(getCount() - i - 1)).yw);
            holder.codeText.setText(((StudentRecord) students.get(getCount() - i - 1)).code);
            holder.hyText.setText(((StudentRecord) students.get(getCount() - i - 1)).chs);

            //背景色
            if ("粉色".equals(((StudentRecord) students.get(getCount() - i - 1)).color)) {
                view.setBackgroundResource(R.color.colorAccent);
            } else {
                view.setBackgroundResource(R.color.colorWhite);
            }

            return view;
        }

        //优化
        public final class ViewHolder {
            public TextView ywText;
            public TextView codeText;
            public TextView hyText;
        }
    }

    public final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SelectActivity.QueryByNameTask queryByNameTask = new SelectActivity.QueryByNameTask();
            // A new task starts for every change; AsyncTask's default serial executor runs them
            // one after another, so the results for the latest text are applied last.
            queryByNameTask.execute("" + s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public final class QueryByNameTask extends AsyncTask<String, Void, List<StudentRecord>> {

        @Override
        protected List<StudentRecord> doInBackground(String... strings) {
            Log.d("SelectActivity", "doInBackground: ");
            String name = strings[0];
            ArrayList<StudentRecord> list;
            synchronized (StudentData.class) {
                Log.d("StudentData", "selectByName: " + name);
                list = new ArrayList<>();
                // Matches yw_column containing the text anywhere, highest _id first, with at most
                // 9 rows; because the list is drawn reversed, these rows appear in ascending _id
                // order.
                String sql = "select _id,yw_column,bh_column,chs_column from tyyw_tb where yw_column like ?"
                        + " order by _id desc limit 0,9";
                Log.d("StudentData", "selectByName: " + sql);
                Cursor cursor = null;
                try {
                    // The text is passed as a bound argument wrapped in % wildcards, not spliced
                    // into the SQL.
                    cursor = DataModifyMainActivity.database.rawQuery(sql, new String[]{"%" + name + "%"});
                    while (cursor.moveToNext()) {
                        StudentRecord record = new StudentRecord();
                        record.id = cursor.getInt(0);
                        record.yw = cursor.getString(1);
                        record.code = cursor.getString(2);
                        record.chs = cursor.getString(3);
                        Log.d("StudentData", "selectByName: " + record.yw);
                        list.add(record);
                    }
                } catch (Exception e) {
                    // A null result tells onPostExecute to leave the current list and selection
                    // untouched.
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
        protected void onPostExecute(List<StudentRecord> aBoolean) {
            super.onPostExecute(aBoolean);

            if (aBoolean != null) {
                // The old selection index would not match the new contents, so it is cleared along
                // with the list.
                students.clear();
                selectedIndex = -1;

                Collections.addAll(students, aBoolean.toArray(new StudentRecord[0]));

                adapter.notifyDataSetChanged();
            }

        }
    }
}
