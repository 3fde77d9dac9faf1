/*
 * Shows WebView load progress, from 0 to 100, on the static progress bar in
 * WebActivity_LY_WebSite.
 */
package ha;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrebex.ime.yicommunity.Activity.WebActivity_LY_WebSite;

/**
 * 加载进度显示在进度条上，加载完毕后隐藏进度条。
 */
public class WebChromeClientImpl extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (WebActivity_LY_WebSite.progressBar != null) {
            WebActivity_LY_WebSite.progressBar.setProgress(newProgress);
            // At 100 the bar is GONE; any lower value, such as 40 when the next page starts
            // loading, shows it again.
            WebActivity_LY_WebSite.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
