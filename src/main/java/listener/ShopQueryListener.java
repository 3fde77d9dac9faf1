/*
 * Callback for a shop lookup: fills the shop's name, description and address, stores its id and
 * phone on the activity, and loads up to four shop pictures into the carousel pages. It then
 * queries that shop's articles, newest first, and fills the grid. Either failure sends empty
 * message 0 to networkErrorHandler.
 */
package listener;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import com.talrebex.ime.yicommunity.Activity.MyCollectionDetailActivity;
import com.talrebex.ime.yicommunity.Bean.Articles;
import com.talrebex.ime.yicommunity.Bean.ShopInfo;

import imaging.BitmapDownloadListener;

/**
 * 店铺详情查询结果：填写店名、介绍、地址，记下电话 phoneNumber，店铺图片放进轮播图，
 * 再查询该店铺（shopname）的商品填进网格；失败发消息 0。
 */
public class ShopQueryListener extends QueryListener<ShopInfo> {
    public final MyCollectionDetailActivity activity;

    public ShopQueryListener(MyCollectionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ShopInfo shop, BmobException e) {
        if (e != null) {
            activity.networkErrorHandler.sendEmptyMessage(0);
            return;
        }
        activity.objectId = shop.getObjectId();
        activity.shopName.setText(shop.getShopname());
        activity.shopDes.setText(shop.getShopdes());
        activity.shopAddress.setText(shop.getAddress());
        // A missing phone becomes an empty string, so phoneNumber is never null after a successful
        // lookup.
        activity.phoneNumber = shop.getTell() == null ? "" : shop.getTell();
        BmobFile[] pics = {shop.getPic1(), shop.getPic2(), shop.getPic3(), shop.getPic4()};
        for (int i = 0; i < pics.length; i++) {
            if (pics[i] != null) {
                // Copied into a final local so each callback writes to its own page, e.g. a shop
                // with only pic1 and pic3 fills pages 0 and 2.
                int page = i;
                List<Bitmap> picture = new ArrayList<>();
                BitmapDownloadListener.load(pics[i].getUrl(), picture, () -> {
                    // A null first entry leaves that page's image as it was.
                    if (picture.get(0) != null) {
                        activity.pageImages.get(page).setImageBitmap(picture.get(0));
                    }
                });
            }
        }
        BmobQuery<Articles> query = new BmobQuery<>();
        query.order("-createdAt");
        query.addWhereEqualTo("shopname", shop.getShopname());
        query.findObjects(new FindListener<Articles>() {
            @Override
            public void done(List<Articles> list, BmobException e) {
                if (e != null) {
                    activity.networkErrorHandler.sendEmptyMessage(0);
                    return;
                }
                activity.articles.addAll(list);
                for (Articles articles : list) {
                    // A null placeholder is added first so each article's picture lands at its own
                    // index in bitmaps, matching its position in articles, whatever order the
                    // downloads finish in.
                    int index = activity.bitmaps.size();
                    activity.bitmaps.add(null);
                    List<Bitmap> picture = new ArrayList<>();
                    // An article without Pic1 passes a null URL; if the list stays empty the
                    // placeholder remains null.
                    BitmapDownloadListener.load(articles.getPic1() == null ? null : articles.getPic1().getUrl(),
                            picture, () -> {
                                if (!picture.isEmpty()) {
                                    activity.bitmaps.set(index, picture.get(0));
                                }
                                activity.articleAdapter.notifyDataSetChanged();
                            });
                }
                // Redraws right away with placeholders; each finished download redraws again.
                activity.articleAdapter.notifyDataSetChanged();
            }
        });
    }
}
