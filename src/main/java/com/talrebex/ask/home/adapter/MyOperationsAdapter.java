/*
 * Binds a mixed list of MyOperationsBean rows, choosing the fill method from each bean's BeanType.
 * A Know row shows its creation time plus title and body in an ExpandTextView. A User row shows
 * its creation time and the username as the title. Both kinds use the same view ids, time and
 * content.
 */
package com.talrebex.ask.home.adapter;

import com.talrebex.ime.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hymane.expandtextview.ExpandTextView;
import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.bean.MyOperationsBean;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.bean.type.BeanType;

import java.util.List;
import java.util.Objects;

public class MyOperationsAdapter extends BaseQuickAdapter<MyOperationsBean, BaseViewHolder> {

    public MyOperationsAdapter(int layoutResId, List<MyOperationsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyOperationsBean bean) {
        // MyOperationsFragment reads the row's type from the item view's tag
        holder.itemView.setTag(bean.getType());
        // The casts depend on getType matching the concrete class: KnowBean returns Know and
        // UserBean returns User. A bean of any other type gets only the tag, and its views keep
        // whatever they held before.
        if (bean.getType() == BeanType.Know) {
            inflateKnowBeans(holder, (KnowBean) bean);
        } else if (bean.getType() == BeanType.User) {
            inflateUserBeans(holder, (UserBean) bean);
        }
    }

    /**
     * Only the title is set here; the ExpandTextView's content is not touched for user rows.
     */
    private void inflateUserBeans(BaseViewHolder holder, UserBean bean) {
        holder.setText(R.id.time, bean.getCreatedAt());
        // requireNonNull throws NullPointerException at bind time if the layout has no view with
        // id content.
        ExpandTextView view =
                (ExpandTextView)
                        Objects.requireNonNull(holder.findView(com.talrebex.ime.R.id.content));
        view.setTitle(bean.getUsername());
    }

    /**
     * Same layout lookups as the user case, but it also fills the expandable body with the post
     * content.
     */
    private void inflateKnowBeans(BaseViewHolder holder, KnowBean bean) {
        holder.setText(R.id.time, bean.getCreatedAt());
        ExpandTextView view =
                (ExpandTextView)
                        Objects.requireNonNull(holder.findView(com.talrebex.ime.R.id.content));
        view.setTitle(bean.getTitle());
        view.setContent(bean.getContent());
    }

}
