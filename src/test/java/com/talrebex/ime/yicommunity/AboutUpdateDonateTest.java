/*
 * Drives the about page, the update check and the donation screens against the back end under
 * Robolectric, reusing the static helpers from CommunityContentTest. A saved version row is what
 * the update screen compares with the installed app; the test changes that row's version code and
 * reopens the screen. About-page rows are found by their visible text and clicked through the
 * nearest clickable ancestor. Donation paths are checked by the tip screen's title extra and the
 * resource id of its picture.
 */
package com.talrebex.ime.yicommunity;

import static com.talrebex.ime.yicommunity.CommunityContentTest.allFilesAccess;
import static com.talrebex.ime.yicommunity.CommunityContentTest.click;
import static com.talrebex.ime.yicommunity.CommunityContentTest.idle;
import static com.talrebex.ime.yicommunity.CommunityContentTest.open;
import static com.talrebex.ime.yicommunity.CommunityContentTest.save;
import static com.talrebex.ime.yicommunity.CommunityContentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrebex.ime.R;
import com.talrebex.ime.ime.AppUpdate.BmodConnect.AppVersion;
import com.talrebex.ime.ime.AppUpdate.UpDateMain;
import com.talrebex.ime.ime.OtherTools.Donate.DonateMainActivity;
import com.talrebex.ime.ime.OtherTools.Donate.TipActivity;
import com.talrebex.ime.yicommunity.Activity.MyAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

@RunWith(RobolectricTestRunner.class)
public class AboutUpdateDonateTest {

    /** Clicks the about-page row whose text is the given one. */
    static boolean clickRow(View view, String text) {
        // The text must match exactly; the walk then goes up to the first view with a click
        // listener, so a plain label inside a row clicks the whole row.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    idle();
                    return true;
                }
            }
        }
        // Depth-first search over the children, stopping at the first row that was clicked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static UpDateMain checkUpdate(MyAboutActivity about) {
        // The label is matched literally, so this depends on the app showing version 1.0.
        clickRow(about.container, "当前版本号：1.0");
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(UpDateMain.class.getName(), next.getComponent().getClassName());
        return open(UpDateMain.class, next);
    }

    static int imageOf(Intent tip) {
        TipActivity activity = open(TipActivity.class, tip);
        // getCreatedFromResId yields the drawable's resource id, so the picture can be compared
        // with R.drawable values.
        return shadowOf(((ImageView) activity.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void updateShowsANewerVersionAndSaysUpToDateOtherwise() {
        // With all-files access refused, the about page first asks for permissions; access is then
        // granted and the page reopened for the rest of the test.
        allFilesAccess(false);
        MyAboutActivity about = open(MyAboutActivity.class, null);
        assertEquals("我们将要索取一些权限！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        AppVersion version = new AppVersion();
        version.setVersion_i(24);
        version.setVersion("1.1");
        version.setUpdate_log("修复了候选栏的问题");
        version.setAndroid_url("https://www.yunjian.example/download/ime-1.1.apk");
        save(version);
        allFilesAccess(true);
        about = open(MyAboutActivity.class, null);
        UpDateMain update = checkUpdate(about);
        assertEquals("发现新版本：1.1", text(update, R.id.tv_update_version));
        assertEquals("修复了候选栏的问题", text(update, R.id.tv_update_log));
        click(update, R.id.bt_update);
        Intent download = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.yunjian.example/download/ime-1.1.apk", download.getDataString());

        // 24 counts as newer and 23 as up to date, so the installed version code sits between
        // them.
        version.setVersion_i(23);
        // The change is written back with an empty listener, and the idle below lets its callback
        // run before the update screen reads the row.
        version.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();
        // The update screen is reopened from the about page so it reads the changed version row
        // again.
        update = checkUpdate(about);
        assertEquals("已是最新版本", text(update, R.id.tv_update_version));
        // When up to date, the update button is removed from the layout, not just disabled.
        assertEquals(View.GONE, update.findViewById(R.id.bt_update).getVisibility());
    }

    @Test
    public void bothDonatePathsOpenTheTipScreenWithTheirPicture() {
        allFilesAccess(true);
        MyAboutActivity about = open(MyAboutActivity.class, null);
        clickRow(about.container, "捐赠作者");
        Intent donateIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(DonateMainActivity.class.getName(), donateIntent.getComponent().getClassName());
        DonateMainActivity donate = open(DonateMainActivity.class, donateIntent);

        click(donate, R.id.bt_alipay);
        Intent alipay = shadowOf(donate).getNextStartedActivity();
        assertEquals("支付宝捐赠", alipay.getStringExtra("title"));
        assertEquals(R.drawable.donate_p1, imageOf(alipay));

        // The second donation button first shows a steps dialog; only its positive button goes on
        // to start the tip screen.
        click(donate, R.id.bt_weixin);
        AlertDialog steps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(steps);
        steps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent weixin = shadowOf(donate).getNextStartedActivity();
        assertEquals("微信捐赠", weixin.getStringExtra("title"));
        assertEquals(R.drawable.weixin_pay, imageOf(weixin));
    }
}
