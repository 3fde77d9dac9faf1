/*
 * Tests the "我的" tab of the ask module and the screens reached from it: registration and login,
 * following, blocking, messages, daily check-in, the user's own posts and participation, and
 * logout. Each test seeds data with AskIndexDetailTest's helpers, sets a login through LoginUtils,
 * opens the tab with openMine, and finds each newly opened screen with top(). Tests that switch
 * users destroy the activity by hand and open a new one. Two tests make the local store refuse
 * writes so the failure paths can be checked.
 */
package com.talrebex.ask;

import static com.talrebex.ask.AskIndexDetailTest.idle;
import static com.talrebex.ask.AskIndexDetailTest.post;
import static com.talrebex.ask.AskIndexDetailTest.saved;
import static com.talrebex.ask.AskIndexDetailTest.texts;
import static com.talrebex.ask.AskIndexDetailTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.talrebex.ask.ask_mainactivity.MainActivity;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.CommentBean;
import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.bean.SortBean;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.fragment.HomeContainerFragment;
import com.talrebex.ask.home.index.fragment.KnowDetailFragment;
import com.talrebex.ask.home.mine.bean.DateBean;
import com.talrebex.ask.home.mine.bean.NetDateBean;
import com.talrebex.ask.home.mine.extra.DateBeanConverter;
import com.talrebex.ask.home.mine.fragment.MinePageFragment;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The ask module's "我的" tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AskMineTest {
    /**
     * openMine replaces this, so after a test destroys one activity by hand, close() tears down
     * the one opened last.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The activity from the latest openMine, which home() and top() read.
     */
    private MainActivity activity;

    @Before
    public void logout() {
        // The static login survives between tests, so it is cleared before each one.
        LoginUtils.loginUser = null;
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void login(UserBean user) {
        // The tests expect saveLoginUser both to store the user and to make it
        // LoginUtils.loginUser, as savedLoginExpiresAfterSevenDays checks.
        LoginUtils.saveLoginUser(RuntimeEnvironment.getApplication(), user);
    }

    private HomeContainerFragment home() {
        // Looked up by class-name tag rather than by position, because later screens are stacked
        // on the same manager.
        return (HomeContainerFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeContainerFragment.class.getName());
    }

    /** Opens the app and its "我的" tab. */
    private Fragment openMine() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        ((ViewGroup) home().getView().findViewById(R.id.navigation)).getChildAt(2).performClick();
        idle();
        return home().getChildFragmentManager().findFragmentByTag(MinePageFragment.class.getName());
    }

    /** The screen on top (the last one started). */
    private Fragment top() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // New screens are added to the activity's own manager, so the last entry is the one just
        // opened; once every opened screen has closed, this is the home container again.
        return fm.getFragments().get(fm.getFragments().size() - 1);
    }

    private static RecyclerView list(Fragment fragment) {
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        // A RecyclerView has no row views until layout, so it is laid out in a 1000 by 5000 box.
        // On the Mine page, row 0 is the header with head and its entries and row 1 holds the
        // second set of entries.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        return recycler;
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    private static void type(View root, int layoutId, String text) {
        ((TextInputLayout) root.findViewById(layoutId)).getEditText().setText(text);
    }

    /** Opens the profile of the author of the first comment under the first post. */
    private Fragment openCommenter(Fragment index) {
        RecyclerView posts = list(index);
        // Clicks the first post, then the first comment's icon1, which opens the commenter's
        // profile as the new top screen.
        posts.getChildAt(0).performClick();
        idle();
        RecyclerView comments = list(top());
        click(comments.getChildAt(0), R.id.icon1);
        return top();
    }

    @Test
    public void registerThenLogin() {
        Fragment mine = openMine();
        // With no login the header row reads "未登录", and its head opens the login form.
        assertTrue(texts(list(mine)).contains("未登录"));
        click(list(mine).getChildAt(0), R.id.head);
        View login = top().getView();
        click(login, R.id.register);
        View register = top().getView();
        type(register, R.id.username, "阿依");
        type(register, R.id.password, "mima");
        type(register, R.id.repassword, "mima");
        // Registering closes the register screen and returns to the login form, which is why the
        // earlier login view is read again below.
        click(register, R.id.register);

        // back on the login form, filled in; logging in shows the name on the Mine page
        assertEquals("阿依", ((TextInputLayout) login.findViewById(R.id.username)).getEditText().getText().toString());
        click(login, R.id.login);
        assertEquals("阿依", LoginUtils.loginUser.getUsername());
        assertTrue(texts(list(mine)).contains("阿依"));
        // fetchLoginUser reads the login back from storage, which shows that logging in also
        // stored the user.
        assertEquals("阿依", LoginUtils.fetchLoginUser(RuntimeEnvironment.getApplication()).getUsername());
    }

    @Test
    public void followShowsInTheOtherUsersCountAndOwnProfile() {
        UserBean other = user("阿依");
        KnowBean know = post("彝文怎么写", other, saved(new SortBean("词汇")));
        saved(new CommentBean.Builder().setUser(other).setKnow(know).setCommentString("好问题").build());
        UserBean me = user("我");
        login(me);
        openMine();
        // The first child of the home container's manager is taken as the index page, whose first
        // post is the one seeded above.
        View profile = openCommenter(home().getChildFragmentManager().getFragments().get(0)).getView();
        // text2 shows the profile's follower count, and image2 follows the user.
        assertEquals("0", ((TextView) profile.findViewById(R.id.text2)).getText().toString());
        click(profile, R.id.image2);
        assertEquals("1", ((TextView) profile.findViewById(R.id.text2)).getText().toString());

        // the followed user sees the follower on the own profile
        controller.pause().stop().destroy();
        login(other);
        Fragment mine = openMine();
        click(list(mine).getChildAt(0), R.id.head);
        // The header's head opens the user's own profile, where the follow made above shows as one
        // follower.
        assertEquals("1", ((TextView) top().getView().findViewById(R.id.text2)).getText().toString());
    }

    @Test
    public void blockHidesTheirPostsAndListsThem() {
        UserBean other = user("阿依");
        KnowBean know = post("阿依的问题", other, saved(new SortBean("词汇")));
        saved(new CommentBean.Builder().setUser(other).setKnow(know).setCommentString("好问题").build());
        login(user("我"));
        openMine();
        Fragment index = home().getChildFragmentManager().getFragments().get(0);
        View profile = openCommenter(index).getView();
        // hate asks before blocking, hence confirm().
        click(profile, R.id.hate);
        confirm();

        // Two back presses close the profile and then the post detail, leaving the index page,
        // whose refresh then loads without the blocked author's post.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) index.getView().findViewById(R.id.refresh)).autoRefresh();
        idle();
        assertFalse(texts(list(index)).contains("阿依的问题"));

        Fragment mine = home().getChildFragmentManager().findFragmentByTag(MinePageFragment.class.getName());
        // Row 1's sel3 opens the blacklist, which should name the blocked user.
        click(list(mine).getChildAt(1), R.id.sel3);
        assertTrue(texts(list(top())).contains("阿依"));
    }

    @Test
    public void messageShowsInBothLists() {
        UserBean other = user("阿依");
        KnowBean know = post("彝文怎么写", other, saved(new SortBean("词汇")));
        saved(new CommentBean.Builder().setUser(other).setKnow(know).setCommentString("好问题").build());
        UserBean me = user("我");
        login(me);
        openMine();
        View profile = openCommenter(home().getChildFragmentManager().getFragments().get(0)).getView();
        // message opens a chat whose title names the profile's owner.
        click(profile, R.id.message);
        View chat = top().getView();
        assertEquals("来自 阿依 的消息", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        ((EditText) chat.findViewById(R.id.content)).setText("你好");
        click(chat, R.id.send);
        assertTrue(texts(list(top())).contains("你好"));

        controller.pause().stop().destroy();
        login(other);
        Fragment mine = openMine();
        // Row 1's sel2 opens the conversation list, where the other user sees one from 我; opening
        // it shows the message.
        click(list(mine).getChildAt(1), R.id.sel2);
        RecyclerView conversations = list(top());
        assertTrue(texts(conversations).contains("我"));
        conversations.getChildAt(0).performClick();
        idle();
        assertTrue(texts(list(top())).contains("你好"));
    }

    @Test
    public void checkInToday() {
        UserBean me = user("我");
        login(me);
        // last month's record is replaced by this month's, not joined by a second one
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        List<DateBean> old = new ArrayList<>();
        old.add(new DateBean(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH) + 1, 1, true, true));
        saved(new NetDateBean(new cn.bmob.v3.datatype.BmobPointer(me), new DateBeanConverter().convert(old)));

        Fragment mine = openMine();
        click(list(mine).getChildAt(1), R.id.sel4);
        View page = top().getView();
        // No entry exists for this month yet, so the page starts unchecked, and get checks in.
        assertEquals("当前签到状态：未签到", ((TextView) page.findViewById(R.id.state)).getText().toString());
        click(page, R.id.get);
        assertEquals("当前签到状态：已签到", ((TextView) page.findViewById(R.id.state)).getText().toString());

        List<NetDateBean> records = new ArrayList<>();
        // Every NetDateBean is fetched to show that there is still exactly one record.
        new BmobQuery<NetDateBean>().findObjects(new FindListener<NetDateBean>() {
            @Override
            public void done(List<NetDateBean> list, BmobException e) {
                records.addAll(list);
            }
        });
        idle();
        assertEquals(1, records.size());
        int today = Calendar.getInstance().get(Calendar.DATE);
        // Days count from 1 and the list counts from 0, so day 5 of the month sits at index 4.
        assertTrue(new DateBeanConverter().convert(records.get(0).getJsonDBStringList()).get(today - 1).isHasGet());
    }

    /** Makes every later write of the table fail, as when the back end can't be reached. */
    private static void failWrites(String table) {
        // A directory is made where the table's JSON file was, so any later attempt to write that
        // path as a file fails; the assert makes sure the directory was created.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + table + ".json");
        file.delete();
        assertTrue(file.mkdirs());
    }

    @Test
    public void checkInThatFailsToSaveStaysUnchecked() {
        login(user("我"));
        Fragment mine = openMine();
        click(list(mine).getChildAt(1), R.id.sel4);
        View page = top().getView();
        // Writes break only after the check-in page has opened, so loading still works and only
        // the save fails.
        failWrites("NetDateBean");
        click(page, R.id.get);
        assertEquals("当前签到状态：未签到", ((TextView) page.findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void messageThatFailsToSaveStaysTyped() {
        UserBean other = user("阿依");
        KnowBean know = post("彝文怎么写", other, saved(new SortBean("词汇")));
        saved(new CommentBean.Builder().setUser(other).setKnow(know).setCommentString("好问题").build());
        login(user("我"));
        openMine();
        View profile = openCommenter(home().getChildFragmentManager().getFragments().get(0)).getView();
        click(profile, R.id.message);
        View chat = top().getView();
        // The chat opens first and only then do its message writes start failing; the typed text
        // should stay in the box.
        failWrites("MessageBean");
        EditText input = chat.findViewById(R.id.content);
        input.setText("你好");
        click(chat, R.id.send);
        assertEquals("你好", input.getText().toString());
    }

    @Test
    public void blacklistAndMessagesWithoutLoginClose() {
        Fragment mine = openMine();
        // Without a login, the blacklist and the messages screen each close again, so the Mine
        // list is still there for the second click and the home container ends on top.
        click(list(mine).getChildAt(1), R.id.sel3);
        click(list(mine).getChildAt(1), R.id.sel2);
        assertTrue(top() instanceof HomeContainerFragment);
    }

    @Test
    public void myPostsListsASavedPostAndOpensIt() {
        UserBean me = user("我");
        post("我的问题", me, saved(new SortBean("词汇")));
        login(me);
        Fragment mine = openMine();
        // Row 0's sel1 opens the user's posts under the title "我的发布", and opening one shows its
        // detail with the author's name.
        click(list(mine).getChildAt(0), R.id.sel1);
        Fragment operations = top();
        assertEquals("我的发布", ((TextView) operations.getView().findViewById(R.id.title)).getText().toString());
        RecyclerView posts = list(operations);
        assertTrue(texts(posts).contains("我的问题"));
        posts.getChildAt(0).performClick();
        idle();
        assertTrue(top() instanceof KnowDetailFragment);
        String detail = texts(top().getView());
        assertTrue(detail.contains("我的问题"));
        assertTrue(detail.contains("我"));
    }

    @Test
    public void myParticipationOpensThePostWithItsAuthor() {
        KnowBean know = post("彝文怎么写", user("阿依"), saved(new SortBean("词汇")));
        UserBean me = user("我");
        saved(new CommentBean.Builder().setUser(me).setKnow(know).setCommentString("好问题").build());
        login(me);
        Fragment mine = openMine();
        // Row 0's sel3 lists the posts the user has commented on, including one written by someone
        // else, and the detail shows that post's author.
        click(list(mine).getChildAt(0), R.id.sel3);
        RecyclerView posts = list(top());
        assertTrue(texts(posts).contains("彝文怎么写"));
        posts.getChildAt(0).performClick();
        idle();
        assertTrue(texts(top().getView()).contains("阿依"));
    }

    @Test
    public void likedMeOpensLikedMeMenu() {
        login(user("我"));
        Fragment mine = openMine();
        // Row 1's sel1 opens the page titled "赞过我".
        click(list(mine).getChildAt(1), R.id.sel1);
        assertEquals("赞过我", ((TextView) top().getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void logoutFromOwnProfile() {
        login(user("我"));
        Fragment mine = openMine();
        assertTrue(texts(list(mine)).contains("我"));
        click(list(mine).getChildAt(0), R.id.head);
        // exit on the user's own profile asks first; confirming clears both the static login and
        // the stored one, and the header goes back to "未登录".
        click(top().getView(), R.id.exit);
        confirm();
        assertNull(LoginUtils.loginUser);
        assertNull(LoginUtils.fetchLoginUser(RuntimeEnvironment.getApplication()));
        assertTrue(texts(list(mine)).contains("未登录"));
    }

    @Test
    public void savedLoginExpiresAfterSevenDays() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        login(user("我"));
        assertEquals("我", LoginUtils.fetchLoginUser(app).getUsername());
        // The in-memory login and the stored one must be the same user, compared by objectId.
        assertEquals(LoginUtils.loginUser.getObjectId(), LoginUtils.fetchLoginUser(app).getObjectId());
        // The stored login time in the com_su_know preferences (mode 0, private) is moved back 7 ×
        // 24 × 60 × 60 × 1000 = 604,800,000 ms, after which fetchLoginUser is expected to return
        // null.
        app.getSharedPreferences("com_su_know", 0).edit()
                .putLong("key_time", System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000).commit();
        assertNull(LoginUtils.fetchLoginUser(app));
    }
}
