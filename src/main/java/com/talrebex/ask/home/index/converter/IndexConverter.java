/*
 * Passes the KnowBean list through unchanged and returns the same list object, so this
 * DataConverter step does nothing to the data.
 */
package com.talrebex.ask.home.index.converter;

import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.converter.DataConverter;

import java.util.List;

/**
 * IndexConverter（实现类）
 **/
public class IndexConverter extends DataConverter<List<KnowBean>, List<KnowBean>> {

    @Override
    public List<KnowBean> convert(List<KnowBean> data) {
        return data;
    }
}
