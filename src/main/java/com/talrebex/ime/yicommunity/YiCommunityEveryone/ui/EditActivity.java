/*
 * Runs the screen for writing a post with up to three images. onCreate builds a four-column image
 * grid and wires the send and cancel handlers, and tapping the grid either opens the
 * PictureSelector gallery or previews the picked images. Picks come back through
 * SelectResultCallback or onSelectFinish, and both end in analyticalSelectResults, which fills in
 * missing sizes, records counts and compressed paths, then swaps the grid's list on the UI thread.
 * During picking, CompressEngineImpl names each output from the static fileNamePrefix, which
 * openPicture sets before the gallery opens.
 */
package com.talrebex.ime.yicommunity.YiCommunityEveryone.ui;

import compress.CompressListener;
import compress.ImageCompressor;
import compress.RenameListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.PictureSelectorActivity.FullyGridLayoutManager;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.IBridgeViewLifecycle;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.immersive.ImmersiveManager;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;

import engine.GlideEngine;

import adapter.GridImageAdapter;

import listener.CancelClickListener;
import listener.SendClickListener;

/**
 * Implements IBridgePictureBehavior so that selector results delivered to the activity arrive in
 * onSelectFinish.
 */
public class EditActivity extends AppCompatActivity implements IBridgePictureBehavior {
    public EditText contentEdit;
    public TextView sendView, cancelView;
    public String draftText;
    public BmobUser currentUser;
    public GridImageAdapter mediaAdapter;
    /**
     * Set by analyticalSelectResults to the size of the latest pick, and stays 0 until the first
     * pick.
     */
    public int selectedCount = 0;
    // 进度条
    public ProgressDialog progressDialog = null;
    // 压缩后文件名的前缀
    public static String fileNamePrefix;
    /**
     * maxSelectNum caps the gallery pick and addItemCount is the one extra add tile, so the
     * adapter's selectMax becomes 3 + 1 = 4.
     */
    public final int maxSelectNum = 3;
    public final int addItemCount = 1;
    public final ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Holds the compress paths of the latest pick in the same order as the picked items, and is
     * cleared at the start of each new pick.
     */
    public final ArrayList<String> compressPaths = new ArrayList<>();
    /**
     * Running count while analyticalSelectResults walks a pick; it ends equal to the pick size.
     */
    public int pickedCount = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default action bar is hidden because the layout's own views carry send and cancel.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.yce_layout_edit);

        RecyclerView recyclerView = this.findViewById(R.id.publishGridView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations makes item updates redraw in place instead of
        // cross-fading.
        if (null != itemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Spacing is set for four columns, with 8dp converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8.0F), false));
        mediaAdapter = new GridImageAdapter(this, selectedMedia);
        mediaAdapter.selectMax = maxSelectNum + addItemCount;
        recyclerView.setAdapter(mediaAdapter);
        // After recreation, the list saved by onSaveInstanceState under "selectorList" replaces
        // the selection; if the key is missing, the selection stays empty.
        if (savedInstanceState != null) {
            ArrayList<LocalMedia> selectList = savedInstanceState.getParcelableArrayList("selectorList");
            if (selectList != null) {
                selectedMedia.clear();
                selectedMedia.addAll(selectList);
            }
        }
        mediaAdapter.onItemClickListener = new GridItemListener(this);
        contentEdit = this.findViewById(R.id.et_content);
        sendView = this.findViewById(R.id.tv_send);
        cancelView = this.findViewById(R.id.tv_cancle);
        // currentUser may be null when nobody is logged in, and openPicture reads its username
        // without checking.
        currentUser = BmobUser.getCurrentUser();


        this.findViewById(R.id.tv_send).setOnClickListener(new SendClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
    }



    public final void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles grid taps: the add tile opens the gallery and an image tile opens a preview of the
     * current list.
     */
    public static final class GridItemListener implements GridImageAdapter.OnItemClickListener {
        public final EditActivity editActivity;

        public GridItemListener(EditActivity editActivity) {
            this.editActivity = editActivity;
        }

        @Override
        public final void openPicture() {
            EditActivity act = editActivity;
            // The prefix must be set before the gallery opens, because FileRenamer reads this
            // static field while compressing. It is shared by every instance, so the last caller
            // wins.
            EditActivity.fileNamePrefix = "com_yce_pic_" + act.currentUser.getUsername();
            // Opens the gallery for images only, capped at maxSelectNum, with the over-limit mask
            // on, and hands picks to SelectResultCallback.
            PictureSelector.create((Context) act)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.InstanceHolder.instance)
                    .setMaxSelectNum(act.maxSelectNum)
                    .setCompressEngine(new CompressEngineImpl())
                    .isMaxSelectEnabledMask(true)
                    .forResult(new SelectResultCallback(this));
        }

        @Override
        public final void onItemClick(View itemView, int position) {
            // The preview starts at the tapped position over the adapter's own list, so it shows
            // exactly what the grid shows.
            PictureSelector.create((Context) editActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.InstanceHolder.instance)
                    .setAttachViewLifecycle(new EmptyPreviewLifecycle())
                    .setInjectLayoutResourceListener(new PreviewLayoutInjector())
                    .startActivityPreview(position, true, editActivity.mediaAdapter.list);
        }

        public static final class PreviewLayoutInjector implements OnInjectLayoutResourceListener {
            @Override
            public final int getLayoutResourceId(Context context, int resourceSource) {
                // Only resource source 2 gets the custom preview layout; every other source gets
                // 0.
                return resourceSource == 2 ? R.layout.psa_ps_custom_fragment_preview : 0;
            }
        }

        /**
         * Attached to the preview as lifecycle hooks; both callbacks do nothing.
         */
        public static final class EmptyPreviewLifecycle implements IBridgeViewLifecycle {
            @Override
            public final void onDestroy(Fragment fragment) {

            }
            @Override
            public final void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {

            }

        }

        public static final class SelectResultCallback implements OnResultCallbackListener<LocalMedia>{
            public final GridItemListener gridItemListener;
            public SelectResultCallback(GridItemListener gridItemListener) {
                this.gridItemListener = gridItemListener;
            }

            @Override
            public final void onResult(ArrayList<LocalMedia> mData) {
                EditActivity editActivity = gridItemListener.editActivity;
                // Reapplies the translucent status bar on return from the selector before the pick
                // is processed.
                ImmersiveManager.translucentStatusBar(editActivity, true);
                Log.i("后台输出调试信息", "即将调用 analyticalSelectResults((ArrayList<LocalMedia>) mData)方法，进行图片的处理");
                gridItemListener.editActivity.analyticalSelectResults(mData);
            }

            @Override
            public final void onCancel() {
                // A cancelled pick only logs, so the grid and counts keep the previous selection.
                Log.i("后台输出调试信息", "PictureSelector Cancel");
            }
        }
    }

    /**
     * Compression runs through ImageCompressor, naming each output with the current fileNamePrefix
     * and a created file name.
     */
    public static final class CompressEngineImpl implements CompressFileEngine {
        @Override
        public final void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            ImageCompressor.Builder builder = new ImageCompressor.Builder(context);
            builder.load(source);
            builder.ignoreSize = 100;
            builder.renameListener = new FileRenamer();
            builder.compressListener = new CompressCallback(call);
            builder.launch();
        }
        public static final class CompressCallback implements CompressListener {
            public final OnKeyValueResultCallbackListener resultListener;
            public CompressCallback(OnKeyValueResultCallbackListener resultListener) {
                this.resultListener = resultListener;
            }
            @Override
            public final void onSuccess(String key,File compressFile) {
               // Reports the compressed file's absolute path under the selector's key so the
               // selector can match it to its item.
               if (this.resultListener != null) {
                   this.resultListener.onCallback(key,compressFile.getAbsolutePath());
               }
            }
            @Override
            public final void onError(String key,Throwable throwable) {
                // On failure the key is still answered, but with a null path, so each key gets a
                // callback either way.
                if (this.resultListener != null) {
                    this.resultListener.onCallback(key,null);
                }
            }
           @Override
           public final void onStart() {

           }
        }
        public static final class FileRenamer implements RenameListener {
            @Override
            public final String rename(String fileName) {
                // Keeps the original extension from the last dot, so "IMG_1.png" keeps ".png" and
                // "a.tar.gz" keeps ".gz"; a name with no dot gets ".jpg".
                int dotIndex = fileName.lastIndexOf(".");
                String suffix = dotIndex != -1 ? fileName.substring(dotIndex) : ".jpg";
                return DateUtils.getCreateFileName(fileNamePrefix) + suffix;
            }
        }
    }
    /**
     * Receives the full pick, either from the gallery callback or from onSelectFinish, and
     * replaces the grid's contents with it. For a pick of 3 items, pickedCount and selectedCount
     * end at 3 and compressPaths holds 3 entries; an empty pick leaves both counts at 0 and
     * empties the grid.
     */
    public final void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Each pick replaces the adapter list, so the counts and compressed paths start over too.
        pickedCount = 0;
        compressPaths.clear();
        for (LocalMedia media : result) {
            // A width or height of 0 means the size is unknown, so it is read from the file
            // itself, using the image reader or the video reader according to MIME type. Other
            // types keep their 0s.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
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
            Log.i("后台输出调试信息", "获取已被选中的图片地址\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            // selectedCount is updated on each pass, so after the loop it equals pickedCount.
            pickedCount++;
            compressPaths.add(media.getCompressPath());
            selectedCount = pickedCount;
        }

        // The callback may arrive off the main thread, and RecyclerView lists must be changed and
        // notified on it.
        runOnUiThread(() -> {
            int adapterDataCount = result.size();
            GridImageAdapter mediaAdapter = this.mediaAdapter;
            // When the pick size equals selectMax (4), the removal range covers one row beyond the
            // current list; otherwise it is just the current size. For example, 2 shown items and
            // a 3-item pick remove range 0..1, then insert 3.
            int beforeAddedCount = adapterDataCount == mediaAdapter.selectMax ? 1 : 0;
            int currentCount = mediaAdapter.list.size();
            // Removal is announced before the list is cleared and insertion after it is refilled,
            // so the adapter's counts match each notification.
            mediaAdapter.notifyItemRangeRemoved(0, (beforeAddedCount != 0) ? (currentCount + 1) : currentCount);
            mediaAdapter.list.clear();
            mediaAdapter.list.addAll(result);
            mediaAdapter.notifyItemRangeInserted(0, result.size());
        });
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only a non-empty list, so an empty selection restores as empty because the key is
        // absent.
        if (null != mediaAdapter) {
            ArrayList<LocalMedia> selectList = mediaAdapter.list;
            if (null != selectList && selectList.size() > 0) {
                outState.putParcelableArrayList("selectorList", mediaAdapter.list);
            }
        }
    }
    @Override
    public final void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        ImmersiveManager.translucentStatusBar(this, true);
        // A null result is ignored, and the status bar has already been reset above.
        if (null == result) {
            return;
        }
        // Only RESULT_OK carries a list to parse; cancel just logs, and any other code does
        // nothing.
        if (result.mResultCode == Activity.RESULT_OK) {
            analyticalSelectResults(PictureSelector.obtainSelectorList(result.mResultData));
        } else if (result.mResultCode == Activity.RESULT_CANCELED) {
            Log.i("后台输出调试信息", "onSelectFinish PictureSelector Cancel");
            ImmersiveManager.translucentStatusBar(this, true);
        }
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
