/*
 * Middle step of registration. After the avatar file upload, it builds a MyUser from the phone
 * number, username and password held by RegisterActivity, adds default profile values and the
 * uploaded file's URL, and signs up with SignUpListener. An upload error ends the chain with a
 * toast, and no account is created.
 */
package communitylistener;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.RegisterActivity;

/**
 * 头像上传结果：上传成功后带着头像地址注册。
 */
public class AvatarUploadListener extends UploadFileListener {
    private final RegisterActivity activity;
    private final BmobFile bmobFile;

    public AvatarUploadListener(RegisterActivity activity, BmobFile bmobFile) {
        this.activity = activity;
        this.bmobFile = bmobFile;
    }

    @Override
    public void done(BmobException e) {
        if (e == null) {
            MyUser user = new MyUser();
            user.setMobilePhoneNumber(activity.phoneNumber);
            user.setUsername(activity.username);
            // The same phone number fills both the login mobile field and the tell profile field.
            user.setTell(activity.phoneNumber);
            user.setSex("保密");
            user.setDes("这家伙很懒，啥信息都没留下！");
            user.setPassword(activity.password);
            // The file URL is read only on the success branch, after the upload has completed.
            user.setHead(bmobFile.getFileUrl());
            user.signUp(new SignUpListener(activity));
        } else {
            activity.toast("头像上传失败：" + e.getMessage());
        }
    }
}
