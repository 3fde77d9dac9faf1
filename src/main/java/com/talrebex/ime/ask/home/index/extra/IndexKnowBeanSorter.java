/*
 * Despite its name, this filters rather than sorts. It returns a new list of the KnowBeans whose
 * author objectId matches no removed user, in the input order. The input list is left unchanged.
 */
package com.talrebex.ime.ask.home.index.extra;

import com.talrebex.ime.ask.home.bean.KnowBean;
import com.talrebex.ime.ask.home.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

// 移除掉被拉黑用户的新鲜事
public class IndexKnowBeanSorter {
    public List<KnowBean> sort(List<KnowBean> knowBeans, List<UserBean> removedUsers) {
        List<KnowBean> indexKnowBeans = new ArrayList<>();

        for (KnowBean knowBean : knowBeans) {
            boolean isBlocked = false;

            for (UserBean removedUser : removedUsers) {
                // Users are matched by objectId. Each author and its objectId must be non-null, or
                // this throws. Scanning continues after a match, so the cost is items times
                // removed users.
                if (knowBean.getAuthor().getObjectId().equals(removedUser.getObjectId())) {
                    isBlocked = true;
                }
            }

            if (!isBlocked) {
                indexKnowBeans.add(knowBean);
            }
        }

        return indexKnowBeans;
    }
}
