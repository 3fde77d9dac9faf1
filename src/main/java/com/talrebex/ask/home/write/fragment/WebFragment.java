/*
 * Shows the URL passed in under KEY_URL in a WebView with JavaScript, DOM storage, file access, a
 * wide viewport and hidden zoom controls. Horizontal swipes wider than half the screen, and the
 * back key, move through the page history. Links that are not http are handed to other apps, and
 * downloads go to a browser after confirmation. Long-pressing an image offers to save it; the
 * saved path travels through the Handler, which adds the file to the media store and requests a
 * scan. JavaScript is switched on in onResume and off in onStop, and the WebView is destroyed in
 * onDestroy.
 */
package com.talrebex.ask.home.write.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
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

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.DownPicUtil;
import com.talrebex.ime.R;

import java.io.FileNotFoundException;
import java.util.Objects;

public class WebFragment extends BaseFragmentation {

    /**
     * Argument key read in onBindView; the fragment must be created with arguments containing it.
     */
    public static final String KEY_URL = "url";
    private String mUrl = null;
    @BindView(R.id.web)
    WebView mWeb;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    /**
     * Set on ACTION_DOWN and compared with the X of ACTION_UP to detect a swipe.
     */
    private int startX; // 手指按下时的X坐标
    /**
     * Stays 0 until onBindView sets it to half the screen width.
     */
    private int scrollSize = 0; // 手指拖动时 需要滑动大于这个值才认为是我们期望的
    // 接收消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the String path of a saved image file.
            super.handleMessage(msg);
            // 通知图库更新
            String path = (String) msg.obj;
            // The file name is the text after the last slash. For example, "/sdcard/pics/a.jpg"
            // gives "a.jpg", and a path with no slash yields itself.
            String[] split = path.split("/");
            String fileName = split[split.length - 1];
            try {
                // A missing file is only printed, and the scan broadcast below is still sent.
                MediaStore.Images.Media.insertImage(Bmob.getApplicationContext().getContentResolver(), path, fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bmob.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
    };

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_web;
    }

    @OnClick(R.id.icon)
    void popUp() {
        pop();
    }

    @Override
    protected void onBindView(View rootView) {
        // requireNonNull throws if the fragment has no arguments; a missing key gives a null URL.
        mUrl = Objects.requireNonNull(getArguments()).getString(KEY_URL);
        mWeb.loadUrl(mUrl);
        DisplayMetrics metric = getResources().getDisplayMetrics();   //获取界面分辨率信息（窗口大小）
        // For example, a screen 1080 pixels wide gives a threshold of 540.
        scrollSize = metric.widthPixels / 2;  //滑动值为屏幕宽度的1/2
        mWeb.setFocusable(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // 跳转url,使用Webview打开而不是打开单独浏览器
                return false;
            }
        });
        final WebSettings mWebSettings = mWeb.getSettings();
        // 设置WebView支持JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        // 让JavaScript可以自动打开windows
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用DOM存储
        mWebSettings.setDomStorageEnabled(true);
        // 设置可以访问文件
        mWebSettings.setAllowFileAccess(true);
        // 设置预加载渲染优先
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置加载速度，缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置整个网页可缩放，即在webView中显示整个网页
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置内置缩放控件
        mWebSettings.setBuiltInZoomControls(true);
        // 隐藏缩放控件
        mWebSettings.setDisplayZoomControls(false);
        // The listener returns false, so the WebView still receives every touch for scrolling and
        // clicks.
        mWeb.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    int endX = (int) event.getX();
                    // 横向滑动超过阈值时前进或后退
                    if (endX > startX && mWeb.canGoBack()) {
                        if ((endX - startX) > scrollSize) {
                            mWeb.goBack();
                        }
                    } else if (endX < startX && mWeb.canGoForward()) {
                        if ((startX - endX) > scrollSize) {
                            mWeb.goForward();
                        }
                    }
                    break;
            }
            return false;
        });
        mWeb.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press causes one goBack. Returning true only
                // when there is history lets the back key fall through to the fragment otherwise.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
                        mWeb.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Any URL starting with "http" also covers "https", so only other schemes such
                    // as tel: or mailto: reach the intent branch.
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // startActivity throws when no app handles the scheme; the catch below
                        // shows a toast instead.
                        startActivity(intent);
                        return true;
                    }
                    // http(s) links are loaded in this WebView, and returning true tells it the
                    // load was handled here.
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                    // Returning true also on failure stops the WebView from trying to load the
                    // unsupported scheme itself.
                    return true;
                }
            }
        });
        // Downloads are not handled in the app. After confirmation, the URL is opened with a
        // browsable VIEW intent; choosing no does nothing.
        mWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //调用系统自带的浏览器下载
                new AlertDialog.Builder(getContext()).setTitle("信息提示")
                        .setMessage("下载将跳转浏览器，是否选择？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                startActivity(intent);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消下载
                    }
                }).show();
            }
        });
        mWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element under the last touch.
                final WebView.HitTestResult hitTestResult = mWeb.getHitTestResult();
                //hitTestResult.getType()获取用户点击的类型；等于5，8的时候，就认定是用户长按了图片
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    // The saved path is passed to the handler, whose handleMessage registers it
                    // with the media store.
                    builder.setPositiveButton("确认", (dialog, which) -> DownPicUtil.downPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                        @Override
                        public void getDownPath(String s) {
                            Toast.makeText(getContext(), "下载完成", Toast.LENGTH_LONG).show();
                            Message msg = Message.obtain();
                            msg.obj = s;
                            handler.sendMessage(msg);
                        }
                    }));
                    builder.setNegativeButton("取消", (dialog, which) -> {
                    });
                    // 显示
                    builder.create().show();
                }
                // Every long press is consumed, even when no image was hit, so the WebView's own
                // long-press handling never runs.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWeb is null before binding and after the view binding's unbind clears it.
        if (mWeb != null) {
            mWeb.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWeb != null) {
            // JavaScript stays off while the fragment is stopped and is turned back on in
            // onResume.
            mWeb.getSettings().setJavaScriptEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy and must not be touched afterwards.
        if (mWeb != null) mWeb.destroy();
        super.onDestroy();
    }
}
