/*
 * Shows the fixed heading row above the tip entries and binds no data for each item. View type -2
 * keeps it apart from the other providers.
 */
package com.talrebex.ask.home.write.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.write.bean.base.BaseItem;
import com.talrebex.ime.R;

public class WriteListTitleProvider extends BaseItemProvider<BaseItem> {
  @Override
  public int getLayoutId() {
    return R.layout.ask_item_write_list_title;
  }
  
  @Override
  public void convert(BaseViewHolder helper, BaseItem item) {
  
  }
  
  @Override
  public int getItemViewType() {
    return -2;
  }
}
