/*
 * Click handler that closes the EditActivity it was built with, so tapping cancel leaves the post
 * editor without publishing anything.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.EditActivity;

/**
 * 发布页“取消”：关闭编辑页。
 */
public class CancelClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public CancelClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
