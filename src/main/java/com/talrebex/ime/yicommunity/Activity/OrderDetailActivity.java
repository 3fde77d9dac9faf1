/*
 * Shows one order's details. onCreate reads the order id from the "InfoId" extra, binds the
 * receiver, product, shipping, order number and price views, and sends the back button to
 * OrderBackClickListener. It then runs a Bmob query for the object whose objectId equals that id,
 * with OrderQueryListener receiving this activity. The public view fields and `orderBitmap` are
 * the state this activity exposes for displaying the result.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;

import com.talrebex.ime.R;

import listener.OrderBackClickListener;
import listener.OrderQueryListener;

public class OrderDetailActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE=0;
    public String orderId;
    public TextView receiverName,receiverPhone,receiverAddress,productName,productDescription,shippingText,orderNumber,productPrice;
    public ImageView productImage;
    public Bitmap orderBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_order_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        orderId = getIntent().getStringExtra("InfoId");
        ImageView backButton= findViewById(R.id.iv_back_orderdetail);
        backButton.setOnClickListener(new OrderBackClickListener(this));
        receiverName=findViewById(R.id.tv_order_detail_name);
        receiverPhone=findViewById(R.id.tv_order_detail__tell);
        receiverAddress=findViewById(R.id.tv_order_detail_address);
        productName=findViewById(R.id.tv_order_detail_shoppingname);
        productImage=findViewById(R.id.iv_order_detail_image);
        productDescription=findViewById(R.id.tv_order_detail_des);
        shippingText=findViewById(R.id.tv_order_detail_send);
        orderNumber=findViewById(R.id.tv_order_detail_danhao);
        productPrice=findViewById(R.id.tv_order_detail_price);


        BmobQuery query = new BmobQuery();
        // The id is matched through a where-clause and findObjects, so the result arrives at
        // OrderQueryListener as a list rather than a single object.
        query.addWhereEqualTo("objectId",orderId);

        query.findObjects(new OrderQueryListener(this));


    }
}
