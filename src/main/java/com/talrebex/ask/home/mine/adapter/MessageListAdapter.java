/*
 * Lists conversations, one row per MessageBean, labeled with the other participant's username.
 * LoginUtils.loginUser must be set before any row is bound.
 */
package com.talrebex.ask.home.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.mine.bean.MessageBean;
import com.talrebex.ime.R;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean,BaseViewHolder> {
    public MessageListAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Show the other party of the conversation
        if(LoginUtils.loginUser.getObjectId().equals(item.getFromUser().getObjectId()))
        helper.setText(R.id.username,item.getToUser().getUsername());
        else
            helper.setText(R.id.username,item.getFromUser().getUsername());
    }
}
