/*
 * Robolectric tests that click through MainActivity's write tab and the admin publishing activity,
 * then check the results on the index page, the stored bean file, a WebView's loaded URL, a toast
 * and the community study list. The helpers idle, saved, texts and user come from
 * AskIndexDetailTest; they drain the main looper, seed beans and gather list text. Each test
 * builds its own activity. logout clears the static app login before every test, and close
 * destroys any MainActivity still held afterwards. top() takes the newest fragment in the
 * activity's fragment manager to be the page just opened.
 */
package com.talrebex.ask;

import static com.talrebex.ask.AskIndexDetailTest.idle;
import static com.talrebex.ask.AskIndexDetailTest.saved;
import static com.talrebex.ask.AskIndexDetailTest.texts;
import static com.talrebex.ask.AskIndexDetailTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.talrebex.ask.ask_mainactivity.Admin_Information_Delivery;
import com.talrebex.ask.ask_mainactivity.MainActivity;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.SortBean;
import com.talrebex.ask.home.fragment.HomeContainerFragment;
import com.talrebex.ask.home.index.fragment.IndexPageFragment;
import com.talrebex.ask.home.write.fragment.WritePageFragment;
import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.More_Third_Terms;
import com.talrebex.ime.yicommunity.Bean.Articles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The ask module's "写作" tab: asking a question, the web links, the admin article publishing. */
@RunWith(RobolectricTestRunner.class)
public class AskWriteTest {
    /**
     * Kept so close can tear the activity down; a test that destroys it itself sets this to null
     * so it is not destroyed twice.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void logout() {
        // The field is static, so without this a login saved by an earlier test would still be set
        // in the next one.
        LoginUtils.loginUser = null;
    }

    @After
    public void close() {
        // The controller is null when the test never opened MainActivity or already destroyed it.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The home container is looked up by its class name, which is its fragment tag.
     */
    private HomeContainerFragment home() {
        return (HomeContainerFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeContainerFragment.class.getName());
    }

    /** Opens the app and its "写作" tab; gives the tab's list. */
    private RecyclerView openWrite() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Posted work is drained so the home container's view and its navigation bar exist before
        // the bar's second child, the write tab, is clicked.
        idle();
        ((ViewGroup) home().getView().findViewById(R.id.navigation)).getChildAt(1).performClick();
        idle();
        // The write page is a child of the home container, tagged with its class name, and only
        // exists after the tab click is idled.
        Fragment write = home().getChildFragmentManager().findFragmentByTag(WritePageFragment.class.getName());
        RecyclerView recycler = write.getView().findViewById(R.id.recycler);
        // A RecyclerView creates no child views until it is measured and laid out; the 1000 by
        // 5000 box is tall enough that the items read through getChildAt(0) and getChildAt(1) are
        // present.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        return recycler;
    }

    /**
     * This only works because the page opened from the write tab is added to the activity's
     * fragment manager, where it ends up last in the list.
     */
    private Fragment top() {
        FragmentManager fm = activity.getSupportFragmentManager();
        return fm.getFragments().get(fm.getFragments().size() - 1);
    }

    /**
     * Two sorts are seeded, so spinner position 1 is the second one; after saving and confirming,
     * the index page must be visible, have that sort's tab selected and list the new title.
     */
    @Test
    public void askedQuestionShowsOnTheIndex() {
        saved(new SortBean("语法"));
        saved(new SortBean("词汇"));
        LoginUtils.saveLoginUser(RuntimeEnvironment.getApplication(), user("我"));
        // Item 0 of the write list holds the distribute button that opens the question page.
        openWrite().getChildAt(0).findViewById(R.id.distribute).performClick();
        idle();
        // Spinner position 1 picks the second seeded sort; the title and content fields are filled
        // before save.
        View page = top().getView();
        ((Spinner) page.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) page.findViewById(R.id.title)).setText("彝文的声调");
        ((EditText) page.findViewById(R.id.content)).setText("有几个声调？");
        page.findViewById(R.id.save).performClick();
        // Idling here lets the save finish and show its SweetAlertDialog; the confirm button on it
        // is what switches the home container to the index page.
        idle();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();

        Fragment index = home().getChildFragmentManager().findFragmentByTag(IndexPageFragment.class.getName());
        assertFalse(index.isHidden());
        TabLayout tabs = index.getView().findViewById(R.id.tablayout);
        assertEquals("词汇", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        RecyclerView recycler = index.getView().findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        assertTrue(texts(recycler).contains("彝文的声调"));
    }

    /**
     * The save is clicked and the activity is destroyed before the looper runs, so the save's
     * posted work completes with no live page; the stored KnowBean file must still be written.
     */
    @Test
    public void leavingBeforeTheSaveAnswersStillSavesTheQuestion() {
        LoginUtils.saveLoginUser(RuntimeEnvironment.getApplication(), user("我"));
        openWrite().getChildAt(0).findViewById(R.id.distribute).performClick();
        idle();
        View page = top().getView();
        ((EditText) page.findViewById(R.id.title)).setText("彝文的声调");
        ((EditText) page.findViewById(R.id.content)).setText("有几个声调？");
        page.findViewById(R.id.save).performClick();
        // Nulling the controller stops close from destroying the same activity again.
        controller.pause().stop().destroy();
        controller = null;
        idle();
        // The back end keeps each bean class in its own JSON file under files/bmob, so a non-empty
        // file shows the question was stored.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/KnowBean.json").length() > 0);
    }

    @Test
    public void webLinkOpensItsPage() {
        // Item 1 of the write list holds the web links; r2 is one of them.
        openWrite().getChildAt(1).findViewById(R.id.r2).performClick();
        idle();
        WebView web = top().getView().findViewById(R.id.web);
        // The shadow WebView records the last URL passed to it, so no page actually loads.
        assertEquals("https://www.ime-portal.example/%e9%9b%b6%e5%bd%9d%e7%a9%ba%e9%97%b4/", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * No community user is logged in here, so tapping the first cell of the picture grid must show
     * the not-logged-in toast.
     */
    @Test
    public void adminPictureNeedsACommunityLogin() {
        Admin_Information_Delivery publish = Robolectric.buildActivity(Admin_Information_Delivery.class).setup().get();
        RecyclerView grid = publish.findViewById(R.id.publishGridView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        assertEquals("未登录，请登陆后操作！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminPublishesAStudyArticle() throws Exception {
        // Signing up makes this the current community user; the article's author checked at the
        // end comes from this user's name.
        BmobUser admin = new BmobUser();
        admin.setUsername("管理员");
        admin.setPassword("mima");
        admin.signUp(new SaveListener<BmobUser>() {
            @Override
            public void done(BmobUser user, BmobException e) {
            }
        });
        idle();
        // An app login is also needed so the write page works for the admin entry click.
        LoginUtils.saveLoginUser(RuntimeEnvironment.getApplication(), user("我"));
        openWrite().getChildAt(0).findViewById(R.id.txt_admin_info_delivery).performClick();
        idle();
        // Robolectric records the started intent but does not launch the activity, so the intent
        // is read back here and used to build the activity by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Admin_Information_Delivery.class.getName(), next.getComponent().getClassName());

        Admin_Information_Delivery publish = Robolectric.buildActivity(Admin_Information_Delivery.class, next).setup().get();
        ((Spinner) publish.findViewById(R.id.sp_word_select)).setSelection(1);
        ((Spinner) publish.findViewById(R.id.sp_articles_integral_select)).setSelection(3);
        // Idling lets the spinners' selection callbacks run; the final assertion expects a price
        // of 3 after integral position 3 is chosen.
        idle();
        ((EditText) publish.findViewById(R.id.et_articles_title)).setText("常用词组");
        ((EditText) publish.findViewById(R.id.et_articles_des)).setText("第一课");
        // the picture picker hands back one compressed picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        // A real 4 by 4 PNG is written so the picked picture's path points to a readable file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a picture whose compression failed is refused without a crash, and a new pick replaces it
        LocalMedia failed = new LocalMedia();
        // No compress path is set on this item, which is the failed-compression case the comment
        // above describes.
        failed.setPath(picture.getPath());
        failed.setMimeType("image/png");
        failed.setWidth(4);
        failed.setHeight(4);
        ArrayList<LocalMedia> first = new ArrayList<>();
        first.add(failed);
        // onSelectFinish is called directly with the picker's result intent, so no picker UI is
        // shown.
        publish.onSelectFinish(new PictureCommonFragment.SelectorResult(Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, first)));
        publish.findViewById(R.id.tv_send_articles).performClick();
        idle();
        // With the refused picture the activity must stay open and the send button stay enabled
        // for another try.
        assertFalse(publish.isFinishing());
        assertTrue(publish.findViewById(R.id.tv_send_articles).isEnabled());

        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // This item carries a compress path, so the send goes through and the activity finishes.
        media.setCompressPath(picture.getPath());
        media.setMimeType("image/png");
        media.setWidth(4);
        media.setHeight(4);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        publish.onSelectFinish(new PictureCommonFragment.SelectorResult(Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked)));
        publish.findViewById(R.id.tv_send_articles).performClick();
        idle();
        assertTrue(publish.isFinishing());

        // the community's study list shows it
        More_Third_Terms study = Robolectric.buildActivity(More_Third_Terms.class).setup().get();
        idle();
        assertEquals(1, study.adapter.getCount());
        Articles article = (Articles) study.articles.get(0);
        assertEquals("常用词组", article.getStrTitle());
        assertEquals("管理员", article.getArticleAuthor());
        assertEquals(3, article.getPrice());
        // The picture's file URL is parsed as a URI whose path must be an existing file on the
        // device.
        assertTrue(new File(android.net.Uri.parse(article.getPic1().getFileUrl()).getPath()).exists());
    }
}
