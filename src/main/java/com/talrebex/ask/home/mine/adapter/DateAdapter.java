/*
 * Renders a grid of day cells whose text color and background come from two flags on each
 * DateBean. The cell matching today's day of month gets a distinct background over the others.
 */
package com.talrebex.ask.home.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.mine.bean.DateBean;
import com.talrebex.ime.R;

import java.util.Calendar;
import java.util.List;

public class DateAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {
    /**
     * Day of month captured once at construction, e.g. 15 on the 15th; it is not recomputed while
     * the adapter lives.
     */
    private final int day;
    public DateAdapter(int layoutResId, List<DateBean> data) {
        super(layoutResId, data);
        day=getDay();
    }

    @Override
    protected void convert(BaseViewHolder helper, DateBean item) {
        helper.setText(R.id.date,String.valueOf(item.getDay()));
        // Each branch sets both text color and background, so recycled cells never keep a previous
        // item's look: reached and collected is white on red, reached and not collected is white
        // on dark, and not reached is black on dark.
        if(item.isHasCome()){
            helper.setTextColor(R.id.date, Color.WHITE);
            if(item.isHasGet()){
                helper.setBackgroundResource(R.id.date,R.drawable.ask_shape_button_bg_red);
            }else {
                helper.setBackgroundResource(R.id.date,R.drawable.ask_shape_date_item_bg_dark);
            }
        }else{
            helper.setTextColor(R.id.date,Color.BLACK);
            helper.setBackgroundResource(R.id.date,R.drawable.ask_shape_date_item_bg_dark);
        }
        // Today's date always gets its own background
        if(day==item.getDay()){
            helper.setBackgroundResource(R.id.date,R.drawable.ask_shape_date_item_bg_now);
        }
    }

    private int getDay(){
        Calendar calendar=Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);

    }

}
