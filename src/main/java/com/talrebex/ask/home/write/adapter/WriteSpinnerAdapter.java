/*
 * Supplies Spinner rows for a list of SortBean, each shown as a centred black TextView holding the
 * bean's name. The list is kept by reference, not copied, so getCount and getView read whatever
 * the owner has put in it since.
 */
package com.talrebex.ask.home.write.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrebex.ask.home.bean.SortBean;

import java.util.List;

public class WriteSpinnerAdapter extends BaseAdapter {

    private List<SortBean> sortBeans;

    public WriteSpinnerAdapter(List<SortBean> sortBeans) {
        this.sortBeans = sortBeans;
    }

    @Override
    public int getCount() {
        return sortBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return sortBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is the TextView itself, and its tag's Holder wraps that same view, so
        // only the text needs updating; colour, size and gravity are set once when the view is
        // created.
        if (convertView != null) {
            Holder holder = (Holder) convertView.getTag();
            holder.textView.setText(sortBeans.get(position).getName());
            return holder.textView;
        } else {
            TextView textView = new TextView(parent.getContext());
            textView.setTag(new Holder(textView));
            textView.setText(sortBeans.get(position).getName());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            // A plain float size is taken in sp.
            textView.setTextSize(16);
            return textView;
        }
    }

    /**
     * Inner holder stored as the view's tag so a recycled row can be cast back and reused.
     */
    class Holder {
        TextView textView;

        Holder(TextView textView) {
            this.textView = textView;
        }
    }
}
