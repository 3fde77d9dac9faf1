/*
 * Binds a chat message row and places the logged-in user's own messages on the opposite side by
 * mirroring the row horizontally. LoginUtils.loginUser must be non-null, since it is dereferenced
 * for every row.
 */
package com.talrebex.ask.home.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.mine.bean.MessageBean;
import com.talrebex.ime.R;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean,BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  MessageBean item) {
        View linearLayout=helper.itemView;
        // Own messages: mirror the row to the other side, then flip the texts back
        if(LoginUtils.loginUser.getObjectId().equals(item.getFromUser().getObjectId())){
            helper.setText(R.id.username,item.getFromUser().getUsername());
            // Scale -1 on the row and again on each text view gives a net scale of 1 for the text,
            // so it stays readable while its position flips.
            linearLayout.setScaleX(-1.0f);
            linearLayout.findViewById(R.id.username).setScaleX(-1.0f);
            linearLayout.findViewById(R.id.content).setScaleX(-1.0f);
        }else {
            helper.setText(R.id.username,item.getFromUser().getUsername());
            // Resets all three scales so a recycled row that last showed an own message isn't left
            // mirrored.
            linearLayout.setScaleX(1.0f);
            linearLayout.findViewById(R.id.username).setScaleX(1.0f);
            linearLayout.findViewById(R.id.content).setScaleX(1.0f);
        }
        helper.setText(R.id.content,item.getContent());
    }
}
