/*
 * Shows the details of one notice. The id in the InfoId extra drives a Bmob getObject query whose
 * result NoticeDetailCallback handles with this activity. The description and each of the four
 * images get a long-press listener from a handlers class that also receives the activity.
 * imageHandler carries updates to the main thread: message 0 shows a network-error toast, and
 * message 1 shows the newest entry of bitmaps in its matching image slot. The public fields
 * (bitmaps, picUrl, noticeText and the views) form the state these outside classes can reach.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.Manifest;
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

import handlers.DescLongClickListener;
import handlers.NoticeDetailCallback;
import handlers.Pic1LongClickListener;
import handlers.Pic2LongClickListener;
import handlers.Pic3LongClickListener;
import handlers.Pic4LongClickListener;

import java.util.ArrayList;

/**
 * 广告信息详情页
 */
public class LY_Notice_DetialActivity extends AppCompatActivity {

    /**
     * A self reference, set at the start of onCreate so outside handlers can be handed the
     * activity.
     */
    public LY_Notice_DetialActivity activity;
    public ImageView adImage1;
    public ImageView adImage2;
    public ImageView adImage3;
    public ImageView adImage4;
    public TextView descView;

    //查询所用的数据 id
    public String infoId;

    //创建位图队列
    public ArrayList bitmaps;
    public static final int defaultValue = 0;
    public String picUrl;//图片链接
    public String noticeText;
    /**
     * Created at the end of onCreate. The no-argument Handler binds to the calling thread's
     * Looper, which here is the main thread, so handleMessage may update views.
     */
    public Handler imageHandler;
    public final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_ad_detial);
        this.activity = this;
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //获取传入的 InfoId
        Intent intent = this.getIntent();
        // getStringExtra returns null when the extra is missing, and the value is passed unchanged
        // to getObject.
        this.infoId = intent.getStringExtra("InfoId");

        //初始化位图队列
        bitmaps = new ArrayList();

        //初始化控件
        this.adImage1 = (ImageView) findViewById(R.id.iv_ad_detail_1);
        this.adImage2 = (ImageView) findViewById(R.id.iv_ad_detail_2);
        this.adImage3 = (ImageView) findViewById(R.id.iv_ad_detail_3);
        this.adImage4 = (ImageView) findViewById(R.id.iv_ad_detail_4);
        this.descView = (TextView) findViewById(R.id.tv_ad_detail_des);
        TextView moneyView = (TextView) findViewById(R.id.tv_ad_detail_money);

        //按 id 查询详情数据
        BmobQuery query = new BmobQuery();
        // getObject loads a single record by infoId in the background, and NoticeDetailCallback
        // handles the result with this activity.
        query.getObject(this.infoId, new NoticeDetailCallback(this));

        //监听
        descView.setOnLongClickListener(new DescLongClickListener(this));
        adImage1.setOnLongClickListener(new Pic1LongClickListener(this));
        adImage2.setOnLongClickListener(new Pic2LongClickListener(this));
        adImage3.setOnLongClickListener(new Pic3LongClickListener(this));
        adImage4.setOnLongClickListener(new Pic4LongClickListener(this));

        this.imageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                int i;
                switch(msg.what) {
                    case 0:
                        // Message 0 signals a network failure and shows the custom toast layout
                        // used throughout these screens.
                        View toastview = LayoutInflater.from(LY_Notice_DetialActivity.this).inflate(R.layout.yc_mytoast_layout, null);
                        TextView text1 = toastview.findViewById(R.id.textView1);
                        text1.setText("网络又偷懒了，请稍后再试");
                        Toast toast = new Toast(LY_Notice_DetialActivity.this);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(toastview);
                        toast.show();
                        break;
                    case 1:
                        // The list size selects the slot, so each type-1 message shows only the
                        // most recently added bitmap. The sender must therefore add one bitmap and
                        // send one message per image, in order. For example, after the third add,
                        // size 3 puts bitmaps.get(2) into adImage3.
                        i = LY_Notice_DetialActivity.this.bitmaps.size();
                        switch(i) {
                            case 1:
                                adImage1.setImageBitmap((Bitmap)LY_Notice_DetialActivity.this.bitmaps.get(0));
                                break;
                            case 2:
                                adImage2.setImageBitmap((Bitmap)LY_Notice_DetialActivity.this.bitmaps.get(1));
                                break;
                            case 3:
                                adImage3.setImageBitmap((Bitmap)LY_Notice_DetialActivity.this.bitmaps.get(2));
                                break;
                            case 4:
                                // A size above four matches no case and changes nothing. Case 4 is
                                // the last case, so it needs no break.
                                adImage4.setImageBitmap((Bitmap)LY_Notice_DetialActivity.this.bitmaps.get(3));
                        }
                }
            }
        };
    }
}
