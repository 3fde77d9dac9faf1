/*
 * Lists UserBean items in rows inflated from the layout id given to the constructor, leaving
 * inflation and holder handling to BaseQuickAdapter.
 */
package com.talrebex.ime.ask.home.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.ask.home.bean.UserBean;

import java.util.List;

public class HateListAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public HateListAdapter(int layoutResId, List<UserBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, UserBean userBean) {

    }
}
