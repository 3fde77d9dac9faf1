/*
 * Callback for an order lookup: on success it takes the first matching Orders record, fills the
 * detail page's text views from it, then downloads the product picture and shows it when the
 * loader runs the callback. An error and an empty result both end in the same short retry toast
 * and leave the views unchanged.
 */
package listener;

import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.yicommunity.Activity.OrderDetailActivity;
import com.talrebex.ime.yicommunity.Bean.Orders;

import imaging.BitmapDownloadListener;

/**
 * 订单详情查询结果：填写收货人、电话、地址、店铺、内容、发货状态、单号、价格和商品图片。
 */
public class OrderQueryListener extends FindListener<Orders> {
    public final OrderDetailActivity activity;

    public OrderQueryListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<Orders> list, BmobException e) {
        // An empty list is handled like a network error, so a missing order shows the same
        // message.
        if (e != null || list.isEmpty()) {
            Toast.makeText(activity, "网络又偷懒了，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first match is used; any further matches are ignored.
        Orders order = list.get(0);
        activity.receiverName.setText(order.getOrder_name());
        activity.receiverPhone.setText(order.getOrder_tell());
        activity.receiverAddress.setText(order.getOrder_address());
        activity.productName.setText(order.getOrder_shoppname());
        activity.productDescription.setText(order.getOrder_articlesdes());
        activity.shippingText.setText(order.getSend() ? "已发货" : "未发货");
        activity.orderNumber.setText(order.getTracknum());
        activity.productPrice.setText("\uD83D\uDC8E " + order.getOrder_price());
        // The loader is given this list, and the callback reads its element 0 as the picture,
        // keeping it in orderBitmap as well as showing it in productImage.
        List<Bitmap> bitmaps = new ArrayList<>();
        BitmapDownloadListener.load(order.getOrder_picurl(), bitmaps, () -> {
            activity.orderBitmap = bitmaps.get(0);
            activity.productImage.setImageBitmap(activity.orderBitmap);
        });
    }
}
