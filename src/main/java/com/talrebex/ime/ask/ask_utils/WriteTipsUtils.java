/*
 * Builds lists of write tips for display. The tips come either from a local asset file or from a
 * backend query, and convert maps query results to WriteListItem entries in the same order.
 */
package com.talrebex.ime.ask.ask_utils;

import android.content.Context;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.ask.home.write.bean.TipsBean;
import com.talrebex.ime.ask.home.write.bean.impl.WriteListItem;

import java.util.ArrayList;
import java.util.List;

public class WriteTipsUtils {
    
    public static List<WriteListItem> convert(List<TipsBean> list) {
        List<WriteListItem> items = new ArrayList<>();
        for (TipsBean item : list) {
            items.add(new WriteListItem(item.getTitle(), item.getContent()));
        }
        return items;
    }
    
    public static List<WriteListItem> getWriteList(Context context) {
        List<WriteListItem> writeTipsList = new ArrayList<>();
        List<String> tips = AssetsUtils.readAssetsStrings(context, "text/write_tips.txt");
        for (int i = 0, size = tips.size(); i < size; i++) {
            // Every line, blank ones included, needs a ';'. The part before the first ';' is the
            // title and the next part is the content; anything after a second ';' is dropped.
            String[] item_str = tips.get(i).split(";");
            writeTipsList.add(new WriteListItem(item_str[0], item_str[1]));
        }
        return writeTipsList;
    }
    
    public interface NetTipsCallback {
        void get(List<TipsBean> list);
    }
    
    public static void getWriteListNet(NetTipsCallback callback) {
        BmobQuery<TipsBean> bmobQuery = new BmobQuery<>();
        bmobQuery.findObjects(new FindListener<TipsBean>() {
            @Override
            public void done(List<TipsBean> list, BmobException e) {
                // On failure the error is only printed and the callback is not called.
                if (e == null) {
                    callback.get(list);
                } else {
                    e.printStackTrace();
                }
            }
        });
    }
}
