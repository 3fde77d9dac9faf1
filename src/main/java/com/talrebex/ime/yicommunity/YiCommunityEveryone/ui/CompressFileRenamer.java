/*
 * Builds the output name for each compressed image from a date-based name seeded with
 * RegisterActivity.avatarFileName, keeping the source's extension.
 */
package com.talrebex.ime.yicommunity.YiCommunityEveryone.ui;

import compress.RenameListener;

import com.luck.picture.lib.utils.DateUtils;

/**
* @Description: 压缩文件重命名
*/
public final class CompressFileRenamer implements RenameListener {
    @Override
    public final String rename(String filePath) {
        // A path without a dot, such as "photo", gets ".jpg"; "img/a.png" keeps ".png".
        int lastIndexOf = filePath.lastIndexOf(".");
        String extName = lastIndexOf != -1 ? filePath.substring(lastIndexOf) : ".jpg";
        return DateUtils.getCreateFileName(RegisterActivity.avatarFileName) + extName;
    }

}
