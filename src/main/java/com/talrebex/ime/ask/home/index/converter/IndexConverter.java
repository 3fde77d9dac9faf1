/*
 * Identity converter for the index list: convert hands back the same KnowBean list it receives,
 * with no copy or change.
 */
package com.talrebex.ime.ask.home.index.converter;

import com.talrebex.ime.ask.home.bean.KnowBean;
import com.talrebex.ime.ask.home.converter.DataConverter;

import java.util.List;

public class IndexConverter extends DataConverter<List<KnowBean>, List<KnowBean>> {
    @Override
    public List<KnowBean> convert(List<KnowBean> data) {
        return data;
    }
}
