/*
 * Back button on the order detail page: finishes the OrderDetailActivity held in activity,
 * returning to the screen below it.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.OrderDetailActivity;

/**
 * 订单详情返回。
 */
public class OrderBackClickListener implements View.OnClickListener {
    public final OrderDetailActivity activity;

    public OrderBackClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
