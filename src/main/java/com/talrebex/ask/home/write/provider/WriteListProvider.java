/*
 * Shows one tip as an expandable text block, with its content and title taken from a
 * WriteListItem.
 */
package com.talrebex.ask.home.write.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hymane.expandtextview.ExpandTextView;
import com.talrebex.ask.home.write.bean.base.BaseItem;
import com.talrebex.ask.home.write.bean.impl.WriteListItem;
import com.talrebex.ime.R;

import java.util.Objects;

public class WriteListProvider extends BaseItemProvider<BaseItem> {
  @Override
  public int getLayoutId() {
    return R.layout.ask_item_write_list;
  }
  
  @Override
  public void convert(BaseViewHolder helper, BaseItem item) {
    WriteListItem wlItem = (WriteListItem) item;
    // requireNonNull makes a layout without an R.id.content view fail at once with
    // NullPointerException instead of later.
    ExpandTextView expandTextView = Objects.requireNonNull(helper.findView(R.id.content));
    expandTextView.setContent(wlItem.getContent());
    expandTextView.setTitle(wlItem.getTitle());
  }
  
  @Override
  public int getItemViewType() {
    // View type -1 keeps this provider apart from the header (0), title (-2) and grid (-3)
    // providers.
    return -1;
  }
}
