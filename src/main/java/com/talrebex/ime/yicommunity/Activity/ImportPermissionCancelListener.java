package com.talrebex.ime.yicommunity.Activity;

import imaging.BitmapDownloadListener;

/**
 * 学习专区列表的封面下载：图片按下载顺序进 bitmaps，随后刷新网格。
 */
public class ImportPermissionCancelListener extends BitmapDownloadListener {
    public ImportPermissionCancelListener(More_Third_Terms activity) {
        super(activity.bitmaps, () -> activity.adapter.notifyDataSetChanged());
    }
}
