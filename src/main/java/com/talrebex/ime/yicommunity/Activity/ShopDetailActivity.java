/*
 * Shows one shop's detail screen: a header with the shop's name, description, address, call button
 * and a four-image carousel, above a grid of the shop's articles. onCreate builds the header and
 * both adapters, starts a repeating four-second carousel timer on handler, reads the shop id from
 * the launching intent and passes it to a BmobQuery whose result goes to a ShopQueryListener built
 * with this activity. The public fields phoneNumber, articles and bitmaps are read by the call
 * button, ArticlesAdapter and ArticleClickListener, so their contents decide what those show.
 * onDestroy stops the timer by clearing handler.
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

import cn.bmob.v3.BmobQuery;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Articles;
import com.talrebex.ime.yicommunity.VierPager.myViewPager;

import listener.ShopQueryListener;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class ShopDetailActivity extends AppCompatActivity {
    public String placeholder = "yy";
    public View headerView;
    public GridViewWithHeaderAndFooter gridView;
    public ArticlesAdapter articlesAdapter = new ArticlesAdapter();

    public String shopId;
    public String phoneNumber;

    public Bitmap bitmap;
    public String shopInfo;
    public String articleId;


    public TextView shopName;
    public TextView shopDescription;
    public TextView shopAddress;
    public ImageView callButton;
    public ArrayList imageUrls;
    public ArrayList articles;
    public ArrayList<Bitmap> bitmaps;
    /**
     * Drives the carousel loop; onDestroy clears every callback on it, so the self-reposting
     * runnable stops with the activity.
     */
    public android.os.Handler handler= new Handler();
    public int[] imageResIds;
    /**
     * Ids given to the carousel ImageViews by index; the creation loop reads pageImageIds[i] for
     * each entry of imageResIds, so imageResIds may hold at most four entries.
     */
    public int[] pageImageIds = new int[]{R.id.viewpager_image5, R.id.viewpager_image6, R.id.viewpager_image7, R.id.viewpager_image8};
    public ArrayList<ImageView> pageImages;
    public ImageView pageImage;
    public myViewPager viewPager;

    public int pageIndex = 0;  //当前page索引（切换的第几张轮播图）

    public Handler errorHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.yc_activity_shop_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.f();
        }
        headerView = View.inflate(this, R.layout.yc_second_gridview_shop_detail,null);
        imageUrls = new ArrayList();
        articles = new ArrayList();
        bitmaps =  new ArrayList<>();

        gridView = (GridViewWithHeaderAndFooter) this.findViewById(R.id.lv_shop_detail_gridview);
        shopName = (TextView) headerView.findViewById(R.id.tv_shop_name);
        shopDescription = (TextView) headerView.findViewById(R.id.tv_shop_des);
        shopAddress = (TextView) headerView.findViewById(R.id.tv_shop_detail_address);
        callButton = (ImageView) headerView.findViewById(R.id.iv_call);

        //轮播图
        viewPager = (myViewPager) headerView.findViewById(R.id.vp_second_viewpager);


        //将headerview加入到gridview中
        gridView.b(headerView, true);
        // Replaces the instance made by the field initializer; this is the one the grid actually
        // uses.
        articlesAdapter = new ArticlesAdapter();
        gridView.setAdapter(articlesAdapter);
        gridView.setOnItemClickListener(new ArticleClickListener());

        /************************轮播图**********************/
        imageResIds = new int[]{
                R.drawable.yc_bg_firstfragment_viewpager,
                R.drawable.yc_bg_firstfragment_viewpager,
                R.drawable.yc_bg_firstfragment_viewpager,
                R.drawable.yc_bg_firstfragment_viewpager};

        pageImages = new ArrayList<>();

        //创建Imageview添加到viewpager集合中
        for (int i = 0; i < imageResIds.length; i++) {

            //创建Imageview
            pageImage = new ImageView(this);
            pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
            pageImage.setImageResource(imageResIds[i]);
            // Each page view gets its own id from pageImageIds, the first image getting
            // viewpager_image5, the second viewpager_image6, and so on.
            pageImage.setId(pageImageIds[i]);
            pageImages.add(pageImage);
        }
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);
        //设置自动切换
        Runnable runnable = new Runnable() {

            @Override
            public final void run() {
                try {
                    // The runnable reposts itself before moving the pager, so the loop keeps going
                    // even if the page change throws; pageIndex grows without bound and % 4 maps
                    // it onto the four pages, for example pageIndex 5 selects page 1.
                    pageIndex++;
                    handler.postDelayed(this, 4000);
                    viewPager.w(pageIndex % 4,true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Only the first tick is scheduled here; every later tick comes from the runnable
        // reposting itself.
        handler.postDelayed(runnable, 4000);    //设置每隔4s切换

        Intent intent = getIntent();
        shopId = intent.getStringExtra("id");
        // An empty id skips the query entirely and only shows the error toast, so the header text
        // and the article grid are never filled.
        if (shopId.equals("")) {
            LayoutInflater inflater=LayoutInflater.from(this);
            View myToastView= inflater.inflate(R.layout.yc_mytoast_layout, null);
            TextView myText=(TextView)myToastView.findViewById(R.id.textView1);
            myText.setText("查询错误");
            Toast toast=new Toast(this);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(myToastView);
            toast.show();
        } else {
            BmobQuery query = new BmobQuery();
            // The lookup result is not returned here; it is delivered to a ShopQueryListener that
            // holds a reference to this activity.
            query.getObject(shopId, new ShopQueryListener(this));
        }


        //设置拨打电话处理
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // phoneNumber starts out null, so both null and an empty string are treated as the
                // shop having no number.
                if (phoneNumber == null || phoneNumber.equals("")) {
                    LayoutInflater inflater= LayoutInflater.from(ShopDetailActivity.this);
                    View myToastView= inflater.inflate(R.layout.yc_mytoast_layout, null);
                    TextView myText=(TextView) myToastView.findViewById(R.id.textView1);
                    myText.setText("该商家暂时未提供通信号码");
                    Toast toast=new Toast(ShopDetailActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(myToastView);
                    toast.show();

                } else {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });

        //消息0表示网络错误，弹出提示
        errorHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                // Only message what 0 is handled; any other value falls through and is ignored.
                switch (msg.what) {
                    case 0:
                        LayoutInflater inflater= LayoutInflater.from(ShopDetailActivity.this);
                        View myToastView= inflater.inflate(R.layout.yc_mytoast_layout, null);
                        TextView myText=(TextView)myToastView.findViewById(R.id.textView1);
                        myText.setText("网络又偷懒了，请稍后再试");
                        Toast toast=new Toast(ShopDetailActivity.this);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(myToastView);
                        toast.show();
                        break;

                }
            }
        };

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, which stops the carousel
        // runnable from reposting after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 定义ViewPager的适配器,使用PagerAdapter，适用于各类View轮播
     */
    public final class ImagePagerAdapter extends f2.a_2 {

        /**
         * 获取要滑动的控件的数量
         */
        @Override
        public int c() {
            // The pager sees exactly as many pages as ImageViews were built in onCreate, four with
            // the current image list.
            return pageImages.size();
        }

        /**
         * 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可。
         */
        @Override
        public boolean f(View view, Object object) {
            // The object handed back by e is the ImageView itself, so an identity comparison is
            // enough to match a page to its view.
            return view == object;
        }

        /**
         * 根据给定的位置，实例化一个界面，
         */
        @Override
        public Object e(ViewGroup container, int position) {

            // No page view is created here; the prebuilt ImageView for the position is attached to
            // the container and returned as the page's key object.
            ImageView imageView = pageImages.get(position);
            container.addView(imageView);
            return imageView;
        }

        /**
         * 销毁给定的位置的界面
         */
        @Override
        public void b(ViewGroup container, int position, Object object) {
            // Detaching the view lets e attach the same ImageView again when that position is
            // needed later.
            container.removeView((View) object);
        }

    }


    public final class ArticlesAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Guards against articles being null, in which case the grid shows no article items.
            if (articles == null) {
                return 0;
            }

            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the Articles object, so code that needs the article
            // indexes articles directly, as ArticleClickListener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleViewHolder articleViewHolder;

            // A recycled convertView already carries its holder in its tag, so the child lookups
            // run only when a new item view is inflated.
            if (convertView == null) {

                convertView = View.inflate(ShopDetailActivity.this, R.layout.yc_item_second_shopdetail_gridview, null);
                articleViewHolder = new ArticleViewHolder();
                articleViewHolder.readCount = (TextView) convertView.findViewById(R.id.tv_second_shopdetail_num);
                articleViewHolder.desc = (TextView) convertView.findViewById(R.id.tv_second_shopdetail_des);
                articleViewHolder.title = (TextView) convertView.findViewById(R.id.tv_second_shopdetail_price);
                articleViewHolder.image = (ImageView) convertView.findViewById(R.id.iv_second_shopdetail_item);
                convertView.setTag(articleViewHolder);

            } else {

                articleViewHolder = (ArticleViewHolder) convertView.getTag();
            }

            if (articles != null) {

                articleViewHolder.desc.setText(((Articles) articles.get(position)).getArticlesdes());
                articleViewHolder.readCount.setText("阅读：" + ((Articles) articles.get(position)).getNum()+"次");
                articleViewHolder.title.setText(String.valueOf(((Articles) articles.get(position)).getStrTitle()));
                // Bitmaps may lag behind articles: with three articles and two bitmaps, position 2
                // gets a null drawable, which also clears any image left on a recycled view.
                if (bitmaps.size() > position) {
                    articleViewHolder.image.setImageBitmap(bitmaps.get(position));
                } else {
                    articleViewHolder.image.setImageDrawable(null);
                }


            }

            return convertView;
        }
    }
    /**
     * Caches the item view's children so getView can rebind them without calling findViewById
     * again.
     */
    public final class ArticleViewHolder {

        public TextView desc;
        public TextView readCount;
        public TextView title;
        public ImageView image;
    }
    public final class ArticleClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // The grid position indexes articles directly, and the article's object id travels to
            // ArticlesDetailActivity as the InfoId extra.
            articleId = ((Articles) articles.get(position)).getObjectId();

            Intent intent = new Intent(ShopDetailActivity.this, ArticlesDetailActivity.class);

            intent.putExtra("InfoId", articleId);
            startActivity(intent);

        }
    }
}
