/*
 * Shows the page whose URL arrives in the fragment arguments under KEY_URL, in a WebView with
 * JavaScript, DOM storage and zoom on and caching off. URLs starting with "http" load in place,
 * and other schemes go to an outside app; swipes wider than half the screen and the back key move
 * through history. Downloads ask first and then hand the URL to a browser. Long-pressing an image
 * offers to save it: DownPicUtil reports the local path, which is posted to a Handler that inserts
 * the image into the media store and broadcasts a scan. JavaScript is turned on in onResume and
 * off in onStop, and the WebView is destroyed in onDestroy.
 */
package com.talrebex.ime.ask.home.write.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.Bmob;

import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.DownPicUtil;

import java.io.FileNotFoundException;
import java.util.Objects;

/**
 * 网页浏览页面
 */
public class WebFragment extends BaseFragmentation{

    /**
     * Argument key for the page URL. onBindView throws if the fragment has no arguments, though
     * the stored string may be null.
     */
    public static final String KEY_URL = "url";

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.web)
    WebView mWeb;

    private String mUrl = null;
    /**
     * Minimum horizontal swipe in pixels before history navigation; set to half the screen width,
     * so 540 px on a 1080 px wide screen.
     */
    private int scrollSize = 0;
    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position.
     */
    private int startX;
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment, so
     * the media work below runs there. msg.obj must be the saved file's path as a String.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg)  {
            super.handleMessage(msg);
            String downPath = (String) msg.obj;

            // The file name is the text after the last "/": "/sdcard/pic/a.jpg" gives "a.jpg".
            // Because split drops trailing empty strings, "/a/b/" gives "b".
            String[] arr=downPath.split("/");
            int length=arr.length;
            String Picname=arr[length-1];

            try {
                // Copies the file into the image store under that name. A FileNotFoundException is
                // only logged, and the scan broadcast below is still sent.
                MediaStore.Images.Media.insertImage(Bmob.getApplicationContext().getContentResolver(),
                        downPath, Picname, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //最后通知图库更新
            Bmob.getApplicationContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + downPath)));
        }
    };
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindView(View view) {
        mUrl = Objects.requireNonNull(getArguments()).getString(KEY_URL);
        //传入链接即刻显示
        mWeb.loadUrl(mUrl);

        // Must be set before the touch listener runs, since every swipe is compared with it.
        scrollSize = getResources().getDisplayMetrics().widthPixels / 2;
        mWeb.setFocusable(true);

        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 设置可以被显示的屏幕控制
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);// 设置可放大缩小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //滑动监听
        mWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the horizontal distance between down and up counts. Rightward swipes go
                // back and leftward swipes go forward, and each needs history in that direction:
                // with a 540 px threshold, down at 100 and up at 700 gives 600 > 540, so goBack
                // runs.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        int x = (int) event.getX();
                        if (x > startX) {
                            if (mWeb.canGoBack()) {
                                if ((x - startX) > scrollSize) {
                                    mWeb.goBack();
                                }
                            }
                        } else if (x < startX) {
                            if (mWeb.canGoForward()) {
                                if ((startX - x) > scrollSize) {
                                    mWeb.goForward();
                                }
                            }
                        }
                        break;
                }
                // Returns false so the WebView still gets the touch for scrolling and taps.
                return false;
            }
        });
        //点击back回退键
        mWeb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key only on key down and only when there is history. Otherwise
                // it returns false, so the key passes on to the host.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWeb.canGoBack()) {
                            mWeb.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        //WebViewClient主要帮助WebView处理各种通知、请求事件的
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Any URL starting with "http" (https included) loads inside the view; every
                    // other scheme is handed to an outside app as a browsable ACTION_VIEW intent.
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // Loads the URL itself and returns true, so the WebView does not also handle
                    // it.
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    e.printStackTrace();
                    // startActivity throws when no app handles the scheme; the catch turns that
                    // into a toast and still returns true.
                    Toast.makeText(getContext(), "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        });
        // Ignores everything but the URL. A dialog asks first; the "是" choice opens the URL with a
        // browsable ACTION_VIEW intent, and "否" does nothing.
        mWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
                builder.a.e="信息提示";
                builder.a.g="下载将跳转浏览器，是否选择？";
                builder.c("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转浏览器进行下载
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    }
                });
                builder.b("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.e();
            }
        });
        mWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                // The hit test describes the element under the last touch; only plain images and
                // images inside links trigger the save prompt.
                final WebView.HitTestResult hitTestResult = mWeb.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                {
                    AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
                    builder.a.e="提示";
                    builder.a.g="保存图片到本地";
                    builder.c("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //这里执行正常业务逻辑操作
                            DownPicUtil.downPic(hitTestResult.getExtra(),new DownPicUtil.DownFinishListener()
                            {
                                @Override
                                public void getDownPath(String s) {
                                    // Rather than touching the media store here, the path is sent
                                    // in a Message, so the insert and scan run in
                                    // handler.handleMessage on the handler's thread.
                                    Toast.makeText(getContext(),"下载完成",Toast.LENGTH_LONG).show();
                                    Message msg = Message.obtain();
                                    msg.obj = s;
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                    });
                    builder.b("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.a().show();
                }
                // Returns true in every case, so the long press is consumed whether or not a
                // dialog appears.
                return true;
            }
        });

    }
    /**
     * WebFragment_ViewBinding wires the click on R.id.icon to this method, which calls pop().
     */
    @OnClick(R.id.icon)
    public void popUp() {
        pop();
    }


    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_web;
    }

    @Override
    public void onDestroy() {
        // mWeb may already be null because the binding's unbind clears it.
        if (mWeb != null) {
            mWeb.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables JavaScript when the fragment returns to the foreground, undoing onStop.
        if (mWeb != null) {
            mWeb.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWeb != null) {
            mWeb.getSettings().setJavaScriptEnabled(false);
        }
    }

}
