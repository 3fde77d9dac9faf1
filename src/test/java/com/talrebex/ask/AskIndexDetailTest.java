/*
 * Exercises the ask module end to end under Robolectric. Each test saves users, categories and
 * posts through the static helpers, starts MainActivity, then clicks through the index list, the
 * category tabs and a post's detail page and checks the text shown. Data and login state reach the
 * screens only through saved beans and LoginUtils, and every step that can start background work
 * is followed by idle(). AskMineTest reuses the static helpers.
 */
package com.talrebex.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.SaveListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrebex.ask.ask_mainactivity.MainActivity;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.bean.SortBean;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.fragment.HomeContainerFragment;
import com.talrebex.ask.home.index.fragment.IndexPageFragment;
import com.talrebex.ask.home.index.fragment.KnowDetailFragment;
import com.talrebex.ime.R;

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

import java.time.Duration;

/** The ask module's host, index page and post detail, started as the user opens them. */
@RunWith(RobolectricTestRunner.class)
public class AskIndexDetailTest {
    /**
     * Set by open() and torn down in close(), which checks it for null first.
     */
    private ActivityController<MainActivity> controller;

    /**
     * LoginUtils.loginUser is static and outlives a single test, so it is cleared before each test
     * to keep one test's login from leaking into the next.
     */
    @Before
    public void logout() {
        LoginUtils.loginUser = null;
    }

    @After
    public void close() {
        // Walks the activity through pause, stop and destroy so its fragments and dialogs are gone
        // before the next test starts.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Advances the main looper's clock by three seconds and runs everything due by then, so posted
     * and delayed UI work has finished before the test reads the screen.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Saves the bean with a listener that ignores the result, then idles so the save settles
     * before the bean is used as an author, category or relation target. It returns the same bean
     * so calls can be nested.
     */
    static <T extends cn.bmob.v3.BmobObject> T saved(T bean) {
        bean.save(new SaveListener<String>() {
            @Override
            public void done(String s, cn.bmob.v3.exception.BmobException e) {
            }
        });
        idle();
        return bean;
    }

    /**
     * Every test user has the password "x"; only the name differs.
     */
    static UserBean user(String name) {
        return saved(new UserBean.Builder().setUsername(name).setPassword("x").build());
    }

    /**
     * The content is the title followed by "的内容", so a post's title also appears inside its
     * content text.
     */
    static KnowBean post(String title, UserBean author, SortBean sort) {
        return saved(new KnowBean.Builder().setTitle(title).setContent(title + "的内容").setAuthor(author).setSort(sort).build());
    }

    /** All the text shown in a view tree. */
    static String texts(View view) {
        // An EditText is a TextView, so typed input is collected as well. A TextView ends the
        // walk, and a view that is neither text nor a group adds nothing. Example: a layout
        // holding TextViews "a" and "b" yields "a\nb\n".
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    private MainActivity open() {
        // setup() takes the activity through create, start and resume and makes it visible; idle
        // then lets its first loads complete.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private Fragment index(MainActivity activity) {
        // This assumes the first fragment on the activity's manager is the home container. The
        // index page sits in that container's child manager, with its class name as the tag.
        HomeContainerFragment home = (HomeContainerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return home.getChildFragmentManager().findFragmentByTag(IndexPageFragment.class.getName());
    }

    private static RecyclerView list(Fragment fragment) {
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        // A RecyclerView creates row views only during layout, so it is measured and laid out in a
        // 1000 by 5000 pixel box, leaving room for many rows, before getChildAt or texts is used.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        return recycler;
    }

    private KnowDetailFragment openFirstPost(MainActivity activity) {
        // After the first row is clicked, the detail page is looked up by class name on the
        // activity's own manager, not on the home container's.
        list(index(activity)).getChildAt(0).performClick();
        idle();
        return (KnowDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(KnowDetailFragment.class.getName());
    }

    @Test
    public void categoryTabShowsItsPosts() {
        UserBean author = user("阿依");
        SortBean words = saved(new SortBean("词汇"));
        saved(new SortBean("语法"));
        post("彝文怎么写", author, words);
        MainActivity activity = open();

        TabLayout tabs = index(activity).getView().findViewById(R.id.tablayout);
        // Three tabs: "全部" plus one for each saved category, here 词汇 and 语法.
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertTrue(texts(list(index(activity))).contains("彝文怎么写"));

        // Tab 1 is expected to be 词汇, which shows the post with its author's name; tab 2, 语法, has
        // no posts and reports "没有更多数据" in a toast.
        tabs.getTabAt(1).select();
        idle();
        assertTrue(texts(list(index(activity))).contains("彝文怎么写"));
        assertTrue(texts(list(index(activity))).contains("阿依"));

        tabs.getTabAt(2).select();
        idle();
        assertFalse(texts(list(index(activity))).contains("彝文怎么写"));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listLoadsTenAPageAndMoreOnPullUp() {
        UserBean author = user("阿依");
        SortBean words = saved(new SortBean("词汇"));
        // Twelve posts against a page size of ten, so a second page is needed.
        for (int i = 0; i < 12; i++) post("问题" + i, author, words);
        MainActivity activity = open();

        RecyclerView recycler = list(index(activity));
        // The first page holds ten of the twelve posts, including 问题11, the one saved last;
        // pulling up loads the remaining two, so 问题0 appears.
        assertEquals(10, recycler.getAdapter().getItemCount());
        assertTrue(texts(recycler).contains("问题11"));

        ((SmartRefreshLayout) index(activity).getView().findViewById(R.id.refresh)).autoLoadMore();
        idle();
        assertEquals(12, recycler.getAdapter().getItemCount());
        assertTrue(texts(list(index(activity))).contains("问题0"));
    }

    @Test
    public void blockedAuthorsPostsAreHidden() {
        UserBean me = user("我");
        UserBean other = user("别人");
        SortBean words = saved(new SortBean("词汇"));
        post("别人的问题", other, words);
        post("我的问题", me, words);
        // The block is stored as a relation on the user and saved with update; idle lets the
        // update settle before this user is logged in.
        me.setHateUser(new BmobRelation(other));
        me.update(new cn.bmob.v3.listener.UpdateListener() {
            @Override
            public void done(cn.bmob.v3.exception.BmobException e) {
            }
        });
        idle();
        LoginUtils.saveLoginUser(RuntimeEnvironment.getApplication(), me);

        // Logging in before the activity opens means the first index load already knows which
        // author is blocked.
        String shown = texts(list(index(open())));
        assertTrue(shown.contains("我的问题"));
        assertFalse(shown.contains("别人的问题"));
    }

    @Test
    public void commentAppearsUnderThePost() {
        UserBean me = user("我");
        post("彝文怎么写", me, saved(new SortBean("词汇")));
        LoginUtils.saveLoginUser(RuntimeEnvironment.getApplication(), me);
        KnowDetailFragment detail = openFirstPost(open());
        View page = detail.getView();
        assertTrue(texts(page).contains("彝文怎么写"));
        assertTrue(texts(page).contains("我"));

        ((EditText) page.findViewById(R.id.text)).setText("用彝文输入法");
        // Once a comment is posted, the detail list shows it and the input box is emptied, which
        // the next step relies on when it types fresh text.
        page.findViewById(R.id.comment).performClick();
        idle();
        assertTrue(texts(list(detail)).contains("用彝文输入法"));
        assertEquals("", ((EditText) page.findViewById(R.id.text)).getText().toString());

        // FormFilter silently refuses SQL words
        ((EditText) page.findViewById(R.id.text)).setText("select * from x");
        page.findViewById(R.id.comment).performClick();
        idle();
        assertFalse(texts(list(detail)).contains("select"));
    }

    @Test
    public void likeAndCollectToggle() {
        UserBean me = user("我");
        post("彝文怎么写", me, saved(new SortBean("词汇")));
        LoginUtils.saveLoginUser(RuntimeEnvironment.getApplication(), me);
        View page = openFirstPost(open()).getView();
        TextView rase = page.findViewById(R.id.rase);
        // rase shows the like count; icon2 toggles the like, moving the count to 1 in red and then
        // back to 0 in gray.
        assertEquals("0", rase.getText().toString());

        page.findViewById(R.id.icon2).performClick();
        idle();
        assertEquals("1", rase.getText().toString());
        assertEquals(Color.RED, rase.getCurrentTextColor());
        page.findViewById(R.id.icon2).performClick();
        idle();
        assertEquals("0", rase.getText().toString());
        assertEquals(Color.GRAY, rase.getCurrentTextColor());

        TextView star = page.findViewById(R.id.icon3);
        // Collecting goes through a SweetAlertDialog: confirming sets the filled fa_star glyph,
        // and a second confirmed click sets the outlined fa_star_o.
        star.performClick();
        idle();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals(String.valueOf(FontAwesomeIcons.fa_star.character()), star.getText().toString());
        star.performClick();
        idle();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals(String.valueOf(FontAwesomeIcons.fa_star_o.character()), star.getText().toString());

        // cancelling the dialog gives the comment button back
        star.performClick();
        idle();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
        assertTrue(page.findViewById(R.id.comment).isEnabled());
    }
}
