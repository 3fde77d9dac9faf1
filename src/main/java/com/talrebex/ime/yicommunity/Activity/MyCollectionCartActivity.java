/*
 * Shows the signed-in user's collection or orders in one grid, chosen by the "type" extra. Type 0
 * queries shopping-cart rows and type 1 queries orders, both by username and newest first. The
 * query listeners are handed the activity and fill its lists. One adapter and one click handler
 * branch on `type` to choose the list, the cell text and the detail screen. Long-pressing asks to
 * delete an item, but only in collection mode.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.Bean.Orders;
import com.talrebex.ime.yicommunity.Bean.ShoppingCart;

import listener.DismissDialogListener;

import java.util.ArrayList;

/**
 * 我的收藏和购物车
 * */
public class MyCollectionCartActivity extends AppCompatActivity {

    public TextView titleView;
    /**
     * 0, the default, means collection. Every non-zero value takes the order branches in the
     * query, count, cells and clicks, but only 1 changes the title.
     */
    public int type;
    public GridView gridView;
    /**
     * Created with the activity; it reads the lists only when the grid asks for data, which
     * happens after onCreate assigns them.
     */
    public final CartAdapter cartAdapter = new CartAdapter();

    /**
     * Collection rows for type 0, matched by position with `bitmaps`.
     */
    public ArrayList cartItems;
    public ArrayList bitmaps;
    /**
     * Order rows for type 1, indexed the same way by grid position.
     */
    public ArrayList orders;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_collection_cart);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        titleView = findViewById(R.id.tv_shopcart_title);
        gridView = findViewById(R.id.gv_shopcart);
        type = getIntent().getIntExtra("type",0);
        if(type==1){
            titleView.setText("我的订单");
        }
        cartItems = new ArrayList();
        bitmaps = new ArrayList();
        orders = new ArrayList();
        gridView.setAdapter(cartAdapter);
        gridView.setOnItemClickListener(new CartItemClickListener());
        //监听长按事件
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In order mode the long press shows nothing, yet it still returns true, so a long
                // press never also fires the item click.
                if(type==0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyCollectionCartActivity.this);
                    builder.setIcon(R.drawable.yc_small_delete_red);
                    builder.setTitle("删除");
                    builder.setMessage("确定删除该收藏吗?");
                    builder.setCancelable(false);
                    // The delete listener receives the grid position, which is the index of the
                    // entry in `cartItems`.
                    builder.setPositiveButton("确定",new DeleteCollectionListener(MyCollectionCartActivity.this,position));
                    builder.setNegativeButton("取消",new DismissDialogListener());
                    builder.show();
                }
                return true;
            }
        });
        if(type==0){
            BmobQuery<ShoppingCart> query = new BmobQuery<>();
            //根据createAt字段降序显示数据
            query.order("-createdAt");
            // The current user's username is read directly, so this screen expects a signed-in
            // user.
            query.addWhereEqualTo("username", BmobUser.getCurrentUser(MyUser.class).getUsername());
            // The listener gets the activity so that its results can go into the activity's lists.
            query.findObjects(new CartQueryListener(this));
        } else {
            BmobQuery<Orders> query = new BmobQuery<>();
            query.order("-createdAt");
            query.addWhereEqualTo("order_username", BmobUser.getCurrentUser(MyUser.class).getUsername());
            query.findObjects(new OrderQueryListener(this));
        }

    }

    public final class CartItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("gridView点击事件",String.valueOf(position));
            if(type==0){
                Intent detailIntent = new Intent(MyCollectionCartActivity.this,LY_Study_ArticlesDetailActivity.class);
                // A collection entry opens the article it points to, using the stored article id
                // rather than the entry's own object id.
                detailIntent.putExtra("InfoId",((ShoppingCart)cartItems.get(position)).getArticlesid());
                startActivity(detailIntent);
            } else {
                Intent detailIntent = new Intent(MyCollectionCartActivity.this, OrderDetailActivity.class);
                // An order opens by its own object id, under the same "InfoId" key that the
                // article detail uses.
                detailIntent.putExtra("InfoId",((Orders)orders.get(position)).getObjectId());
                startActivity(detailIntent);
            }
        }
    }

    public final class CartViewHolder{
        public TextView desView;
        public TextView priceView;
        public ImageView image;
    }

    public final class CartAdapter extends BaseAdapter{

        @Override
        public final int getCount() {
            // Counts whichever list matches the mode, and 0 while that list is null.
            int count = 0;
            if(type==0){
                count = cartItems == null ? 0 : cartItems.size();
            } else {
                count = orders == null ? 0 : orders.size();
            }
            return count;
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            CartViewHolder holder;
            if(convertView==null){
                // Both modes share this cell layout; only the description, price and image are
                // kept in the holder.
                convertView = View.inflate(MyCollectionCartActivity.this,R.layout.yc_item_third_gridview,null);
                holder = new CartViewHolder();
                holder.image = convertView.findViewById(R.id.iv_third_item);
                TextView titleView = convertView.findViewById(R.id.tv_third_article_title);
                holder.desView = convertView.findViewById(R.id.tv_third_des);
                holder.priceView = convertView.findViewById(R.id.tv_third_price);
                TextView numView = convertView.findViewById(R.id.tv_third_num);
                convertView.setTag(holder);
            } else {
                holder = (CartViewHolder)convertView.getTag();
            }

            // bitmaps is shared by both modes and indexed by position. Without a bitmap at that
            // position, the image view is cleared.
            if(type==0){
                if(cartItems !=null){
                    holder.desView.setText((((ShoppingCart)cartItems.get(position)).getGooddes()));
                    holder.priceView.setText(" \uD83D\uDC8E " + (((ShoppingCart)cartItems.get(position)).getArticlesprice()));
                    // `bitmaps` is shared by both modes and indexed by position, so a position
                    // past its end gets a cleared image rather than a stale recycled one.
                    if(bitmaps.size()>position){
                        holder.image.setImageBitmap((Bitmap) bitmaps.get(position));
                    } else {
                        holder.image.setImageBitmap(null);
                    }
                }
            } else {
                if(orders != null){
                    holder.desView.setText((((Orders)orders.get(position)).getOrder_articlesdes()));
                    holder.priceView.setText(" \uD83D\uDC8E " + (((Orders)orders.get(position)).getOrder_price()));
                    if(bitmaps.size() > position){
                        holder.image.setImageBitmap((Bitmap) bitmaps.get(position));
                    } else {
                        holder.image.setImageBitmap(null);
                    }
                }
            }

            return convertView;
        }
    }
}
