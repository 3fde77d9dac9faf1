/*
 * Hands download links from the page to another app through an ACTION_VIEW intent for the URL, and
 * shows a toast instead of crashing when no app can handle it.
 */
package ha;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.talrebex.ime.yicommunity.Activity.WebActivity_LY_WebSite;

/**
 * 网页里的下载链接交给系统（浏览器）下载。
 */
public class WebDownloadListener implements DownloadListener {
    public final WebActivity_LY_WebSite activity;

    public WebDownloadListener(WebActivity_LY_WebSite activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Only the URL is passed on; user agent, content disposition, MIME type and length are
            // ignored.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以下载的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
