/*
 * Draws a row of four icon-and-label buttons from a WriteListGridItem. When a button is tapped, it
 * runs the operation of the matching menu item.
 */
package com.talrebex.ask.home.write.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.write.bean.base.BaseItem;
import com.talrebex.ask.home.write.bean.impl.WriteListGridItem;
import com.talrebex.ime.R;

public class WriteListGridProvider extends BaseItemProvider<BaseItem> {
  public WriteListGridProvider() {
    // The slot ids r1 to r4 map in order to getItem1 through getItem4 in onChildClick.
    addChildClickViewIds(R.id.r1, R.id.r2, R.id.r3, R.id.r4);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.ask_item_write_grid;
  }
  
  @Override
  public void convert(BaseViewHolder helper, BaseItem item) {
    // The cast only works if the adapter routes WriteListGridItem data to this provider. Any other
    // item type throws ClassCastException.
    WriteListGridItem wlgItem = (WriteListGridItem) item;
    // All four slots are set on every bind, so an item with a null slot would throw
    // NullPointerException here.
    helper.setImageResource(R.id.icon1, wlgItem.getItem1().getImageRes())
      .setText(R.id.text1, wlgItem.getItem1().getText())
      .setImageResource(R.id.icon2, wlgItem.getItem2().getImageRes())
      .setText(R.id.text2, wlgItem.getItem2().getText())
      .setImageResource(R.id.icon3, wlgItem.getItem3().getImageRes())
      .setText(R.id.text3, wlgItem.getItem3().getText())
      .setImageResource(R.id.icon4, wlgItem.getItem4().getImageRes())
      .setText(R.id.text4, wlgItem.getItem4().getText());
  }
  
  @Override
  public int getItemViewType() {
    return -3;
  }
  
  @Override
  public void onChildClick(BaseViewHolder helper, View view, BaseItem data,
                           int position) {
    super.onChildClick(helper, view, data, position);
    int viewId = view.getId();
    // Each operation gets null as its argument. The grid menu items built on the write page ignore
    // it.
    if (viewId == R.id.r1) {
      ((WriteListGridItem) data).getItem1().getOperation().operate(null);
    } else if (viewId == R.id.r2) {
      ((WriteListGridItem) data).getItem2().getOperation().operate(null);
    } else if (viewId == R.id.r3) {
      ((WriteListGridItem) data).getItem3().getOperation().operate(null);
    } else if (viewId == R.id.r4) {
      ((WriteListGridItem) data).getItem4().getOperation().operate(null);
    }
  }
}
