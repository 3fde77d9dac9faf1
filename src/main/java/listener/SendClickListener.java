/*
 * Publish button of the post editor: checks login and non-empty text, collects compressed image
 * paths up to maxSelectNum, uploads the images one at a time, then saves an Articles record.
 * Uploads are chained through callbacks, so each file starts only after the previous one finished.
 * The send button stays disabled from the start until an upload fails or the save returns.
 */
package listener;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.talrebex.ime.yicommunity.Bean.Articles;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.EditActivity;

/**
 * 发布：先逐张上传压缩后的图片（最多 3 张，依次为 Pic1~Pic3），再把内容、作者和图片存成一条 Articles。
 */
public class SendClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public SendClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentUser == null) {
            activity.toast("未登录，请登陆后操作！");
            return;
        }
        // Kept on the activity so save can read it after the asynchronous uploads.
        activity.draftText = activity.contentEdit.getText().toString();
        if (activity.draftText.isEmpty()) {
            activity.toast("内容不能为空");
            return;
        }
        List<BmobFile> files = new ArrayList<>();
        for (String path : activity.compressPaths) {
            // Null paths are skipped and the count is capped, e.g. paths [a, null, b, c] with
            // maxSelectNum 2 give files a and b.
            if (path != null && files.size() < activity.maxSelectNum) {
                files.add(new BmobFile(new File(path)));
            }
        }
        activity.sendView.setEnabled(false);
        activity.toast("发布中...");
        upload(files, 0);
    }

    /** 上传第 index 张，全部传完后保存。 */
    public void upload(List<BmobFile> files, int index) {
        // Reached after the last upload, or at once with zero files, so a text-only post goes
        // straight to save.
        if (index == files.size()) {
            save(files);
            return;
        }
        files.get(index).uploadblock(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    upload(files, index + 1);
                } else {
                    // A failed upload ends the chain, so nothing is saved and the button is
                    // enabled again for another try.
                    activity.sendView.setEnabled(true);
                    activity.toast("上传文件失败：" + e.getMessage());
                }
            }

            @Override
            public void onProgress(Integer value) {
            }
        });
    }

    public void save(List<BmobFile> files) {
        Articles post = new Articles();
        post.setArticlesdes(activity.draftText);
        post.setArticleAuthor(activity.currentUser.getUsername());
        // Files map in order onto Pic1, Pic2 and Pic3; any file past the third is not attached.
        if (files.size() > 0) post.setPic1(files.get(0));
        if (files.size() > 1) post.setPic2(files.get(1));
        if (files.size() > 2) post.setPic3(files.get(2));
        post.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                activity.sendView.setEnabled(true);
                if (e == null) {
                    activity.toast("发布成功");
                    activity.finish();
                } else {
                    activity.toast("发布失败：" + e.getMessage());
                }
            }
        });
    }
}
