/*
 * Identity converter for detail comments: convert hands back the same CommentBean list it
 * receives, with no copy or change.
 */
package com.talrebex.ime.ask.home.index.converter;

import com.talrebex.ime.ask.home.bean.CommentBean;
import com.talrebex.ime.ask.home.converter.DataConverter;

import java.util.List;

public class KnowDetailConverter extends DataConverter<List<CommentBean>, List<CommentBean>> {
    @Override
    public List<CommentBean> convert(List<CommentBean> data) {
        return data;
    }
}
