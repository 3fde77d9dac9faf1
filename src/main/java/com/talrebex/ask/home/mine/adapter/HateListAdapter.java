package com.talrebex.ask.home.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.bean.UserBean;

import java.util.List;

/**
 * convert binds nothing, so each row shows only what its layout contains.
 */
public class HateListAdapter extends BaseQuickAdapter<UserBean,BaseViewHolder> {
    public HateListAdapter(int layoutResId, List<UserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  UserBean item) {
    }
}
