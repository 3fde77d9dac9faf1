/*
 * Shows an article's detail screen and lets a logged-in user choose a receiving address, add the
 * item to the shopping cart, or start an order. onCreate reads the "InfoId" extra, binds views,
 * wires the button handlers, then asks Bmob for the record through ArticleLoadCallback, which
 * receives this activity and can therefore reach its public fields. The handler turns message 0
 * into a network toast and message 1 into drawing the newest bitmap. The cart save and the buy
 * intent both read price, picUrl and the displayed description and author text from this shared
 * state, so they use whatever values are present when the button is pressed.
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

import listeners.ArticleLoadCallback;
import listeners.CartSaveCallback;

import utils.PreferenceUtil;

import java.util.ArrayList;

public class ArticlesDetailActivity extends AppCompatActivity {
    public String picUrl;
    public String infoId;
    public ArrayList imageBitmaps;

    public TextView titleView, priceView, descriptionView, countView, goodTypeView, authorView, addressView;
    public Button serviceButton, cartButton, buyButton;
    public ImageView picView1, picView2, picView3, picView4;

    public Handler handler;
    /**
     * Price and quantity sent with cart saves and orders; as int fields they stay 0 until
     * something assigns them.
     */
    public int price, orderNum;

    public final static int ZERO_VALUE = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        addressView.setText(PreferenceUtil.getString(ArticlesDetailActivity.this,"address","未添加信息，点击添加！"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_articles_detail);

        ActionBar supportActionBar= getSupportActionBar();
        if(null!=supportActionBar){
            supportActionBar.hide();
        }

        Intent intent = getIntent();
        infoId = intent.getStringExtra("InfoId");

        imageBitmaps = new ArrayList();

        titleView = (TextView)findViewById(R.id.tv_detail_essay_title);
        priceView = (TextView)findViewById(R.id.tv_articles_detail_money);
        descriptionView = (TextView)findViewById(R.id.tv_articles_detail_des);
        countView = (TextView)findViewById(R.id.tv_articles_detail_count);
        goodTypeView = (TextView)findViewById(R.id.tv_articles_detail_goodtype);
        authorView = (TextView)findViewById(R.id.tv_articles_detail_articleauthor);
        addressView = (TextView)findViewById(R.id.tv_articles_detail_address);
        picView1 = (ImageView)findViewById(R.id.iv_articles_detail_pic1);
        picView2 = (ImageView)findViewById(R.id.iv_articles_detail_pic2);
        picView3 = (ImageView)findViewById(R.id.iv_articles_detail_pic3);
        picView4 = (ImageView)findViewById(R.id.iv_articles_detail_pic4);

        serviceButton = (Button)findViewById(R.id.btn_articles_detail_serive);
        cartButton = (Button)findViewById(R.id.btn_gouwuche);
        buyButton = (Button)findViewById(R.id.btn_articles_detail_buy);

        //默认地址
        addressView.setText(PreferenceUtil.getString(ArticlesDetailActivity.this,"address","未添加信息，点击添加！"));
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address editing needs a logged-in user; the return stops here before any intent
                // is built.
                if (BmobUser.getCurrentUser(MyUser.class) == null) {
                    showToast("尚未登录，请登陆后查看！");
                    return;
                }
                else{
                    Intent intent = new Intent(ArticlesDetailActivity.this, ReceiveAddressActivity.class);
                    intent.putExtra("from",1);
                    // Request code 9 brings the address screen's result back through
                    // onActivityResult, which refreshes this label.
                    startActivityForResult(intent,9);
                }
            }
        });

        //设置客服点击事件
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ArticlesDetailActivity.this, CustomerServiceActivity.class));
            }
        });

        //设置购物车点击事件。必须登陆后才可以加入购物车，否则提示登录
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This login check protects saveDataToCart, which dereferences the current user
                // without a check of its own.
                if (BmobUser.getCurrentUser(MyUser.class) == null) {
                    showToast("未登录，请登陆后操作！");
                }
                else{
                    saveDataToCart();
                }
            }
        });

        //设置立即购买点击事件
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BmobUser.getCurrentUser(MyUser.class) == null) {
                    showToast("未登录，请登陆后操作！");
                }
                else{
                    // The order form gets everything as extras: the buyer name, this article's id,
                    // the description and author as currently displayed, the price, the image URL,
                    // the quantity, and "write" as the type.
                    Intent intent = new Intent(ArticlesDetailActivity.this,WriteOrderActivity.class);
                    intent.putExtra("order_username", BmobUser.getCurrentUser(MyUser.class).getUsername());
                    intent.putExtra("order_articlesid", infoId);
                    intent.putExtra("order_articlesdes", descriptionView.getText().toString());
                    intent.putExtra("order_shoppname", authorView.getText().toString());
                    intent.putExtra("order_price", price);
                    intent.putExtra("order_picurl", picUrl);
                    intent.putExtra("type", "write");
                    intent.putExtra("order_num",orderNum);
                    startActivity(intent);
                }
            }
        });

        BmobQuery query = new BmobQuery<>();
        query.getObject(infoId, new ArticleLoadCallback(ArticlesDetailActivity.this));

        // Created in onCreate, so it runs on the UI thread; load callbacks can post to it, and the
        // views are updated here.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case ZERO_VALUE:  //网络不良
                        showToast("网络又偷懒了，请稍后再试");
                        break;

                    case 1:
                        //只显示最新加载的图片
                        switch (imageBitmaps.size()){
                            case 4:
                                Bitmap bitmap4 = (Bitmap)imageBitmaps.get(3);
                                picView4.setImageBitmap(bitmap4);
                                break;
                            case 3:
                                Bitmap bitmap3 = (Bitmap)imageBitmaps.get(2);
                                picView3.setImageBitmap(bitmap3);
                                break;
                            case 2:
                                Bitmap bitmap2 = (Bitmap)imageBitmaps.get(1);
                                picView2.setImageBitmap(bitmap2);
                                break;
                            case 1:
                                Bitmap bitmap1 = (Bitmap)imageBitmaps.get(0);
                                picView1.setImageBitmap(bitmap1);
                                break;
                        }
                        break;
                }
            }
        };
    };

    /**
     * Builds a ShoppingCart row from the current user's name, the displayed description, this
     * article's id, the price and the picture URL, then saves it asynchronously. CartSaveCallback
     * receives this activity to report the outcome. No check for an existing entry is made here,
     * so every press builds and saves a new row.
     */
    private void saveDataToCart(){
        final ShoppingCart cart = new ShoppingCart();
        cart.setUsername(BmobUser.getCurrentUser(MyUser.class).getUsername());
        cart.setGooddes(descriptionView.getText().toString());
        cart.setArticlesid(infoId);
        cart.setArticlesprice(price);
        cart.setGoodpicurl(picUrl);
        cart.save(new CartSaveCallback(ArticlesDetailActivity.this));
    }

    /**
     * Inflates yc_mytoast_layout, puts the text into textView1 and shows it with the short
     * duration.
     */
    private void showToast(String word){
        LayoutInflater inflater = LayoutInflater.from(ArticlesDetailActivity.this);
        View layout = inflater.inflate(R.layout.yc_mytoast_layout,null);
        TextView textView = (TextView)layout.findViewById(R.id.textView1);
        textView.setText(word);
        Toast toast = new Toast(ArticlesDetailActivity.this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
