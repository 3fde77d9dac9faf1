/*
 * Binds each KnowBean to a list row, filling title, content and author username text views. It
 * also sets an icon picked at random from a fixed list of drawables.
 */
package com.talrebex.ime.ask.home.index.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.bean.KnowBean;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends BaseQuickAdapter<KnowBean, BaseViewHolder> {

    /**
     * The pool of icons the random pick draws from; it is filled once in the constructor.
     */
    private final List<Integer> imageRes = new ArrayList<>();

    public IndexAdapter(int layoutResId, List<KnowBean> data) {
        super(layoutResId, data);
        // 默认的icon头像
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
    }

    @Override
    public void convert(BaseViewHolder helper, KnowBean item) {
        // Math.random() is in [0, 1), so truncation yields 0 to size - 1; with five entries, 0.97
        // gives 4.85, which becomes index 4. A new pick is made on every rebind.
        int i = (int) (Math.random() * imageRes.size());
        helper.setImageResource(R.id.image, imageRes.get(i));
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContent());
        // The author must be non-null, or this throws NullPointerException.
        helper.setText(R.id.user, item.getAuthor().getUsername());
    }
}
