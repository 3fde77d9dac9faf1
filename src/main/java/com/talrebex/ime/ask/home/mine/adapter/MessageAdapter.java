/*
 * Binds chat messages, drawing those sent by the logged-in user mirrored to the opposite side. The
 * sender's name and the content are shown in both cases. LoginUtils.loginUser must be set before
 * any row is bound.
 */
package com.talrebex.ime.ask.home.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.mine.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {


    public MessageAdapter(int layoutId, List<MessageBean> beanList) {
        super(layoutId, beanList);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageBean messageBean) {
        View view = holder.itemView;
        if (LoginUtils.loginUser.getObjectId().equals(messageBean.getFromUser().getObjectId())) {
            holder.setText(R.id.username, messageBean.getFromUser().getUsername());
            // Flipping the whole row moves it to the other side. Flipping username and content
            // again makes their text readable, since -1 times -1 is 1.
            view.setScaleX(-1);
            view.findViewById(R.id.username).setScaleX(-1);
            view.findViewById(R.id.content).setScaleX(-1);
        } else {

            holder.setText(R.id.username, messageBean.getFromUser().getUsername());
            // Reset to 1 because a recycled holder may still carry the mirrored scale from an
            // earlier message.
            view.setScaleX(1);
            view.findViewById(R.id.username).setScaleX(1);
            view.findViewById(R.id.content).setScaleX(1);
        }
        holder.setText(R.id.content, messageBean.getContent());
    }
}
