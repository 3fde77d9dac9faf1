/*
 * Reduces a message list to one message per conversation partner, keeping the first message seen
 * for each other user, in input order.
 */
package com.talrebex.ask.home.mine.extra;

import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageListSorter {
    public List<MessageBean> sort(List<MessageBean> datas) throws Exception{
        List<MessageBean> afterSort = new ArrayList<>();
        // Object ids of partners already seen; the first occurrence wins, so the input order
        // decides which message stands for each partner.
        Set<String> pairs = new HashSet<>();
        for(MessageBean messageBean: datas) {
            // When the logged-in user sent the message the partner is the recipient, otherwise the
            // sender; for user A, messages A→B then B→A both map to B and only the first is kept.
            // A logged-in user is required.
            if(messageBean.getFromUser().getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                if (!pairs.contains(messageBean.getToUser().getObjectId())) {
                    pairs.add(messageBean.getToUser().getObjectId());
                    afterSort.add(messageBean);
                }
            }else {
                if (!pairs.contains(messageBean.getFromUser().getObjectId())) {
                    pairs.add(messageBean.getFromUser().getObjectId());
                    afterSort.add(messageBean);
                }
            }
        }
        return afterSort;
    }
}
