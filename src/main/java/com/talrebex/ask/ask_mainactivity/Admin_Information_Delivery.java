/*
 * Lets a logged-in user publish an article: two spinners set a category code and a points value,
 * one image is picked through PictureSelector, cropped or edited with UCrop and compressed, and
 * the send button uploads that image before saving the article record. The picker's result,
 * arriving through forResult or onSelectFinish, is parsed by analyticalSelectResults into
 * select_path, size and the adapter list. The send handler reads that state to upload the first
 * compressed file as a BmobFile, and only when that upload succeeds does insertObject save an
 * Articles object. The static user_upload_pic_name is set each time edite_picture opens the
 * gallery, and the rename and edit steps read it later, so the gallery must be opened through that
 * method.
 */
package com.talrebex.ask.ask_mainactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrebex.ime.yicommunity.Bean.Articles;
import com.talrebex.ime.yicommunity.PictureSelectorActivity.FullyGridLayoutManager;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.immersive.ImmersiveManager;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import adapter.GridImageAdapter;
import compress.CompressListener;
import compress.ImageCompressor;
import compress.RenameListener;
import engine.GlideEngine;

/**
 * Implementing IBridgePictureBehavior lets the picture library hand a finished selection to
 * onSelectFinish on this activity, in addition to the forResult callback set in edite_picture.
 */
public class Admin_Information_Delivery extends AppCompatActivity implements IBridgePictureBehavior {
    /**
     * Number of media items in the latest selection result; analyticalSelectResults keeps it equal
     * to selection_uer, and onCreate rebuilds it after a restore.
     */
    private int size = 0;
    ProgressDialog dialog = null;
    private Context mContext;
    private GridView publishGridView;
    /**
     * The adapter's selectMax is set to maxSelectNum + maxSelectVideoNum, which is 1 + 1 = 2,
     * while the gallery itself is opened with selection mode 1.
     */
    private int maxSelectNum = 1;
    private int maxSelectVideoNum = 1;
    /**
     * Passed to GridImageAdapter when it is built; it is refilled from the saved state when the
     * activity is recreated.
     */
    private ArrayList<LocalMedia> mData = new ArrayList<>();
    /**
     * Holds getCompressPath values from the latest result. An entry can be null, which is why the
     * upload checks index 0 for null before building a file from it.
     */
    private List<String> select_path = new ArrayList<>();
    private GridImageAdapter mAdapter;
    private int selection_uer = 0; //总共选择图片的次数, 也就是select_path的size，但是
    //为了方便接下来的调用，我把他用selection_user统计出来。
    private EditText et_atricles_title; //文章标题
    private EditText et_articles_des; //文章主体内容
    private String str_articles_des; //文章主体内容，str类型
    private String str_articles_title;  //文章标题内容，str类型
    private String str_pic1; //封面图片，用户只有一张封面图哈
    private TextView tv_send_articles; //发布文章按钮。
    private TextView tv_cancle;
    /**
     * Static because the static nested ImageFileCompressEngine reads it in rename. edite_picture
     * sets it before the gallery opens, and the edit destination uses it too.
     */
    private static String user_upload_pic_name;
    private BmobUser user;
    /**
     * Category code sent with the article: 单字学习 gives 1, 词组学习 gives 2, 综合学习 gives 3, and 滚动播放 or
     * no selection gives 0.
     */
    private int select_type = 0; //学习专区类型选择的数值。
    /**
     * Points value sent with the article; it equals the selected spinner position, from 0 to 5.
     */
    private int select_integral = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getContext returns this, so it can be called before super.onCreate;
        // setTranslucentStatusBar later casts mContext back to Activity.
        mContext = getContext();
        super.onCreate(savedInstanceState);
        setContentView(com.talrebex.ime.R.layout.ask_admin_informationlayout_delivery_layout);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();   //隐藏actionbar
        }
        spinner_word_select = (Spinner) findViewById(com.talrebex.ime.R.id.sp_word_select);
        spinner_articles_integral_select = (Spinner) findViewById(com.talrebex.ime.R.id.sp_articles_integral_select);
        adapter_word_select = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, word_select);
        adapter_word_select.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_word_select.setAdapter(adapter_word_select);
        spinner_word_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch matches the label text from word_select, shows a confirmation
                // dialog, and then records the category code.
                if (adapter_word_select.getItem(position).equals("单字学习")){
                    AlertDialog.Builder itemDialog = new AlertDialog.Builder(getContext())
                            .setTitle("ok！").setMessage("你选择了单字学习").setPositiveButton("ok",null);
                    itemDialog.show();
                    select_type = 1;
                }else if (adapter_word_select.getItem(position).equals("词组学习")){
                    AlertDialog.Builder itemDialog = new AlertDialog.Builder(getContext())
                            .setTitle("ok！").setMessage("你选择了词组学习").setPositiveButton("ok",null);
                    itemDialog.show();
                    select_type = 2;
                }else if (adapter_word_select.getItem(position).equals("综合学习")){
                    AlertDialog.Builder itemDialog = new AlertDialog.Builder(getContext())
                            .setTitle("ok！").setMessage("你选择了综合学习").setPositiveButton("ok",null);
                    itemDialog.show();
                    select_type = 3;
                }else if (adapter_word_select.getItem(position).equals("滚动播放")){
                    AlertDialog.Builder itemDialog = new AlertDialog.Builder(getContext())
                            .setTitle("ok！").setMessage("你选择了滚动播放专区").setPositiveButton("ok",null);
                    itemDialog.show();
                    select_type = 0;
                } }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        adapter_articles_integral_select = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, articles_integral);
        adapter_articles_integral_select.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_articles_integral_select.setAdapter(adapter_articles_integral_select);
        spinner_articles_integral_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The positions line up with articles_integral, which has six entries, so position
                // n stores n. For example, picking the fifth entry (position 4) stores 4.
                switch (position) {
                    case 0:
                        select_integral = 0;break;
                    case 1:
                        select_integral = 1;break;
                    case 2:
                        select_integral = 2;break;
                    case 3:
                        select_integral = 3;break;
                    case 4:
                        select_integral = 4;break;
                    case 5:
                        select_integral = 5;break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        RecyclerView mRecyclerView = findViewById(com.talrebex.ime.R.id.publishGridView);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(this));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // Turning off change animations stops item refreshes from cross-fading when
            // analyticalSelectResults sends its range-removed and range-inserted notifications.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // 为了展示效果添加分割线处理
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
                4, DensityUtil.dip2px(this, 8), false));
        // The adapter gets mData here; after this point the code reads and changes the adapter's
        // contents through mAdapter.list.
        mAdapter = new GridImageAdapter(getContext(), mData);
        // This limit also decides, in analyticalSelectResults, whether one extra row is reported
        // as removed.
        mAdapter.selectMax = maxSelectNum + maxSelectVideoNum;
        mRecyclerView.setAdapter(mAdapter);

        // mData is restored under the same "selectorList" key that onSaveInstanceState
        // writes; select_path, size and selection_uer are rebuilt from it.
        if (savedInstanceState != null) {
            ArrayList<LocalMedia> selectList
                    = savedInstanceState.getParcelableArrayList("selectorList");
            if (selectList != null) {
                mData.clear();
                mData.addAll(selectList);
                for (LocalMedia media : selectList) {
                    // Only compressed paths are rebuilt from the restored items, so a restored
                    // item with no compressed path adds null and is rejected at upload time.
                    select_path.add(media.getCompressPath());
                }
                selection_uer = select_path.size();
                size = selection_uer;
            }
        }

        // A tap on an image opens the preview at that position; openPicture starts the
        // login-checked gallery flow.
        mAdapter.onItemClickListener = new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 预览视频、图片
                preview_selected_picture(position);
            }

            @Override
            public void openPicture() {
                //打开图片选择框：
                edite_picture();
            }
        };

        //初始化控件
        intiView();

    }
    //初始化控件
    private void intiView() {
        et_atricles_title = (EditText) findViewById(com.talrebex.ime.R.id.et_articles_title);
        et_articles_des = (EditText) findViewById(com.talrebex.ime.R.id.et_articles_des);
        tv_send_articles = (TextView) findViewById(com.talrebex.ime.R.id.tv_send_articles);
        tv_cancle = (TextView) findViewById(com.talrebex.ime.R.id.tv_cancle);
        // The current user is read once when the screen is set up. edite_picture refuses to open
        // the gallery while it is null, and the upload callback uses its username as the author.
        BmobUser bmobUser = BmobUser.getCurrentUser();
        user = bmobUser;
        findViewById(com.talrebex.ime.R.id.tv_send_articles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击发布按钮后经过的数据处理
                str_articles_des = et_articles_des.getText().toString(); //获取文章主体内容
                str_articles_title = et_atricles_title.getText().toString(); //获取文章标题 内容
                // An image is always needed, while text is optional. Empty text with no image
                // gives the first toast, and text "abc" with no image gives the second. An image
                // with empty text goes on to upload with an empty description.
                if (str_articles_des.length() < 1 && size == 0) {
                    toast("将要发布的文字内容为空，请重新输入。");
                } else if (select_path.size() == 0){
                    toast("你没有选择图片。");
                } else {
                    // The button stays disabled while the asynchronous upload and save run. Each
                    // failure path turns it back on, and success closes the screen.
                    tv_send_articles.setEnabled(false);
                    //上传数据到数据库：
                    tv_send_articles_database();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    // 选择或拍照的结果
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // 结果回调
        select_path.clear();
        // Reset together with select_path, so that a new pick replaces the earlier one instead of
        // adding to it.
        selection_uer = 0;
        for (LocalMedia media : result) {
            // Some results arrive with zero width or height. These are measured from the file,
            // using the image probe or the video probe according to the MIME type.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            // Debug logging of every path and attribute the picker reports for this item; the
            // method does not use these values.
            Log.i("后台输出调试信息", "文件名: " + media.getFileName());
            Log.i("后台输出调试信息", "是否压缩:" + media.isCompressed());
            Log.i("后台输出调试信息", "压缩:" + media.getCompressPath());
            Log.i("后台输出调试信息", "初始路径:" + media.getPath());
            Log.i("后台输出调试信息", "绝对路径:" + media.getRealPath());
            Log.i("后台输出调试信息", "是否裁剪:" + media.isCut());
            Log.i("后台输出调试信息", "裁剪路径:" + media.getCutPath());
            Log.i("后台输出调试信息", "是否开启原图:" + media.isOriginal());
            Log.i("后台输出调试信息", "原图路径:" + media.getOriginalPath());
            Log.i("后台输出调试信息", "沙盒路径:" + media.getSandboxPath());
            Log.i("后台输出调试信息", "水印路径:" + media.getWatermarkPath());
            Log.i("后台输出调试信息", "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i("后台输出调试信息", "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i("后台输出调试信息", "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i("后台输出调试信息", "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i("后台输出调试信息", "文件时长: " + media.getDuration());
            Log.i("后台输出调试信息", "获取已被选中的图片地址…………………………");
            // select_path is cleared before each result, so it holds only the latest pick. The
            // upload reads index 0, the first compressed path collected.
            selection_uer++;
            select_path.add(media.getCompressPath());
            // size follows selection_uer. After a single-item result both are 1, which lets the
            // send handler pass its checks.
            size = selection_uer;
        }
        // The adapter is changed on the UI thread because this method is also reached from picker
        // callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the result size equals selectMax (2 here), one row more than the old list
                // length is reported removed. For example, an old list of 1 reports 2 rows
                // removed. After that the list is replaced and the new items are reported inserted
                // from position 0.
                boolean isAddSameCount = result.size() == mAdapter.selectMax;
                int oldSize = mAdapter.list.size();
                mAdapter.notifyItemRangeRemoved(0, isAddSameCount ? oldSize + 1 : oldSize);
                mAdapter.list.clear();
                mAdapter.list.addAll(result);
                mAdapter.notifyItemRangeInserted(0, result.size());
            }
        });
    }
    /**
     * 配置UCrop裁剪样式
     */
    private UCrop.Options buildOptions() {
        // Shared by the crop engine and the edit interceptor, so both write into the sandbox
        // folder with the same ratio and zoom limits.
        UCrop.Options options = new UCrop.Options();
        // aspect_ratio_x and aspect_ratio_y stay at -1 in this code and are passed here unchanged.
        options.withAspectRatio(aspect_ratio_x, aspect_ratio_y);//指定要使用的预定义宽高比，即希望的图片宽度和高度的比例
        options.setCropOutputPathDir(getSandboxPath()); // 设置裁剪图片可操作的图片存储文件夹位置
        options.isCropDragSmoothToCenter(false); // 不开启图片拖到中心点
        options.isForbidSkipMultipleCrop(true); // 是否禁止多图裁剪跳过
        options.setMaxScaleMultiplier(100); // 设置图片最大放大倍数
        return options;
    }
    //打开裁剪器：
    private void edite_picture() {
        // The upload later needs user.getUsername() for the author and the file-name prefix, so
        // the gallery is not opened without a logged-in user.
        if (user == null) { //文章作者是社区的登录用户
            toast("未登录，请登陆后操作！");
            return;
        }
        //获取图片加以名称：
        user_upload_pic_name = "Learning_Garden_"+user.getUsername();
        // Order of the pipeline: pick an image, crop it through getCropFileEngine, compress it
        // through getCompressFileEngine, then deliver the list to onResult.
        PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())  //设置需要的类型
                .setImageEngine(GlideEngine.InstanceHolder.instance)   //设置加载引擎
                .setSelectionMode(1)  //单选模式
                .isOpenClickSound(true)   //开启选择过程中音效播放
                .setCompressEngine(getCompressFileEngine())  //设置压缩引擎
                .setCropEngine(getCropFileEngine())  //设置裁剪引擎
                .isCameraRotateImage(true) //拍照图片是否进行自动旋转
                .isMaxSelectEnabledMask(true)     //显示最大值遮罩
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override
                    public void onUriToFileAsyncTransform(Context context, String srcPath,
                                                          String mineType, OnKeyValueResultCallbackListener call) {
                        // The result is keyed by the original srcPath, so the library can match
                        // each sandbox copy to its source.
                        if (call != null) {
                            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                        }
                    }
                })
                .setEditMediaInterceptListener(new OnMediaEditInterceptListener() {
                    @Override
                    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
                       //点击图片进行编辑：
                        String currentEditPath = currentLocalMedia.getAvailablePath();
                        // Content URIs are parsed as they are; plain file paths are wrapped with
                        // Uri.fromFile, so UCrop gets a valid Uri in both cases.
                        Uri inputUri = PictureMimeType.isContent(currentEditPath) ?
                                Uri.parse(currentEditPath) : Uri.fromFile(new File(currentEditPath));
                        // Edited output always goes to a new .jpeg in the sandbox folder, named
                        // with the user prefix.
                        Uri destinationUri = Uri.fromFile(
                                new File(getSandboxPath(), DateUtils.getCreateFileName(user_upload_pic_name) + ".jpeg"));
                        UCrop.Options options = buildOptions();
                        options.setHideBottomControls(false);
                        UCrop uCrop = UCrop.of(inputUri, destinationUri);
                        uCrop.withOptions(options);
                        uCrop.startEdit(fragment.getActivity(), fragment, requestCode);   //使用UCrop开启编辑
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //设置返回的结果
                        setTranslucentStatusBar();
                        // Both outcomes restore the translucent status bar first; only a real
                        // result updates select_path and the grid.
                        analyticalSelectResults(result);
                    }

                    @Override
                    public void onCancel() {
                        //取消编辑结果
                        setTranslucentStatusBar();
                        Log.i("后台输出调试信息","PictureSelector Cancel");
                    }
                });
    }

    /**
     * A new engine is made for each gallery opening; the private constructor makes this the only
     * way to create one.
     */
    private ImageFileCompressEngine getCompressFileEngine() {
        return new ImageFileCompressEngine();
    }

    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }
    /**
     * 自定义压缩
     */
    public static class ImageFileCompressEngine implements CompressFileEngine {

        /**
         * Compresses every source Uri. On success the callback maps the source to the compressed
         * file's absolute path; on error it maps the source to null, so the upload's null check
         * can catch it.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {

            ImageCompressor.Builder compress = new ImageCompressor.Builder(context);
            compress.load(source);
            compress.ignoreSize = 200;
            compress.renameListener = new RenameListener() {
                @Override
                public String rename(String filePath) {
                    // The extension is taken from the last dot in the path. "/dcim/photo.png"
                    // keeps ".png", and a path with no dot gets ".jpg".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName(user_upload_pic_name) +  postfix  ;
                }
            };
            compress.compressListener = new CompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    if (callback != null) {
                        callback.onCallback(source, compressFile.getAbsolutePath());

                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (callback != null) {
                        callback.onCallback(source, null);
                    }
                }
            };
            // Called only after ignoreSize and both listeners are set, so every file is renamed
            // and reported through them.
            compress.launch();
        }

        private ImageFileCompressEngine() {
        }
    }

    //自定义裁剪引擎
    public class ImageFileCropEngine implements CropFileEngine {
        private ImageFileCropEngine() {
        }

        /**
         * An inner, non-static class because it calls the activity's buildOptions. The dataSource
         * list is given to UCrop together with the source and destination URIs.
         */
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips the load when the context is no longer valid for a Glide request.
                    if (!ActivityCompatHelper.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context)
                            .load(url)
                            .override(180, 180)
                            .into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Decodes a bitmap capped at the size UCrop asks for. onLoadCleared reports
                    // null to the same callback.
                    RequestBuilder<Bitmap> asBitmap = Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .override(maxWidth, maxHeight);
                    asBitmap.into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(bitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            // Started from the picker's fragment with its requestCode, so the crop result goes
            // back to that fragment.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    private void toast(String ts) {
        Toast.makeText(this, ts, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when the list has items; onCreate reads the same "selectorList" key. The cast
        // expects the adapter's list to be an ArrayList.
        if (mAdapter != null && mAdapter.list != null && mAdapter.list.size() > 0) {
            outState.putParcelableArrayList("selectorList",
                    (ArrayList<LocalMedia>) mAdapter.list);
        }
    }
    public Context getContext() {
        return this;
    }
    /**
     * 自定义沙盒文件夹数据存储路径
     */
    private String getSandboxPath() {
        // A "Sandbox" folder inside the app's external files directory, created on first use. The
        // returned path ends with a separator.
        File externalFilesDir = getContext().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // The status bar is restored before the null check, so it is reset even when no result
        // arrives.
        setTranslucentStatusBar();
        if (result == null) {
            return;
        }
        // RESULT_OK results go through the same parsing as the forResult callback; RESULT_CANCELED
        // is only logged.
        if (result.mResultCode == RESULT_OK) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.mResultData);
            analyticalSelectResults(selectList);
        } else if (result.mResultCode == RESULT_CANCELED) {
            Log.i("后台输出调试信息", "onSelectFinish PictureSelector Cancel");
            setTranslucentStatusBar();
        }
    }
    /**
     * 图片、视频预览
     *
     * @param position
     */
    private void preview_selected_picture(int position) {
        // Opens the preview of the adapter's current list at the tapped position, using Glide as
        // the image engine.
        PictureSelector.create(getContext())
                .openPreview()
                .setImageEngine(GlideEngine.InstanceHolder.instance)
                .setInjectLayoutResourceListener(new OnInjectLayoutResourceListener() {
                    @Override
                    public int getLayoutResourceId(Context context, int resourceSource) {
                        // 2 为预览页布局
                        return resourceSource == 2 ?
                                com.talrebex.ime.R.layout.psa_ps_custom_fragment_preview : 0;
                    }
                })
                .startActivityPreview(position, true, mAdapter.list);
    }
    //滚动选项
    private static final String[] word_select = {"单字学习","词组学习", "综合学习", "滚动播放"};
    /**
     * Values offered by the points spinner; the position and the value are equal.
     */
    private static final Integer[] articles_integral = {0, 1, 2, 3, 4, 5};

    private Spinner spinner_word_select;
    private Spinner spinner_articles_integral_select;

    private ArrayAdapter<String> adapter_word_select;
    private ArrayAdapter<Integer> adapter_articles_integral_select;
    private int aspect_ratio_x = -1;
    private int aspect_ratio_y = -1;

    private void setTranslucentStatusBar() {
        // mContext is this activity, so the cast to Activity holds.
        ImmersiveManager.translucentStatusBar((Activity) mContext, true);
    }

    /**
     * 上传各项信息到数据库
     */
    private void tv_send_articles_database() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard from the decor view's window token before publishing starts.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        toast("发布中...");
        //以下保存文章内容（tables：articles）
        String[] str_list_path = new String[select_path.size()];
        // Copies select_path into an array; the click handler has already made sure it is not
        // empty, so index 0 exists.
        for (int i = 0; i < select_path.size(); i++) {
            Log.i("后台输出调试信息", "获取已被选中图片数量：" + select_path.size());
            str_list_path[i] = select_path.get(i);
        }
        // Only the first path becomes the cover. With one image selected, it is the single
        // compressed file.
        str_pic1 = str_list_path[0];
        // A null here means the pick produced no compressed path, so the user is asked to pick
        // again and the button is turned back on.
        if (str_pic1 == null) {
            toast("图片处理失败，请重新选择图片。");
            tv_send_articles.setEnabled(true);
            return;
        }
        final BmobFile bmobFile = new BmobFile(new File(str_pic1));
        // uploadblock is asynchronous. The article is built only after success, because it needs
        // the uploaded file's URL from getFileUrl.
        bmobFile.uploadblock(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
                // On success the Articles object takes the URL, category, points, title, author,
                // description and file, and goes to insertObject.
                if (e == null) {
                //图片上传成功后，将文章内容装进bean保存到数据库。
                Articles articles = new Articles(bmobFile.getFileUrl(), select_type, select_integral, str_articles_title, user.getUsername(), str_articles_des, bmobFile);
                // save() runs asynchronously; its callback shows the result and leaves the
                // screen only on success.
                insertObject(articles);
            } else {
                //图片上传失败的情况：
                toast("上传文件失败：" + e.getMessage());   //返回错误内容提醒。
                // The second toast shows the whole exception after the message-only toast.
                toast("失败" + e.toString());
                tv_send_articles.setEnabled(true);
            }
            }
            @Override
            public void onProgress(Integer value) {
                // 返回的上传进度（百分比）
            }
        });
    }

    /**
     * upload a object of article to bmob server
     */
    private void insertObject(BmobObject bmob_article_upload) {
        // save is asynchronous. Success shows a toast and closes the screen; failure shows the
        // error and turns the send button back on.
        bmob_article_upload.save(new SaveListener() {
            @Override
            public void done(Object o, BmobException e) {
                if (e == null) {
                    toast("发布成功，你可以前往学习专区查看发布的内容。");
                    finish();
                } else {
                    toast("发布失败：" + e.getMessage());
                    tv_send_articles.setEnabled(true);
                }
            }
        });
    }

    /**
     * Formats the current time with the year-month-day pattern written with Chinese unit
     * characters, followed by 24-hour time.
     */
    public String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String time1 = dateFormat.format(new Date(System.currentTimeMillis()));
        return time1;
    }

}
