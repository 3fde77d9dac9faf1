/*
 * Loads the customer service picture. When the query succeeds and its first record has a picture,
 * it downloads that picture and shows it in customerImage; otherwise it shows a toast.
 */
package handlers;

import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.yicommunity.Activity.CustomerServiceActivity;
import com.talrebex.ime.yicommunity.Bean.ServicePic;

import imaging.BitmapDownloadListener;

/**
 * 客服图片查询结果：下载第一条记录的图片，显示在 customerImage。
 */
public class ServicePicQueryCallback extends FindListener<ServicePic> {
    public final CustomerServiceActivity activity;

    public ServicePicQueryCallback(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ServicePic> list, BmobException e) {
        if (e != null || list.isEmpty() || list.get(0).getPic() == null) {
            Toast.makeText(activity, "暂无客服图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh list for each query means the single download lands at index 0; if decoding
        // fails that entry is null and setImageBitmap receives null, leaving the view empty.
        List<Bitmap> bitmaps = new ArrayList<>();
        BitmapDownloadListener.load(list.get(0).getPic().getUrl(), bitmaps,
                () -> activity.customerImage.setImageBitmap(bitmaps.get(0)));
    }
}
