/*
 * Shows the sign-up form and its avatar picker. When camera permission is granted, tapping the
 * avatar opens PictureSelector for a single image, wired to CompressFileEngineImpl,
 * CropFileEngineImpl and a sandbox engine; the result goes to AvatarResultListener. Without the
 * permission, tapping shows a dialog asking for it. The register button checks the three text
 * fields in order, then either signs the user up directly or first uploads the avatar file. The
 * static avatarFileName is set just before the picker opens, and CompressFileRenamer reads it to
 * name the compressed files.
 */
package com.talrebex.ime.yicommunity.YiCommunityEveryone.ui;

import compress.ImageCompressor;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.bmob.v3.datatype.BmobFile;

import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;
import com.talrebex.ime.ime.DB_WriteRead.CameraAuthorizeListener;
import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import dialoglistener.CloseDialogListener;

import engine.GlideEngine;

import java.io.File;
import java.util.ArrayList;

import communitylistener.AvatarResultListener;
import communitylistener.MediaEditInterceptListener;
import communitylistener.SignUpListener;
import communitylistener.AvatarUploadListener;

import sandbox.MediaSandboxEngine;

public class RegisterActivity extends AppCompatActivity {
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText phoneInput;
    public ImageView avatarView;
    public Button registerButton;
    /**
     * RegisterActivityHandler uses this activity as the context for its toasts and for saving the
     * points record. The field is null until the end of onCreate.
     */
    public RegisterActivityHandler handler;

    /**
     * Both ratios go unchanged into UCrop.Options.withAspectRatio through createCropOptions.
     */
    public final int cropRatioX = -1;
    public final int cropRatioY = -1;

    /**
     * Holds a single path, read as selectedPaths[0] when registering with an avatar; this class
     * only ever reads it.
     */
    public final String[] selectedPaths = new String[1];
    /**
     * Set to this in onCreate, so the anonymous click listener can refer to the activity where
     * this would mean the listener itself.
     */
    public RegisterActivity activity;
    public String username;
    public String password;
    public String phoneNumber;
    /**
     * Starts empty, and while it is empty the register button signs up without uploading an
     * avatar.
     */
    public String avatarPath = "";
    /**
     * Set on each avatar tap to the username text plus a fixed suffix, so "tom" gives
     * "tomuser_avatar_". It stays null until the first tap.
     */
    public static String avatarFileName;

    /**
     * Built anew for each crop. Output goes to this activity's Sandbox folder, dragging does not
     * snap back to center, skipping crops in a multi-crop batch is forbidden, and zoom is allowed
     * up to 100 times.
     */
    public static UCrop.Options createCropOptions(RegisterActivity activity) {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(activity.cropRatioX, activity.cropRatioY);
        options.setCropOutputPathDir(activity.getSandboxPath());
        options.isCropDragSmoothToCenter(false);
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100);
        return options;
    }

    /**
     * Returns the absolute path of a Sandbox folder under the app's external files directory,
     * creating the folder when it is absent. The trailing separator lets UCrop place crop output
     * files directly inside it.
     */
    public final String getSandboxPath() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Holds no activity reference. For each batch of source Uris it launches an ImageCompressor
     * that names its outputs with CompressFileRenamer.
     */
    public static final class CompressFileEngineImpl implements CompressFileEngine {
        @Override
        public final void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            ImageCompressor.Builder builder = new ImageCompressor.Builder(context);
            builder.load(source);
            // The compressor reports through CompressResultCallback, which answers
            // PictureSelector's call with a path or null for each source.
            builder.compressListener = new CompressResultCallback(call);
            builder.ignoreSize = 100;
            builder.renameListener = new CompressFileRenamer();
            builder.launch();
        }
    }

    /**
     * Declared as an inner class because it passes the enclosing activity to createCropOptions to
     * get the sandbox path.
     */
    public final class CropFileEngineImpl implements CropFileEngine {
        @Override
        public final void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = createCropOptions(RegisterActivity.this);
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new GlideCropImageEngine());
            // The crop screen is launched for a result on behalf of fragment, using the given
            // requestCode.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any listener is attached, since the listeners reach the activity through
        // this field.
        activity = this;
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.yce_activity_register);
        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_pwd);
        phoneInput = findViewById(R.id.et_user_mobilephonenumber);
        avatarView = findViewById(R.id.reg_head);
        registerButton = findViewById(R.id.reg_now);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only CAMERA is checked. If it is granted the picker opens; otherwise the
                // permission dialog is shown.
                if (XXPermissions.isGranted(activity, new String[]{"android.permission.CAMERA"})) {
                    // Refreshed from the current username on every tap, so a username typed later
                    // changes the names of later compressed files.
                    avatarFileName = activity.usernameInput.getText().toString() + "user_avatar_";
                    // Selects one image from the gallery. It is compressed and cropped through
                    // this activity's engines and copied by MediaSandboxEngine; edit requests go
                    // to MediaEditInterceptListener, and the final selection goes to
                    // AvatarResultListener.
                    PictureSelector.create((Context) activity)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.InstanceHolder.instance)
                            .setSelectionMode(1)
                            .isOpenClickSound(true)
                            .setCompressEngine(new RegisterActivity.CompressFileEngineImpl())
                            .setCropEngine(activity.new CropFileEngineImpl())
                            .isCameraRotateImage(true)
                            .isMaxSelectEnabledMask(true)
                            .setSandboxFileEngine(new MediaSandboxEngine())
                            .setEditMediaInterceptListener(new MediaEditInterceptListener(activity))
                            .forResult(new AvatarResultListener(activity));
                } else {
                    // The positive button's listener receives this click listener itself
                    new AlertDialog.Builder(activity)
                            .setTitle("我们将要索取一些权限！")
                            .setMessage("我们将索取你的文件存储权限和调用摄像头权限，目的是为了在你的相册中和用手机摄像头选取您注册时的头像贴，如果你拒绝该权限，你将无法访问相册并设置你的头像。")
                            .setPositiveButton("授权", new CameraAuthorizeListener(3, this))
                            .setNegativeButton("关闭", new CloseDialogListener(2))
                            .setCancelable(false).show();
                }
            }
        });

        // Fields are checked in the order username, password, phone, and only the first empty one
        // is reported. For example, an empty password and an empty phone show only the password
        // toast.
        registerButton.setOnClickListener(v -> {
            username = usernameInput.getText().toString();
            password = passwordInput.getText().toString();
            phoneNumber = phoneInput.getText().toString();
            if (username.isEmpty()) {
                toast("用户名为空");
            } else if (password.isEmpty()) {
                toast("密码为空");
            } else if (phoneNumber.isEmpty()) {
                toast("电话号码为空");
            } else if (avatarPath.isEmpty()) {
                // No avatar chosen: sign up directly
                MyUser user = new MyUser();
                // The phone number fills both the mobile number and the tell field. Sex and
                // description get fixed defaults: undisclosed, and a text saying the user left no
                // information.
                user.setMobilePhoneNumber(phoneNumber);
                user.setUsername(username);
                user.setTell(phoneNumber);
                user.setSex("保密");
                user.setDes("这家伙很懒，啥信息都没留下！");
                user.setPassword(password);
                // SignUpListener receives the sign-up result together with this activity.
                user.signUp(new SignUpListener(activity));
            } else {
                // Upload the chosen avatar first
                avatarPath = selectedPaths[0];
                toast("注册中请稍等...");
                // uploadblock reports to AvatarUploadListener, which is handed this same BmobFile
                // instance.
                BmobFile bmobFile = new BmobFile(new File(avatarPath));
                // The upload runs in blocks, and AvatarUploadListener gets the activity along with
                // the file being uploaded.
                bmobFile.uploadblock(new AvatarUploadListener(activity, bmobFile));
            }
        });

        // The handler exists only from this point on; before it, handler is null.
        handler = new RegisterActivityHandler(this);
    }

    /**
     * Short toast helper used for the validation messages and the upload progress message.
     */
    public final void toast(String string) {
        Toast.makeText(RegisterActivity.this, string, Toast.LENGTH_SHORT).show();
    }
}
