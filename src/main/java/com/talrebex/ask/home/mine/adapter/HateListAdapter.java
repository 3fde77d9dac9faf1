/*
 * Lists blocked users by binding each UserBean's username into its row; the row layout is whatever
 * resource id the caller passes.
 */
package com.talrebex.ask.home.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ime.R;

import java.util.List;

/**
 * 黑名单：每行显示用户名
 */
public class HateListAdapter extends BaseQuickAdapter<UserBean,BaseViewHolder> {
    public HateListAdapter(int layoutResId, List<UserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  UserBean item) {
        helper.setText(R.id.username, item.getUsername());
    }
}
