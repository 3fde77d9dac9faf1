/*
 * Draws the header row of the write page list and handles taps on its three buttons. The tapped
 * view's id picks the destination, and a logged-in user is needed before any of them opens.
 */
package com.talrebex.ask.home.write.provider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_mainactivity.Admin_Information_Delivery;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.fragment.MyOperationsFragment;
import com.talrebex.ask.home.mine.fragment.LoginFragment;
import com.talrebex.ask.home.write.bean.base.BaseItem;
import com.talrebex.ask.home.write.fragment.WriteKnowPageFragment;
import com.talrebex.ime.R;

/**
 * Header row with three buttons. Each opens the login page when LoginUtils.loginUser is null.
 */
public class WriteFirstProvider extends BaseItemProvider<BaseItem> {
  /**
   * Every page this row opens as a fragment is started through this fragment.
   */
  private BaseFragmentation mParent;
  
  public WriteFirstProvider(BaseFragmentation parent) {
    this.mParent = parent;
    // Only taps on views with these three ids reach onChildClick.
    this.addChildClickViewIds(R.id.distribute, R.id.mine_distribute, R.id.txt_admin_info_delivery);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.ask_item_write_first;
  }
  
  /**
   * The header row has no data of its own, so the layout is shown as it was inflated.
   */
  @Override
  public void convert(BaseViewHolder helper, BaseItem item) {
  
  }
  
  /**
   * View type 0 keeps this provider apart from the list (-1), title (-2) and grid (-3) providers
   * in this package.
   */
  @Override
  public int getItemViewType() {
    return 0;
  }
  
  @Override
  public void onChildClick(BaseViewHolder helper, View view, BaseItem data,
                           int position) {
    super.onChildClick(helper, view, data, position);
    int viewId = view.getId();
    if (viewId == R.id.distribute) {
      if (LoginUtils.loginUser != null) {
        mParent.start(new WriteKnowPageFragment());
      } else {
        mParent.start(new LoginFragment());
      }
    } else if (viewId == R.id.mine_distribute) {
      if (LoginUtils.loginUser != null) {
        // Opens the user's own operations page with index 0 in its arguments.
        startWithParams(new MyOperationsFragment(), 0);
      } else {
        mParent.start(new LoginFragment());
      }
    } else if (viewId == R.id.txt_admin_info_delivery) {//管理员信息发布中心
      if (LoginUtils.loginUser != null) {
        // This button starts a separate activity, while the other two start fragments from
        // mParent.
        ActivityUtils.startActivity(new Intent(getContext(), Admin_Information_Delivery.class));
      } else {
        mParent.start(new LoginFragment());
      }
    }
  }
  
  /**
   * Stores the index under the key "index" before starting the fragment, so the fragment can read
   * it from its arguments.
   */
  private void startWithParams(BaseFragmentation fragmentation, int index) {
    Bundle arg = new Bundle();
    arg.putInt("index", index);
    fragmentation.setArguments(arg);
    mParent.start(fragmentation);
  }
}
