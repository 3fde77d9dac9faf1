/*
 * Converts between DateBean lists and JSON array text with fastjson; this text is what NetDateBean
 * stores.
 */
package com.talrebex.ask.home.mine.extra;

import com.alibaba.fastjson.JSON;
import com.talrebex.ask.home.mine.bean.DateBean;

import java.util.ArrayList;
import java.util.List;

public class DateBeanConverter {
    public List<DateBean> convert(String jsonDateBeanString) {
        List<DateBean> res = new ArrayList<>();
        // A null string yields an empty list; any other input returns whatever fastjson parses
        // from it.
        if(jsonDateBeanString == null) {
            return res;
        }
        return JSON.parseArray(jsonDateBeanString, DateBean.class);
    }

    public String convert(List<DateBean> dateBeans) {
        return JSON.toJSONString(dateBeans);
    }
}
