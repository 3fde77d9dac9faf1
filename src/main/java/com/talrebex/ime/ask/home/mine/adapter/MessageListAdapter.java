/*
 * Lists conversations under the other party's name. When the logged-in user sent the message, its
 * recipient is shown; otherwise its sender is shown. LoginUtils.loginUser must be set before
 * binding.
 */
package com.talrebex.ime.ask.home.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.mine.bean.MessageBean;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageListAdapter(int layoutId, List<MessageBean> data) {
        super(layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageBean messageBean) {
        holder.setText(R.id.username,
                (LoginUtils.loginUser.getObjectId().equals(messageBean.getFromUser().getObjectId())
                        ? messageBean.getToUser() : messageBean.getFromUser()).getUsername());
    }
}
