/*
 * Checks for an app update. onCreate shows a waiting message, then queries Bmob; the callback
 * later writes its result into the three views found in onCreate. The update button is made
 * visible and given a click action only when the server's newest version_i is above
 * BuildConfig.VERSION_CODE. The up arrow closes the screen.
 */
package com.talrebex.ime.ime.AppUpdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.BuildConfig;
import com.talrebex.ime.R;
import com.talrebex.ime.ime.AppUpdate.BmodConnect.AppVersion;

/**
 * 检查更新：取服务器上最新的 AppVersion（version_i 最大），比本机 VERSION_CODE 新则显示版本号、
 * 更新说明和“立即更新”按钮（打开 android_url），否则提示已是最新版本。
 */
public class UpDateMain extends AppCompatActivity {
    public TextView versionText;
    public TextView logText;
    public Button updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_update_activity_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        versionText = findViewById(R.id.tv_update_version);
        logText = findViewById(R.id.tv_update_log);
        updateButton = findViewById(R.id.bt_update);
        versionText.setText("正在检查更新...");

        BmobQuery<AppVersion> query = new BmobQuery<>();
        // A leading minus sorts in descending order, so with a limit of 1 only the row with the
        // largest version_i comes back.
        query.order("-version_i");
        query.setLimit(1);
        // findObjects answers asynchronously, so done runs after onCreate has returned.
        query.findObjects(new FindListener<AppVersion>() {
            @Override
            public void done(List<AppVersion> list, BmobException e) {
                // On a query error only the message is shown; the button keeps whatever visibility
                // the layout gives it.
                if (e != null) {
                    versionText.setText("检查更新失败：" + e.getMessage());
                } else if (list.isEmpty() || list.get(0).getVersion_i() == null
                        || list.get(0).getVersion_i() <= BuildConfig.VERSION_CODE) {
                    // A missing row or a null version_i counts as up to date. With VERSION_CODE
                    // 12, version_i 12 lands here, while 13 goes to the update branch.
                    versionText.setText("已是最新版本");
                } else {
                    // Held in a local variable that is never reassigned, so the click lambda can
                    // capture it.
                    AppVersion newest = list.get(0);
                    versionText.setText("发现新版本：" + newest.getVersion());
                    logText.setText(newest.getUpdate_log());
                    updateButton.setVisibility(View.VISIBLE);
                    updateButton.setOnClickListener(v ->
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.getAndroid_url()))));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home is the action-bar up arrow enabled in onCreate; it finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
