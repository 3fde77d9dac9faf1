/*
 * Converts between a JSON array string and a list of DateBean using the fastjson library.
 * convert(String) drives the library's lexer and parser directly: a null string gives an empty
 * list, some leading tokens give null, and otherwise the array is read into a new list.
 * convert(List) turns a list back into text with JSON.toJSONString.
 */
package com.talrebex.ime.ask.home.mine.extra;

import com.alibaba.fastjson.JSON;
import com.talrebex.ime.ask.home.mine.bean.DateBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import z2.b_2;
import z2.e_2;
import z2.l_2;

public class DateBeanConverter {
    public List<DateBean> convert(String data) {
        // Null input yields an empty, mutable list rather than null.
        if (data == null) return new ArrayList<>();
        TimeZone timeZone = JSON.a;
        l_2 config = l_2.d;
        e_2 lexer = new e_2(data, JSON.e);
        b_2 parser = new b_2(lexer, config);
        e_2 parserLexer = parser.h;
        int token = parserLexer.a;
        ArrayList<DateBean> result = null;
        // parse the JSON array text into DateBean items
        if (token == 8) {
            // For token 8 the lexer is only advanced, result stays null, and the caller gets null
            // instead of an empty list.
            parserLexer.q();
        } else if (token != 20 || !parserLexer.k()) {
            // This branch is skipped only when the token is 20 and k() is true, which also returns
            // null.
            result = new ArrayList<>();
            parser.v(DateBean.class, result, null);
            parser.p();
        }
        // close runs on every path, including the ones that return null.
        parser.close();
        return result;
    }

    public String convert(List<DateBean> dateBeanList) {
        // Each DateBean is written out through its getters.
        return JSON.toJSONString(dateBeanList);
    }

}
