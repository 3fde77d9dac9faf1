/*
 * Turns the activity's entries list into rows that show code, Yi text and Chinese text. Every call
 * reads the list through the SearchClickListener's activity, so the count and the rows always
 * match what the last search or region change left in the list.
 */
package com.talrebex.ime.ime.IMESetup.CoreDataModify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import model.WordEntry;

import com.talrebex.ime.R;

public final class ResultListAdapter extends BaseAdapter {

    public final SearchClickListener listener;
    public ResultListAdapter(SearchClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getCount() {
        // The size is read live from entries, which SearchClickListener fills before it attaches
        // this adapter.
        return listener.activity.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchClickListener listener = this.listener;
        // A recycled row is reused as it is; only a missing view needs a fresh inflate, which is
        // done without a parent.
        if (convertView == null) {
            // 如果convertView为null，则说明此View还未被创建，需要加载布局
            convertView = listener.activity.getLayoutInflater().inflate(R.layout.ime_coredata_modify_list_item, null);
        }
        // 从数据集entries中获取当前要显示的数据项
        WordEntry item = listener.activity.entries.get(position);
        // 获取列表项布局中的TextView组件
        TextView ywText = convertView.findViewById(R.id.yw_text);
        TextView codeText = convertView.findViewById(R.id.code_text);
        TextView hyText = convertView.findViewById(R.id.hy_text);
        // 设置TextView显示的文字为当前要显示的数据项
        codeText.setText(item.code);
        ywText.setText(item.yw);
        hyText.setText(item.hy);
        // 返回列表项布局View
        return convertView;
    }
}
