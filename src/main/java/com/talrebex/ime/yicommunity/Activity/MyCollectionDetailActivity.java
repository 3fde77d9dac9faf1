/*
 * Builds a shop detail screen: a header view holds the shop name, description, address, a call
 * button and a four-page image pager, and sits above a grid of articles. onCreate inflates and
 * wires the header, attaches the grid adapter and click listener, and starts a repeating pager
 * timer on `handler`. It then asks Bmob for the shop object named by the "id" extra and hands the
 * result to ShopQueryListener along with this activity. The grid reads `articles` and `bitmaps` by
 * the same position, and the call button reads `phoneNumber` when it is clicked. onDestroy clears
 * `handler` so the timer stops.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import cn.bmob.v3.BmobQuery;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Articles;
import com.talrebex.ime.yicommunity.VierPager.myViewPager;

import listener.ShopQueryListener;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class MyCollectionDetailActivity extends AppCompatActivity {



    /**
     * These views are looked up inside `headerView`, not in the activity layout, because the
     * header is inflated separately and then attached to the grid.
     */
    public TextView shopName,shopDes,shopAddress;
    public GridViewWithHeaderAndFooter gridView;
    /**
     * Raw list whose elements are cast to Articles wherever they are read. The adapter and the
     * click listener both index it by the grid position.
     */
    public ArrayList articles;

    public ArticleAdapter articleAdapter;
    public String shopId;
    /**
     * An empty string means no number is known: the call button then shows a toast instead of
     * dialing. It starts empty, so clicks show the toast until something sets a number.
     */
    public String phoneNumber = "";

    public ImageView pageImage,callButton;
    /**
     * Each entry becomes one pager page. Its length must match `pageViewIds`, which the loop
     * indexes with the same i, and the `% 4` in the timer.
     */
    public int[] pageImageIds;

    public myViewPager viewPager;

    /**
     * The same ImageView instances are reused for the pager's whole life. ImagePagerAdapter adds
     * them to and removes them from the container.
     */
    public ArrayList<ImageView> pageImages;
    public ArrayList cachedItems;
    public View headerView;
    /**
     * Bitmap for the article at the same index. An item gets an image only when this list is
     * longer than its position.
     */
    public ArrayList bitmaps;
    public String objectId;
    public String defaultText="yy";


    /**
     * Creating the adapter here makes the field non-null even before onCreate runs. onCreate then
     * replaces it with a fresh instance.
     */
    public  MyCollectionDetailActivity()
    {
        this.articleAdapter=new ArticleAdapter();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_collection_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Inflated with a null parent because the grid, not a layout container, takes ownership
        // through addHeaderView below.
        this.headerView=View.inflate(MyCollectionDetailActivity.this, R.layout.yc_second_gridview_shop_detail,null);
        this.cachedItems=new ArrayList();
        this.articles=new ArrayList();
        this.bitmaps=new ArrayList();



        this.gridView=(GridViewWithHeaderAndFooter) findViewById(R.id.lv_shop_detail_gridview);
        this.shopName=(TextView)headerView.findViewById(R.id.tv_shop_name);
        this.shopDes=(TextView)headerView.findViewById(R.id.tv_shop_des);
        this.shopAddress=(TextView)headerView.findViewById(R.id.tv_shop_detail_address);
        this.callButton=(ImageView)headerView.findViewById(R.id.iv_call);
        this.viewPager=headerView.findViewById(R.id.vp_second_viewpager);
        this.gridView.addHeaderView(headerView,null,true);

        this.articleAdapter=new ArticleAdapter();
        this.gridView.setAdapter(articleAdapter);

        // A click opens the article detail screen for the clicked element of `articles`.
        this.gridView.setOnItemClickListener(new ArticleItemClickListener());


        pageImageIds = new int[] {
                R.drawable.yc_bg_default_image,
                R.drawable.yc_bg_default_image,
                R.drawable.yc_bg_default_image,
                R.drawable.yc_bg_default_image
        };

        pageImages = new ArrayList<>();
        for (int i = 0; i < pageImageIds.length; i++) {

            pageImage = new ImageView(this);
            pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
            pageImage.setImageResource(pageImageIds[i]);
            // `pageViewIds` is a field initializer, so it is already set before onCreate runs.
            // Each page ImageView gets a distinct id from it.
            pageImage.setId(pageViewIds[i]);
            pageImages.add(pageImage);

        }

        //显示首页:
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);


        // On each tick the runnable increments `currentPage`, schedules itself again in 4000 ms,
        // and smooth-scrolls to `currentPage % 4`. For example, currentPage 5 shows page 1.
        // Because it reposts before moving the pager, an exception caught below does not stop the
        // cycle.
        final Runnable runnable=new Runnable() {
            @Override
            public void run() {
                try {

                    currentPage++;
                    handler.postDelayed(this,4000);
                    viewPager.setCurrentItem(currentPage % 4,true);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };


        //设置定时器
        handler.postDelayed(runnable,4000);

        // The shop id comes from the "id" extra. An empty id shows an error toast and sends no
        // query.
        this.shopId=getIntent().getStringExtra("id");
        if (shopId.equals("")){
            LayoutInflater inflater = LayoutInflater.from(MyCollectionDetailActivity.this);
            View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
            TextView textView=view.findViewById(R.id.textView1);
            textView.setText("查询错误");
            Toast toast = new Toast(MyCollectionDetailActivity.this);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }else {
            BmobQuery shopQuery=new BmobQuery();
            // The query result goes to ShopQueryListener, which is given this activity.
            shopQuery.getObject(shopId,new ShopQueryListener(MyCollectionDetailActivity.this));
        }

        this.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNumber.equals(""))
                {
                    LayoutInflater inflater1 = LayoutInflater.from(MyCollectionDetailActivity.this);
                    View view1 = inflater1.inflate(R.layout.yc_mytoast_layout, null);
                    TextView textView1=view1.findViewById(R.id.textView1);
                    textView1.setText("该商家暂时未提供通信号码");
                    Toast toast1 = new Toast(MyCollectionDetailActivity.this);
                    toast1.setDuration(Toast.LENGTH_SHORT);
                    toast1.setView(view1);
                    toast1.show();
                }
                else {
                    // ACTION_DIAL opens the dialer with the number filled in, for example
                    // "tel:12345". It does not place the call itself.
                    Intent phoneIntent = new Intent(
                            "android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                }

            }
        })
        ;
        // Created on the main thread, so it is bound to the main Looper. Only a message with what
        // 0 has any effect.
        networkErrorHandler=new NetworkErrorHandler();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message on `handler`, including the
        // self-reposting pager timer. Without this the timer would keep running after the activity
        // is destroyed. It does not touch `networkErrorHandler`.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * objectId of the most recently clicked article. It is passed on as the "InfoId" extra.
     */
    public String selectedArticleId;

    public final class ArticleItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedArticleId=((Articles)articles.get(position)).getObjectId();
            Intent intent=new Intent(MyCollectionDetailActivity.this, LY_Study_ArticlesDetailActivity.class);
            intent.putExtra("InfoId",selectedArticleId);
            startActivity(intent);
        }

    }

    //	每一个列表项
    public final class ViewHolder {
        /**
         * Views of one grid cell, found once and kept as the cell's tag so recycled cells skip the
         * findViewById calls.
         */
        public ImageView image;
        public TextView readCount;
        /**
         * Despite its name, this view shows the article's title (getStrTitle), not a price.
         */
        public TextView price;
        public TextView description;
    }

    public final class ArticleAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid shows only the header.
            if (MyCollectionDetailActivity.this.articles == null){
                return 0;
            }else{
                return MyCollectionDetailActivity.this.articles.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Articles object. Code that needs article data
            // reads `articles` directly, as the click listener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled cell is available, so a new cell is inflated
            // and its holder attached. Otherwise the holder is taken from the tag.
            if(convertView == null){
                convertView =View.inflate(MyCollectionDetailActivity.this,R.layout.yc_item_second_shopdetail_gridview,null);
                holder = new ViewHolder();
                holder.readCount=(TextView)convertView.findViewById(R.id.tv_second_shopdetail_num);
                holder.description=(TextView)convertView.findViewById(R.id.tv_second_shopdetail_des);
                holder.price=(TextView)convertView.findViewById(R.id.tv_second_shopdetail_price);
                holder.image=(ImageView)convertView.findViewById(R.id.iv_second_shopdetail_item);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (MyCollectionDetailActivity.this.articles != null) {
                holder.description.setText(((Articles) articles.get(position)).getArticlesdes());
                // The read count is wrapped in the 阅读：…次 label, for example 阅读：12次 for getNum() of
                // 12.
                holder.readCount.setText("阅读："+((Articles) articles.get(position)).getNum()+"次");
                holder.price.setText(String.valueOf(((Articles) articles.get(position)).getStrTitle()));
                // Checked so a position without a loaded bitmap does not index past the end of
                // `bitmaps`.
                if (MyCollectionDetailActivity.this.bitmaps.size()>position)
                holder.image.setImageBitmap((Bitmap) MyCollectionDetailActivity.this.bitmaps.get(position));
            }


            return convertView;
        }
    }


    /**
     * Only ever increments. The timer maps it to a page with `% 4`, so its raw value is not a page
     * index.
     */
    public int currentPage=0;
    //	添加视图ID的数组，在下面要使用
    public final int[] pageViewIds = {
            R.id.viewpager_image5,
            R.id.viewpager_image6,
            R.id.viewpager_image7,
            R.id.viewpager_image8
    };


    /**
     * 适配器对象
     */
    public final class ImagePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // The page count comes from `pageImages`, which holds four entries after onCreate.
            return pageImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself, so identity is
            // enough to match them.
            return view == object;
        }


        /**
         * 移除超出范围的View
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned, so it can be removed from the container
            // directly.
            container.removeView((View) object);
        }

        /**
         * 对显示的资源或View进行初始化
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages reuse the same ImageView instances. Each one is added when its page is created
            // and removed again in destroyItem.
            ImageView view = pageImages.get(position);
            container.addView(view);// 在添加之前，没有判断View是否被初始化

            return view; // 作为key的object对象
        }
    }
    /**
     * Created during field initialization, on the thread that builds the activity. It runs the
     * pager timer and is cleared in onDestroy.
     */
    public final Handler handler=new Handler();

    public NetworkErrorHandler networkErrorHandler;

    /**
     * Shows the network failure toast for what 0 and ignores every other code.
     */
    public  final class NetworkErrorHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LayoutInflater inflater = LayoutInflater.from(MyCollectionDetailActivity.this);
                    View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
                    TextView textView=view.findViewById(R.id.textView1);
                    textView.setText("网络又偷懒了，请稍后再试");
                    Toast toast = new Toast(MyCollectionDetailActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(view);
                    toast.show();
                    break;

            }
        }
    }
}
