/*
 * Shows one article's details and lets a logged-in user collect it into the shopping cart, buy it,
 * contact customer service or edit the delivery address. onCreate reads the InfoId extra, binds
 * the views, wires the buttons and starts a Bmob getObject query that ArticleDetailCallback
 * handles with this activity. imageHandler then receives messages that fill the four images one at
 * a time. Collect sends price and picUrl, and buy also sends orderNum, so what they send depends
 * on that callback having run. The address text comes from PrefsHelper under the key address and
 * is reloaded whenever a launched activity returns.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.Bean.ShoppingCart;

import logging.DebugLog;
import handlers.ArticleDetailCallback;
import handlers.CartSaveCallback;
import prefs.PrefsHelper;

import java.util.ArrayList;

/**
 * 文章详情页
 */
public class LY_Study_ArticlesDetailActivity extends AppCompatActivity {

    public Handler imageHandler;
    public TextView titleView;
    public TextView moneyView;
    public TextView descView;
    public TextView countView;
    public TextView typeView;
    public TextView authorView;
    public TextView addressView;
    public ImageView articlePic1;
    public ImageView articlePic2;
    public ImageView articlePic3;
    public ImageView articlePic4;
    public Button serviceButton;
    public Button collectButton;
    public Button buyButton;
    /**
     * Sent to WriteOrderActivity as order_num. Like price, it is an int field that starts at 0.
     */
    public int orderNum;

    public String articleId;
    public String picUrl;
    /**
     * Until the detail query completes, price is 0 and picUrl is null, and those are the values
     * buy and collect would send.
     */
    public int price;

    /**
     * A raw list of Bitmap entries appended in display order. Its size tells imageHandler which
     * slot to fill.
     */
    public ArrayList bitmaps;
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_articles_detail);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //获取传入的 InfoId
        Intent intent = getIntent();
        this.articleId = intent.getStringExtra("InfoId");

        //初始化位图变量
        bitmaps = new ArrayList();

        //初始化各个控件
        titleView = (TextView) findViewById(R.id.tv_detail_essay_title);
        moneyView = (TextView) findViewById(R.id.tv_articles_detail_money);
        descView = (TextView) findViewById(R.id.tv_articles_detail_des);
        countView = (TextView) findViewById(R.id.tv_articles_detail_count);
        typeView = (TextView) findViewById(R.id.tv_articles_detail_goodtype);
        authorView = (TextView) findViewById(R.id.tv_articles_detail_articleauthor);
        addressView = (TextView) findViewById(R.id.tv_articles_detail_address);
        articlePic1 = (ImageView) findViewById(R.id.iv_articles_detail_pic1);
        articlePic2 = (ImageView) findViewById(R.id.iv_articles_detail_pic2);
        articlePic3 = (ImageView) findViewById(R.id.iv_articles_detail_pic3);
        articlePic4 = (ImageView) findViewById(R.id.iv_articles_detail_pic4);
        serviceButton = (Button) findViewById(R.id.btn_articles_detail_serive);
        collectButton = (Button) findViewById(R.id.btn_shoucang);
        //设置收藏按钮显示
        collectButton.setVisibility(View.VISIBLE);
        buyButton = (Button) findViewById(R.id.btn_articles_detail_buy);

        // Shows the saved address, or the prompt to add one when nothing is stored under address.
        addressView.setText(PrefsHelper.getString(this, "address", "未添加信息，点击添加！"));
        //收货地址编辑与监听
        addressView.setOnClickListener(view -> {
            // A null MyUser means no one is logged in, so address editing is refused with a toast.
            if(BmobUser.getCurrentUser(MyUser.class) == null){
                View toastview = LayoutInflater.from(LY_Study_ArticlesDetailActivity.this).inflate(R.layout.yc_mytoast_layout, null);
                TextView text1 = (TextView) toastview.findViewById(R.id.textView1);
                text1.setText("该内容需要会员身份方可查看，请您登录后再尝试。！");
                Toast toast = new Toast(LY_Study_ArticlesDetailActivity.this);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastview);
                toast.show();
            }
            else{
                Intent intentToAddress = new Intent(LY_Study_ArticlesDetailActivity.this,ReceiveAddressActivity.class);
                intentToAddress.putExtra("from",1);
                DebugLog.log("学习园地", "将要传递信息");
                // Starts with request code 9 and from=1. onActivityResult ignores both the code
                // and the result and rereads the address from prefs, so a new address appears only
                // if ReceiveAddressActivity stored it there.
                startActivityForResult(intentToAddress,9);
                DebugLog.log("学习园地", "信息传递完毕");
            }
        });

        serviceButton.setOnClickListener(view -> {
            Intent intent1 = new Intent(LY_Study_ArticlesDetailActivity.this, CustomerServiceActivity.class);
            startActivity(intent1);
        });

        //收藏，保存到购物车
        collectButton.setOnClickListener(view -> {
            // Collecting requires a login. Otherwise, saveDataToBmob builds the cart entry from
            // what is currently displayed.
            if(BmobUser.getCurrentUser(MyUser.class) == null){
                View toastview = LayoutInflater.from(LY_Study_ArticlesDetailActivity.this).inflate(R.layout.yc_mytoast_layout, null);
                TextView text1 = (TextView) toastview.findViewById(R.id.textView1);
                text1.setText("未登录，请登陆后操作！");
                Toast toast = new Toast(LY_Study_ArticlesDetailActivity.this);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastview);
                toast.show();
            }
            else{
                saveDataToBmob();
            }
        });

        //购买
        buyButton.setOnClickListener(view -> {
            // Buying requires the same login check. The extras below are then read from the views
            // and fields at the moment of the click.
            if(BmobUser.getCurrentUser(MyUser.class) == null){
                View toastview = LayoutInflater.from(LY_Study_ArticlesDetailActivity.this).inflate(R.layout.yc_mytoast_layout, null);
                TextView text1 = (TextView) toastview.findViewById(R.id.textView1);
                text1.setText("未登录，请登陆后操作！");
                Toast toast = new Toast(LY_Study_ArticlesDetailActivity.this);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastview);
                toast.show();
            }
            else{
                Intent intent1 = new Intent(LY_Study_ArticlesDetailActivity.this, WriteOrderActivity.class);
                //传入数值
                intent1.putExtra("order_username", BmobUser.getCurrentUser(MyUser.class).getUsername());
                intent1.putExtra("order_articlesid", articleId);
                // The description and author are taken from the TextViews, so they carry whatever
                // the detail callback had displayed by the time of the click.
                intent1.putExtra("order_articlesdes", descView.getText().toString());
                intent1.putExtra("order_shoppname", authorView.getText().toString());
                // price, orderNum and picUrl are filled in by ArticleDetailCallback.
                intent1.putExtra("order_price", price);
                intent1.putExtra("order_picurl", picUrl);
                intent1.putExtra("type", "write");
                intent1.putExtra("order_num", orderNum);
                startActivity(intent1);
            }
        });

        //按 id 查询详情
        BmobQuery query = new BmobQuery();
        // getObject loads a single record by articleId in the background, and
        // ArticleDetailCallback handles the result with this activity.
        query.getObject(articleId, new ArticleDetailCallback(this));

        // The no-argument Handler binds to the main thread's Looper because onCreate runs there,
        // which lets handleMessage set the images.
        this.imageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                int i;
                switch(msg.what) {
                    case 0:
                        // Message 0 signals a network failure and shows the custom toast.
                        View toastview = LayoutInflater.from(LY_Study_ArticlesDetailActivity.this).inflate(R.layout.yc_mytoast_layout, null);
                        TextView text1 = (TextView) toastview.findViewById(R.id.textView1);
                        text1.setText("网络又偷懒了，请稍后再试");
                        Toast toast = new Toast(LY_Study_ArticlesDetailActivity.this);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(toastview);
                        toast.show();
                        break;
                    case 1:
                        // The list size picks the slot, so each type-1 message shows only the
                        // newest bitmap. For example, after two adds, size 2 sets articlePic2 from
                        // bitmaps.get(1), and the images must arrive one message per add.
                        i = LY_Study_ArticlesDetailActivity.this.bitmaps.size();
                        switch(i) {
                            case 1:
                                articlePic1.setImageBitmap((Bitmap)LY_Study_ArticlesDetailActivity.this.bitmaps.get(0));
                                break;
                            case 2:
                                articlePic2.setImageBitmap((Bitmap)LY_Study_ArticlesDetailActivity.this.bitmaps.get(1));
                                break;
                            case 3:
                                articlePic3.setImageBitmap((Bitmap)LY_Study_ArticlesDetailActivity.this.bitmaps.get(2));
                                break;
                            case 4:
                                // A size above four matches no case and leaves every image
                                // unchanged.
                                articlePic4.setImageBitmap((Bitmap)LY_Study_ArticlesDetailActivity.this.bitmaps.get(3));

                        }
                }
            }
        };

    }

    /**
     * 返回后刷新收货地址
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code and result, including a cancel, and reloads the address from
        // prefs each time.
        super.onActivityResult(requestCode, resultCode, data);
        addressView.setText(PrefsHelper.getString(LY_Study_ArticlesDetailActivity.this, "address", "未添加信息，点击添加！"));
    }



    /**
     * 保存购物车数据
     */
    private void saveDataToBmob() {
        // Each call builds and saves a new ShoppingCart, and no lookup for an existing entry
        // happens here. The username comes from the logged-in MyUser, which the collect button has
        // already checked.
        ShoppingCart cart = new ShoppingCart();
        cart.setUsername(BmobUser.getCurrentUser(MyUser.class).getUsername());
        cart.setGooddes(this.descView.getText().toString());
        cart.setArticlesid(this.articleId);
        cart.setArticlesprice(this.price);
        cart.setGoodpicurl(this.picUrl);
        // save runs in the background, and CartSaveCallback handles the result with this activity.
        cart.save(new CartSaveCallback(this));
    }

}
