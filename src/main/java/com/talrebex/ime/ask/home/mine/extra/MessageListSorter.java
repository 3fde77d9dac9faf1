/*
 * Reduces a message list to one message per conversation partner, keeping the first message seen
 * for each partner in input order. The partner is the receiver when the logged-in user sent the
 * message and the sender otherwise, matched by object id; the list is never reordered.
 */
package com.talrebex.ime.ask.home.mine.extra;

import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageListSorter {
    public List<MessageBean> sort(List<MessageBean> messageBeanList) {
        List<MessageBean> res = new ArrayList<>();
        // Object ids of the partners that already have a message in res.
        Set<String> dic = new HashSet<>();

        for (MessageBean messageBean : messageBeanList) {
            // Needs LoginUtils.loginUser to be non-null and both users on each message; for
            // example, logged in as me, [A→me, me→A, B→me] gives [A→me, B→me].
            if (messageBean.getFromUser().getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                if (!dic.contains(messageBean.getToUser().getObjectId())) {
                    dic.add(messageBean.getToUser().getObjectId());
                    res.add(messageBean);
                }
            } else {
                if (!dic.contains(messageBean.getFromUser().getObjectId())) {
                    dic.add(messageBean.getFromUser().getObjectId());
                    res.add(messageBean);
                }
            }
        }

        return res;
    }
}
