/*
 * Binds one calendar cell per DateBean, showing its day number and styling it by whether that day
 * has come and whether it has been got. The current day of the month gets its own background. That
 * day is read once, when the adapter is built.
 */
package com.talrebex.ime.ask.home.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.mine.bean.DateBean;

import java.util.Calendar;
import java.util.List;

public class DateAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {

    /**
     * Day of month, 1 to 31, taken at construction; an adapter kept past midnight still marks the
     * old day.
     */
    private final int day;

    public DateAdapter(int res, List<DateBean> beanList) {
        super(res, beanList);
        day = getDay();
    }

    private int getDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(calendar.DAY_OF_MONTH);
    }

    @Override
    public void convert(BaseViewHolder holder, DateBean dateBean) {
        holder.setText(R.id.date,String.valueOf(dateBean.getDay()));
        if(dateBean.isHasCome()){
            holder.setTextColor(R.id.date,Color.WHITE);//设置文本颜色
            if(dateBean.isHasGet()){
                holder.setBackgroundResource(R.id.date,R.drawable.ask_shape_button_bg_red);
            }else {
                holder.setBackgroundResource(R.id.date,R.drawable.ask_shape_date_item_bg_dark);
            }
        }else {
            holder.setTextColor(R.id.date,Color.BLACK);//设置文本颜色
            holder.setBackgroundResource(R.id.date,R.drawable.ask_shape_date_item_bg_dark);
        }

        // Compares the day number only and runs last, so it overrides the background but keeps the
        // text colour. On the 15th, a bean for day 15 gets the "now" shape even when hasGet is
        // true.
        if(day==dateBean.getDay()){
            holder.setBackgroundResource(R.id.date,R.drawable.ask_shape_date_item_bg_now);
        }

    }
}
