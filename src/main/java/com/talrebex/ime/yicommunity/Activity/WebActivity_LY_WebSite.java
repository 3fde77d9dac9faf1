/*
 * Full-screen web page viewer: onCreate stores itself in the static instance, shows the helper's
 * dialog, and configures a WebView for JavaScript, zoom, wide viewport and DOM storage. It then
 * loads the static url, which must be assigned before the activity starts because it is read only
 * once here. Page, progress, download and long-press events go to SportWebViewClient,
 * WebChromeClientImpl, WebDownloadListener and WebLongClickListener. Every field is static, so the
 * values are shared across instances and stay referenced after the activity ends.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import ha.WebLongClickListener;
import ha.SportWebViewClient;
import ha.WebChromeClientImpl;
import ha.WebDownloadListener;

import helper.ActivityHelper;

public class WebActivity_LY_WebSite extends AppCompatActivity {

    public static WebView webView;
    public static ProgressBar progressBar; // 网络加载进度条
    public static String url; // 链接

    public static ActivityHelper helper;

    public static WebActivity_LY_WebSite instance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yc_activity_web);

        instance = this;

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Enables the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
            ab.setDisplayHomeAsUpEnabled(true);
        }

        helper = new ActivityHelper();
        helper.show(instance);

        webView = findViewById(R.id.sport_web);
        progressBar = findViewById(R.id.web_progress);

        webView.setWebViewClient(new WebViewClient());
        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式

        // 开启 JavaScript 支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具
        settings.setDisplayZoomControls(false);//设置不展示内置缩放控件
        settings.setUseWideViewPort(true); // 将图片调整到适合 webView 的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        settings.setBlockNetworkImage(false);//设置加载网络图片
        settings.setDomStorageEnabled(true); //开启DOM缓存存储
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 传入数据
        webView.loadUrl(url);
        webView.setWebViewClient(new SportWebViewClient());
        // 设置 WebChromeClient 类
        webView.setWebChromeClient(new WebChromeClientImpl());
        //设置下载监听
        webView.setDownloadListener(new WebDownloadListener(WebActivity_LY_WebSite.this));
        //设置长按监听
        webView.setOnLongClickListener(new WebLongClickListener());
    }


    /**
     * Clears the cache, including disk files, then destroys the WebView; the static webView field
     * still points at the destroyed view afterwards.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        webView.clearCache(true);
        webView.destroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow and the android.R.id.content item both step back in the page history
        // instead of closing the activity.
        if (id == android.R.id.home) { // Android 自动为 ActionBar 添加 id 属性
            webView.goBack();
            return true;
        }
        if(id == android.R.id.content){
            webView.goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
