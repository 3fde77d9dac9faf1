/*
 * Fills LY_Study_ArticlesDetailActivity from a queried Articles record and stores price, view
 * count and the first picture URL on the activity. It then starts one download for each non-null
 * picture. Each finished download appends to activity.bitmaps and posts message 1 to imageHandler,
 * so the handler gets one message per picture; a query error posts 0 and fills nothing.
 */
package handlers;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.talrebex.ime.yicommunity.Activity.LY_Study_ArticlesDetailActivity;
import com.talrebex.ime.yicommunity.Bean.Articles;

import imaging.BitmapDownloadListener;

/**
 * 文章详情查询结果：填写标题、价格、内容、阅读数、类型、作者，记下 price、picUrl、orderNum，
 * 再逐张下载图片进 bitmaps（每张发一次消息 1）；失败发消息 0。
 */
public class ArticleDetailCallback extends QueryListener<Articles> {
    public final LY_Study_ArticlesDetailActivity activity;

    public ArticleDetailCallback(LY_Study_ArticlesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(Articles articles, BmobException e) {
        if (e != null) {
            activity.imageHandler.sendEmptyMessage(0);
            return;
        }
        activity.titleView.setText(articles.getStrTitle());
        activity.moneyView.setText("\uD83D\uDC8E " + articles.getPrice());
        activity.descView.setText(articles.getArticlesdes());
        activity.countView.setText("阅读：" + articles.getNum() + "次");
        // String.valueOf matters here, because passing a bare int to setText is treated as a
        // string resource id.
        activity.typeView.setText(String.valueOf(articles.getType()));
        activity.authorView.setText(articles.getArticleAuthor());
        activity.price = articles.getPrice();
        activity.orderNum = articles.getNum();
        if (articles.getPic1() != null) {
            activity.picUrl = articles.getPic1().getUrl();
        }
        // Downloads finish in any order, so bitmaps fills in arrival order, not pic1-to-pic4
        // order; for example, if pic2 finishes first it lands at index 0.
        for (BmobFile pic : new BmobFile[]{articles.getPic1(), articles.getPic2(), articles.getPic3(), articles.getPic4()}) {
            if (pic != null) {
                BitmapDownloadListener.load(pic.getUrl(), activity.bitmaps, () -> activity.imageHandler.sendEmptyMessage(1));
            }
        }
    }
}
