/*
 * Renders the header entry of the write page and routes taps on its three buttons. The constructor
 * registers the button ids so the adapter forwards their taps to onChildClick. Each branch checks
 * LoginUtils.loginUser first and opens LoginFragment instead when nobody is logged in. Fragment
 * navigation goes through the parent passed in, so that parent must be the fragment hosting this
 * list.
 */
package com.talrebex.ime.ask.home.write.provider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_mainactivity.Admin_Information_Delivery;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.fragment.MyOperationsFragment;
import com.talrebex.ime.ask.home.mine.fragment.LoginFragment;
import com.talrebex.ime.ask.home.write.bean.base.BaseItem;
import com.talrebex.ime.ask.home.write.fragment.WriteKnowPageFragment;

public class WriteFirstProvider extends BaseItemProvider<BaseItem> {

    private BaseFragmentation mParent;

    public WriteFirstProvider(BaseFragmentation parent) {
        super();
        mParent = parent;
        // Only these ids reach onChildClick; a button added to the layout but not listed here is
        // not forwarded.
        addChildClickViewIds(R.id.distribute, R.id.mine_distribute, R.id.txt_admin_info_delivery);
    }

    @Override
    public int getItemViewType() {
        // The multi-type adapter matches items to this provider by this value, so it has to stay
        // distinct from the grid (-3), list (-1) and title (-2) providers.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_write_first;
    }

    /**
     * Passes index under the "index" argument; for example, 0 opens MyOperationsFragment on the
     * user's own questions.
     */
    private void startWithParams(BaseFragmentation toFragment, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        toFragment.setArguments(bundle);
        mParent.start(toFragment);
    }


    @Override
    public void convert(BaseViewHolder helper, BaseItem data) {

    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, BaseItem data, int position) {
        super.onChildClick(holder, view, data, position);
        if (view.getId() == R.id.distribute) {//提问
            if (LoginUtils.loginUser != null) {
                mParent.start(new WriteKnowPageFragment());
            } else {
                mParent.start(new LoginFragment());
            }
        } else if (view.getId() == R.id.mine_distribute) {//展示我提问的
            if (LoginUtils.loginUser != null) {
                startWithParams(new MyOperationsFragment(), 0);
            } else {
                mParent.start(new LoginFragment());
            }
        } else if (view.getId() == R.id.txt_admin_info_delivery) {//管理员信息发布中心
            if (LoginUtils.loginUser != null) {
                // The admin centre is an Activity rather than a fragment, so it is sent as an
                // Intent through a_2.a instead of mParent.start.
                com.blankj.utilcode.util.a_2.a(new Intent(getContext(), Admin_Information_Delivery.class));
            } else {
                mParent.start(new LoginFragment());
            }
        }
    }
}
