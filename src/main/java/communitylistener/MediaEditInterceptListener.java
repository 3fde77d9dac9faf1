/*
 * Replaces the picker's built-in editor. It turns the picked media path into a Uri and chooses a
 * new JPEG file in RegisterActivity's sandbox directory. It then starts a UCrop session configured
 * with RegisterActivity's crop options and a Glide-based image engine.
 */
package communitylistener;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.GlideCropImageEngine;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.RegisterActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 点击图片编辑：用 UCrop 裁剪，结果存进沙盒目录。
 */
public class MediaEditInterceptListener implements OnMediaEditInterceptListener {
    private final RegisterActivity activity;

    public MediaEditInterceptListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
        String currentEditPath = currentLocalMedia.getAvailablePath();
        // Paths that PictureMimeType recognizes as content Uris are parsed as they are; any other
        // path is treated as a file path.
        Uri inputUri = PictureMimeType.isContent(currentEditPath) ?
                Uri.parse(currentEditPath) : Uri.fromFile(new File(currentEditPath));
        // The file name comes from DateUtils with the avatar prefix and gets a .jpeg suffix, so
        // each edit writes to its own file in the sandbox.
        Uri destinationUri = Uri.fromFile(
                new File(activity.getSandboxPath(), DateUtils.getCreateFileName(RegisterActivity.avatarFileName) + ".jpeg"));
        UCrop uCrop = UCrop.of(inputUri, destinationUri);
        uCrop.withOptions(RegisterActivity.createCropOptions(activity));
        uCrop.setImageEngine(new GlideCropImageEngine());
        // Starting the session through the fragment with the given request code sends the crop
        // result back to the picker.
        uCrop.startEdit(fragment.getActivity(), fragment, requestCode);
    }
}
