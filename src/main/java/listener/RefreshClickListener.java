/*
 * Refresh button of the study section: empties the article and bitmap lists, redraws the now-empty
 * list, then asks the activity to query articles again.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.More_Third_Terms;

/**
 * 学习专区刷新：清空已显示的文章和图片，重新查询。
 */
public class RefreshClickListener implements View.OnClickListener {
    public final More_Third_Terms activity;

    public RefreshClickListener(More_Third_Terms activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.articles.clear();
        activity.bitmaps.clear();
        activity.adapter.notifyDataSetChanged();
        activity.queryArticles();
    }
}
