/*
 * Fills LY_Notice_DetialActivity from a queried Information record and stores the text and the
 * first picture URL on the activity. It then downloads each non-null picture into bitmaps, posting
 * message 1 to imageHandler after each one; a query error posts 0 and fills nothing.
 */
package handlers;

import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.LY_Notice_DetialActivity;
import com.talrebex.ime.yicommunity.Bean.Information;

import imaging.BitmapDownloadListener;

/**
 * 公告详情查询结果：填写内容和积分，记下 noticeText、picUrl，再逐张下载图片进 bitmaps
 * （每张发一次消息 1）；失败发消息 0。
 */
public class NoticeDetailCallback extends QueryListener<Information> {
    public final LY_Notice_DetialActivity activity;

    public NoticeDetailCallback(LY_Notice_DetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(Information info, BmobException e) {
        if (e != null) {
            activity.imageHandler.sendEmptyMessage(0);
            return;
        }
        activity.noticeText = info.getInfoDes();
        activity.descView.setText(info.getInfoDes());
        ((TextView) activity.findViewById(R.id.tv_ad_detail_money)).setText("\uD83D\uDC8E " + info.getInfoMoney());
        if (info.getPic1() != null) {
            activity.picUrl = info.getPic1().getUrl();
        }
        // Null pictures are skipped; for example, a notice with only pic1 and pic3 sends two
        // messages and adds two entries to bitmaps.
        for (BmobFile pic : new BmobFile[]{info.getPic1(), info.getPic2(), info.getPic3(), info.getPic4()}) {
            if (pic != null) {
                BitmapDownloadListener.load(pic.getUrl(), activity.bitmaps, () -> activity.imageHandler.sendEmptyMessage(1));
            }
        }
    }
}
