/*
 * Keeps link navigation inside the same WebView and, when any page finishes, closes the loading
 * dialog held in WebActivity_LY_WebSite's static helper.
 */
package ha;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrebex.ime.yicommunity.Activity.WebActivity_LY_WebSite;

import helper.ActivityHelper;

/**
 * 网页内的链接在本页打开；页面加载完毕后关闭加载框。
 */
public class SportWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView the app has handled the URL; loading it here is what keeps
        // it in-app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (WebActivity_LY_WebSite.helper != null) {
            ActivityHelper.dismiss(WebActivity_LY_WebSite.helper.dialog);
        }
    }
}
