/*
 * Picker callback for the registration avatar. It takes the first chosen image, stores its path in
 * two RegisterActivity fields, and loads it into the avatar view with Glide.
 */
package communitylistener;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.RegisterActivity;

import java.util.ArrayList;

/**
 * 选好头像：记下文件路径（注册时上传），并显示在头像框里。
 */
public class AvatarResultListener implements OnResultCallbackListener<LocalMedia> {
    private final RegisterActivity activity;

    public AvatarResultListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // An empty result keeps the previous choice.
        if (result.isEmpty()) return;
        LocalMedia media = result.get(0);
        // 压缩后的文件，没有压缩时用原文件
        String path = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
        // Slot 0 of selectedPaths holds the avatar; avatarPath keeps the same path for later use.
        activity.selectedPaths[0] = path;
        activity.avatarPath = path;
        Glide.with(activity).load(path).into(activity.avatarView);
    }

    /**
     * Cancelling changes nothing, so any earlier avatar choice stays.
     */
    @Override
    public void onCancel() {
    }
}
