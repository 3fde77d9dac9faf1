/*
 * Filters rather than sorts. It builds a new list of the KnowBeans whose author's objectId matches
 * none of the given users, keeping the input order.
 */
package com.talrebex.ask.home.index.extra;

import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤KnowBean：
 * 1. 去掉作者在给定用户列表中的KnowBean
 **/
public class IndexKnowBeanSorter {

    public List<KnowBean> sort(List<KnowBean> knowBeans, List<UserBean> deleteUserBeans) {
        List<KnowBean> newKnowBeans = new ArrayList<>();
        for (KnowBean knowBean : knowBeans) {
            boolean stay = true;
            for (UserBean deleteUserBean : deleteUserBeans) {
                // Each item is compared with each listed user, so the cost is items times users.
                // An empty user list keeps every item.
                if (knowBean.getAuthor().getObjectId().equals(deleteUserBean.getObjectId())) {
                    stay = false;
                }
            }
            if (stay) {
                newKnowBeans.add(knowBean);
            }
        }
        return newKnowBeans;
    }
}
