/*
 * Lists either the user's cart entries or the user's orders in a grid, chosen by the "type" extra:
 * 0 means cart, and any other value means orders. onCreate queries Bmob for the logged-in user's
 * matching rows, newest first, through listener objects that receive this activity. CartAdapter
 * reads cartItems or orderItems together with imageBitmaps by position, so the lists must stay
 * index-aligned. Tapping an item opens the article or order detail, and long-pressing a cart entry
 * asks to delete it.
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

import listeners.CancelClickListener;

import java.util.ArrayList;

public class ShopCartActivity extends AppCompatActivity {
    public GridView gridView;
    public CartAdapter adapter = new CartAdapter();
    public Bitmap placeholderImage;
    /**
     * Cart rows and order rows; the adapter displays only the list that listType selects.
     */
    public ArrayList<ShoppingCart> cartItems;
    public ArrayList<Orders> orderItems;
    /**
     * Bitmaps matched to rows by position; the adapter allows this list to be shorter than the row
     * list.
     */
    public ArrayList imageBitmaps;
    public int listType;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_shop_cart);

        ActionBar supportActionBar= getSupportActionBar();
        if(null!=supportActionBar){
            supportActionBar.f();
        }

        titleView = (TextView)findViewById(R.id.tv_shopcart_title);
        gridView = (GridView)findViewById(R.id.gv_shopcart);

        Intent intent = getIntent();
        // Defaults to 0 (cart) when the extra is absent. Only 1 changes the title, but any
        // non-zero value loads orders below.
        listType =intent.getIntExtra("type",0);
        if(listType==1){
            titleView.setText("我的订单");
        }

        cartItems = new ArrayList<ShoppingCart>();
        imageBitmaps = new ArrayList();
        orderItems = new ArrayList<Orders>();
        // The adapter is attached while the lists are still empty, so the grid starts with zero
        // cells.
        gridView.setAdapter(adapter);

        //普通点击事件
        gridView.setOnItemClickListener(new ItemClickListener());

        //长按删除事件
        gridView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletion is offered only in cart mode; in order mode the long-press is still
                // consumed and nothing happens.
                if(listType==0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShopCartActivity.this);
                    builder.setIcon(R.drawable.yc_small_delete_red);
                    builder.setTitle("删除");
                    builder.setMessage("确定删除该收藏吗?");
                    builder.setCancelable(false);
                    // The confirm listener receives the pressed position, which indexes cartItems.
                    builder.c("确定", new DeleteConfirmListener(ShopCartActivity.this,position));
                    builder.b("取消", new CancelClickListener());
                    builder.e();
                }
                // Returning true marks the long-press as handled, so the grid does not also fire
                // the item click.
                return true;
            }
        });

        // Both queries read the current user's name directly, so this screen needs a logged-in
        // user; "-createdAt" sorts by creation time, newest first.
        if(listType==0){
            BmobQuery<ShoppingCart> query = new BmobQuery<>();
            query.order("-createdAt");
            query.addWhereEqualTo("username", BmobUser.getCurrentUser(MyUser.class).getUsername());
            query.findObjects(new CartQueryListener(ShopCartActivity.this));
        }
        else{
            BmobQuery<Orders> query = new BmobQuery<>();
            query.order("-createdAt");
            query.addWhereEqualTo("order_username",BmobUser.getCurrentUser(MyUser.class).getUsername());
            query.findObjects(new OrderQueryListener(ShopCartActivity.this));
        }
    }

    public final class CartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if(listType==0){
                return cartItems==null ? 0 : cartItems.size();
            }
            else{
                return orderItems==null ? 0:orderItems.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a row object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder pattern: a cell is inflated only when no recycled view is offered. Its
            // subviews are cached in the tag, so later calls skip findViewById.
            if(convertView==null){
                convertView = View.inflate(ShopCartActivity.this,R.layout.yc_item_third_gridview,null);
                holder=new ViewHolder();
                holder.imageView = (ImageView)convertView.findViewById(R.id.iv_third_item);
                TextView itemTitleView = (TextView)convertView.findViewById(R.id.tv_third_article_title);
                holder.desView = (TextView)convertView.findViewById(R.id.tv_third_des);
                holder.priceView = (TextView)convertView.findViewById(R.id.tv_third_price);
                TextView countView = (TextView)convertView.findViewById(R.id.tv_third_num);
                convertView.setTag(holder);
            }
            else{
                holder=(ViewHolder)convertView.getTag();
            }

            if(listType==0){
                if(cartItems!=null){
                    holder.desView.setText(cartItems.get(position).getGooddes());
                    holder.priceView.setText(" 💎 "+cartItems.get(position).getArticlesprice());
                    // Cells whose bitmap is not in the list yet are cleared, so a recycled cell
                    // never keeps the previous item's picture. For example, with 5 rows and 2
                    // bitmaps, positions 2 to 4 show no image.
                    if(imageBitmaps.size()>position){
                        holder.imageView.setImageBitmap((Bitmap) imageBitmaps.get(position));
                    } else {
                        holder.imageView.setImageBitmap(null);
                    }
                }
            }
            else{
                if(orderItems!=null){
                    holder.desView.setText(orderItems.get(position).getOrder_articlesdes());
                    holder.priceView.setText(" 💎 "+orderItems.get(position).getOrder_price());
                    if(imageBitmaps.size()>position){
                        holder.imageView.setImageBitmap((Bitmap) imageBitmaps.get(position));
                    } else {
                        holder.imageView.setImageBitmap(null);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Caches the three subviews that getView writes to.
     */
    public final class ViewHolder {
        public ImageView imageView;
        public TextView desView, priceView;
    }

    /**
     * Opens the detail of the tapped row under the "InfoId" extra. In cart mode it opens
     * ArticlesDetailActivity with the stored article id; otherwise it opens OrderDetailActivity
     * with the order's own object id.
     */
    public final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("gridView点击事件", String.valueOf(position));
            if(listType==0){
                Intent intent = new Intent(ShopCartActivity.this,ArticlesDetailActivity.class);
                intent.putExtra("InfoId", cartItems.get(position).getArticlesid());
                startActivity(intent);
            }
            else{
                Intent intent = new Intent(ShopCartActivity.this,OrderDetailActivity.class);
                intent.putExtra("InfoId", orderItems.get(position).getObjectId());
                startActivity(intent);
            }
        }
    }
}
