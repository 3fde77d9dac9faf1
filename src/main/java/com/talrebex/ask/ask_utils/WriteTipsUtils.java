/*
 * Supplies writing tips either from the bundled asset file or from Bmob. convert maps the server
 * beans into the same WriteListItem type that the asset path produces.
 */
package com.talrebex.ask.ask_utils;

import android.content.Context;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ask.home.write.bean.TipsBean;
import com.talrebex.ask.home.write.bean.impl.WriteListItem;

import java.util.ArrayList;
import java.util.List;

public class WriteTipsUtils {
    public interface NetTipsCallback{
        void get(List<TipsBean> list);
    }
    public static List<WriteListItem> getWriteList(Context context){
        List<WriteListItem> writeListItems = new ArrayList<>();
        //从文件读取
        List<String> tips = AssetsUtils.readAssetsStrings(context,"text/write_tips.txt");
        String[] tipList;
        for (int i =0,tipSize=tips.size();i<tipSize;i++){
            // Each line must contain at least one ';': text before it is the title and text after
            // it is the content, and anything after a second ';' is dropped.
            tipList = tips.get(i).split(";");
            writeListItems.add(new WriteListItem(tipList[0],tipList[1]));
        }
        return writeListItems;
    }

    public static void getWriteListNet(NetTipsCallback callback){
        // No conditions are added, so the query returns TipsBean rows without filtering.
        BmobQuery<TipsBean> query = new BmobQuery<>();
        query.findObjects(new FindListener<TipsBean>() {
            @Override
            public void done(List<TipsBean> list, BmobException e) {
                if (e == null){
                    callback.get(list);
                }else {
                    // On failure the callback is never called, so callers receive nothing rather
                    // than null.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the input order, with the title first and the content second, matching getWriteList.
     */
    public static List<WriteListItem> convert(List<TipsBean> list){
        List<WriteListItem> writeListItems = new ArrayList<>();
        for (TipsBean bean : list){
            writeListItems.add(new WriteListItem(bean.getTitle(),bean.getContent()));
        }
        return writeListItems;
    }
}
