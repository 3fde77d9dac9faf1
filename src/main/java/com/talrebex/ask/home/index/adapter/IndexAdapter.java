/*
 * Binds each KnowBean to one row of the given layout. It sets the title, the content and the
 * author's username, plus an image picked at random from a fixed list of drawables.
 */
package com.talrebex.ask.home.index.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ime.R;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends BaseQuickAdapter<KnowBean, BaseViewHolder> {
    private final List<Integer> imageRes;

    public IndexAdapter(int layoutResId, List<KnowBean> data) {
        super(layoutResId, data);
        imageRes = new ArrayList<>();
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
        imageRes.add(R.drawable.ask_app_web_publish_ic_baseline_album_24);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowBean item) {
        // Math.random() is in [0,1), so with 5 entries the product lies in [0,5) and truncation
        // gives 0 to 4. For example, 0.93 gives 4.65, which is index 4. A new pick is made on
        // every bind.
        int index = (int) (imageRes.size() * Math.random());
        helper.setImageResource(R.id.image, imageRes.get(index));
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContent());
        // An item whose author is null makes this throw NullPointerException.
        helper.setText(R.id.user, item.getAuthor().getUsername());
    }
}
