/*
 * Shows one ad's detail screen. It reads the "InfoId" extra, starts a Bmob getObject lookup for
 * that id with AdLoadCallback, and attaches long-click listeners to the description and to the
 * four image slots, each listener receiving this activity. The id, the bitmap list, the views and
 * the handler are public fields, and those collaborators can reach them through that activity
 * reference. A Handler turns messages into UI work: what 0 shows a network-failure toast, and what
 * 1 draws the newest bitmap in imageBitmaps.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;

import com.talrebex.ime.R;

import listeners.AdLoadCallback;
import listeners.DescriptionLongClickListener;
import listeners.ImageLongClickListener1;
import listeners.ImageLongClickListener2;
import listeners.ImageLongClickListener3;
import listeners.ImageLongClickListener4;

import java.util.ArrayList;

public class AdDetialActivity extends AppCompatActivity {
    public String picUrl;
    public String infoId, title;
    /**
     * Raw list of Bitmap objects whose size decides which image slot the handler fills, so entries
     * are expected in slot order: index 0 for adImage1 through index 3 for adImage4.
     */
    public ArrayList imageBitmaps;

    public ImageView adImage1, adImage2, adImage3, adImage4;
    public TextView descriptionView;

    public Handler handler;

    /**
     * Message code for the network-failure case in the handler; 1 is the code for a newly loaded
     * image.
     */
    public final static int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_ad_detial);

        // The screen is shown without the action bar; the null check covers themes that provide
        // none.
        ActionBar supportActionBar= getSupportActionBar();
        if(null!=supportActionBar){
            supportActionBar.hide();
        }

        Intent intent = getIntent();
        // Can be null if the starting intent lacks the extra, and it goes straight into the lookup
        // below.
        infoId = intent.getStringExtra("InfoId");

        imageBitmaps = new ArrayList();

        adImage1 = (ImageView)findViewById(R.id.iv_ad_detail_1);
        adImage2 = (ImageView)findViewById(R.id.iv_ad_detail_2);
        adImage3 = (ImageView)findViewById(R.id.iv_ad_detail_3);
        adImage4 = (ImageView)findViewById(R.id.iv_ad_detail_4);

        descriptionView = (TextView)findViewById(R.id.tv_ad_detail_des);
        TextView priceView = (TextView)findViewById(R.id.tv_ad_detail_money);

        BmobQuery query = new BmobQuery<>();
        // The fetch is asynchronous: nothing is returned here, and the result goes to
        // AdLoadCallback, which is handed this activity.
        query.getObject(infoId, new AdLoadCallback(AdDetialActivity.this));

        //描述长点击事件
        descriptionView.setOnLongClickListener(new DescriptionLongClickListener(AdDetialActivity.this));

        //图片长点击事件
        adImage1.setOnLongClickListener(new ImageLongClickListener1(AdDetialActivity.this));
        adImage2.setOnLongClickListener(new ImageLongClickListener2(AdDetialActivity.this));
        adImage3.setOnLongClickListener(new ImageLongClickListener3(AdDetialActivity.this));
        adImage4.setOnLongClickListener(new ImageLongClickListener4(AdDetialActivity.this));

        //UI刷新handler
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
                                adImage4.setImageBitmap(bitmap4);
                                break;
                            case 3:
                                Bitmap bitmap3 = (Bitmap)imageBitmaps.get(2);
                                adImage3.setImageBitmap(bitmap3);
                                break;
                            case 2:
                                Bitmap bitmap2 = (Bitmap)imageBitmaps.get(1);
                                adImage2.setImageBitmap(bitmap2);
                                break;
                            case 1:
                                Bitmap bitmap1 = (Bitmap)imageBitmaps.get(0);
                                adImage1.setImageBitmap(bitmap1);
                                break;
                        }
                        break;
                }
            }
        };
    };

    /**
     * Builds a short toast from the custom yc_mytoast_layout instead of the default toast view and
     * puts the text into its textView1.
     */
    private void showToast(String word){
        LayoutInflater inflater = LayoutInflater.from(AdDetialActivity.this);
        View layout = inflater.inflate(R.layout.yc_mytoast_layout,null);
        TextView textView = (TextView)layout.findViewById(R.id.textView1);
        textView.setText(word);
        Toast toast = new Toast(AdDetialActivity.this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
