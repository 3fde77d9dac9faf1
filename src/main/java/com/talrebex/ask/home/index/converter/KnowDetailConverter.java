/*
 * Returns the given CommentBean list itself, neither changed nor copied, so the caller and the
 * result share one list instance.
 */
package com.talrebex.ask.home.index.converter;

import com.talrebex.ask.home.bean.CommentBean;
import com.talrebex.ask.home.converter.DataConverter;

import java.util.List;

/**
 * KnowDetailConverter（实现类）
 **/
public class KnowDetailConverter extends DataConverter<List<CommentBean>, List<CommentBean>> {

    @Override
    public List<CommentBean> convert(List<CommentBean> data) {
        return data;
    }
}
