/*
 * Despite its name, this filters rather than sorts. It returns a new list of the CommentBeans
 * whose user objectId matches no removed user, in the input order. The input list is left
 * unchanged.
 */
package com.talrebex.ime.ask.home.index.extra;

import com.talrebex.ime.ask.home.bean.CommentBean;
import com.talrebex.ime.ask.home.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

// 移除掉被拉黑用户的评论
public class KnowDetailCommentBeanSorter {
    public List<CommentBean> sort(List<CommentBean> commentBeans, List<UserBean> removedUsers) {
        List<CommentBean> indexKnowBeans = new ArrayList<>();

        for (CommentBean commentBean : commentBeans) {
            boolean isBlocked = false;

            for (UserBean removedUser : removedUsers) {
                // Users are matched by objectId. Each comment's user and its objectId must be
                // non-null, or this throws. Scanning continues after a match, so the cost is
                // comments times removed users.
                if (commentBean.getUser().getObjectId().equals(removedUser.getObjectId())) {
                    isBlocked = true;
                }
            }

            if (!isBlocked) {
                indexKnowBeans.add(commentBean);
            }
        }

        return indexKnowBeans;
    }
}
