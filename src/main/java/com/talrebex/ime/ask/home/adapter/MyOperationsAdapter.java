/*
 * Shows a mixed list of knowledge entries and users in one row layout, choosing how to fill each
 * row from the item's getType.
 */
package com.talrebex.ime.ask.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hymane.expandtextview.ExpandTextView;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.bean.KnowBean;
import com.talrebex.ime.ask.home.bean.MyOperationsBean;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.bean.type.BeanType;

import java.util.List;
import java.util.Objects;

public class MyOperationsAdapter extends BaseQuickAdapter<MyOperationsBean, BaseViewHolder> {
    
    public MyOperationsAdapter(int item_id, List<MyOperationsBean> data) {
        super(item_id, data);
    }
    
    private void inflateKnowBeans(BaseViewHolder holder, KnowBean knowBean) {
        holder.setText(R.id.time, knowBean.getCreatedAt());
        ExpandTextView expandView = holder.findView(R.id.content);
        // Fails fast if the row layout has no R.id.content view.
        Objects.requireNonNull(expandView);
        expandView.setTitle(knowBean.getTitle());
        expandView.setContent(knowBean.getContent());
    }
    
    /**
     * Fills the same views as inflateKnowBeans, putting the username where the title goes and
     * setting no content.
     */
    private void inflateUserBeans(BaseViewHolder holder, UserBean userBean) {
        holder.setText(R.id.time, userBean.getCreatedAt());
        ExpandTextView expandView = holder.findView(R.id.content);
        Objects.requireNonNull(expandView);
        expandView.setTitle(userBean.getUsername());
    }
    
    @Override
    public void convert(BaseViewHolder holder, MyOperationsBean item) {
        // The casts rely on KnowBean returning BeanType.Know and UserBean returning BeanType.User;
        // an item of any other type leaves the row unchanged.
        if (item.getType() == BeanType.Know) {
            inflateKnowBeans(holder, (KnowBean) item);
        } else if (item.getType() == BeanType.User) {
            inflateUserBeans(holder, (UserBean) item);
        }
    }
}
