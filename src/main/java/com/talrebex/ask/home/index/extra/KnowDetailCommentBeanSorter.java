/*
 * Returns a new list of the comments whose user's objectId equals none of the listed users' ids,
 * in their original order. The input list is not modified.
 */
package com.talrebex.ask.home.index.extra;

import com.talrebex.ask.home.bean.CommentBean;
import com.talrebex.ask.home.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤CommentBean：
 * 1. 去掉用户在给定用户列表中的CommentBean
 **/
public class KnowDetailCommentBeanSorter {

    public List<CommentBean> sort(List<CommentBean> commentBeans, List<UserBean> deleteUserBeans) {
        List<CommentBean> newCommentBeans = new ArrayList<>();
        for (CommentBean commentBean : commentBeans) {
            boolean stay = true;
            for (UserBean deleteUserBean : deleteUserBeans) {
                // A null objectId on a comment's user throws here, while a null one on a listed
                // user just never matches. For example, comments by A, B, A with the list {A}
                // leave only B.
                if (commentBean.getUser().getObjectId().equals(deleteUserBean.getObjectId())) {
                    stay = false;
                }
            }
            if (stay) {
                newCommentBeans.add(commentBean);
            }
        }
        return newCommentBeans;
    }
}
