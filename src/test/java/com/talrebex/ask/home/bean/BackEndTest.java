/*
 * Robolectric tests of the on-device back end that stands behind the Bmob API, driven through the
 * app's beans and BmobFile. They cover saving, then finding with a condition, order and limit;
 * include on pointer fields; relation add and remove; user sign-up, login and update; and file
 * upload and download. Listener callbacks are posted to the main looper, so each step makes a call
 * and then idle() drains the looper before the result is read. The shared two-slot result array
 * carries values out of the anonymous listeners: slot 0 usually holds the payload, and slot 1
 * holds the error or the looper the callback ran on.
 */
package com.talrebex.ask.home.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrebex.ime.yicommunity.Bean.MyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

/** The back end (the on-device replacement of Bmob) through the app's beans. */
@RunWith(RobolectricTestRunner.class)
public class BackEndTest {
    /**
     * Slot 0 is the payload of the latest callback and slot 1 its error or looper; each is read
     * right after the idle that delivers it.
     */
    private final Object[] result = new Object[2];

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The save is not idled here; callers idle later, before they use the new object id.
     */
    private UserBean saveUser(String name) {
        UserBean user = new UserBean.Builder().setUsername(name).setPassword("pw").build();
        user.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        return user;
    }

    /**
     * After idling, the object id given to the listener must equal the one set on the bean, so
     * both sides of the save agree.
     */
    private void save(KnowBean know) {
        know.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                result[0] = objectId;
            }
        });
        idle();
        assertEquals(know.getObjectId(), result[0]);
    }

    /**
     * Nothing is idled here; the relation test makes three updates and idles once, and the
     * assertNull in each listener runs only then.
     */
    private void update(UserBean bean, String objectId) {
        bean.update(objectId, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                assertNull(e);
            }
        });
    }

    /**
     * Slot 0 is cleared first so a listener that never runs gives null, not an older list; the
     * cast is unchecked because the array holds plain objects.
     */
    private <T> List<T> find(BmobQuery<T> query, FindListener<T> listener) {
        result[0] = null;
        query.findObjects(listener);
        idle();
        return (List<T>) result[0];
    }

    private FindListener<KnowBean> knows() {
        return new FindListener<KnowBean>() {
            @Override
            public void done(List<KnowBean> list, BmobException e) {
                result[0] = list;
                // The looper in use during the callback is recorded so a test can prove delivery
                // on the main looper.
                result[1] = Looper.myLooper();
            }
        };
    }

    private FindListener<UserBean> users() {
        return new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                result[0] = list;
            }
        };
    }

    /**
     * Two of the three rows have content x; ordering by newest creation puts the second ahead of
     * the first, and limit 1 keeps only the second. The query runs on a worker thread, and slot 0
     * is still null after join, so nothing is delivered until the main looper is idled.
     */
    @Test
    public void saveThenFindWithConditionOrderAndLimit_onMainLooperAfterReturn() throws Exception {
        save(new KnowBean.Builder().setTitle("一").setContent("x").build());
        save(new KnowBean.Builder().setTitle("二").setContent("x").build());
        save(new KnowBean.Builder().setTitle("三").setContent("y").build());

        BmobQuery<KnowBean> query = new BmobQuery<>();
        query.addWhereEqualTo("content", "x");
        query.order("-createdAt");
        result[0] = null;
        Thread worker = new Thread(() -> query.setLimit(1).findObjects(knows()));
        worker.start();
        worker.join();
        assertNull(result[0]);
        idle();
        List<KnowBean> found = (List<KnowBean>) result[0];
        assertEquals(1, found.size());
        assertEquals("二", found.get(0).getTitle());
        assertEquals(Looper.getMainLooper(), result[1]);
    }

    /**
     * Without include the author pointer holds only its object id, so the username is null; with
     * include the author is filled in. The sort field is never set on this bean, and naming it in
     * include must not break the query.
     */
    @Test
    public void includeFillsThePointerField() {
        UserBean author = saveUser("阿木");
        save(new KnowBean.Builder().setTitle("问").setAuthor(author).build());

        KnowBean plain = find(new BmobQuery<>(), knows()).get(0);
        assertEquals(author.getObjectId(), plain.getAuthor().getObjectId());
        assertNull(plain.getAuthor().getUsername());

        BmobQuery<KnowBean> query = new BmobQuery<>();
        query.include("author,sort");
        assertEquals("阿木", find(query, knows()).get(0).getAuthor().getUsername());
    }

    @Test
    public void relationAddRemove_relatedToAndContains() {
        UserBean owner = saveUser("owner");
        UserBean u1 = saveUser("u1");
        UserBean u2 = saveUser("u2");
        // A fresh bean only carries the relation change for the owner's object id: add u1, add u2,
        // then remove u1, which leaves u2 alone in the relation.
        UserBean change = new UserBean();
        change.setRasedUser(new BmobRelation(u1));
        update(change, owner.getObjectId());
        change.setRasedUser(new BmobRelation(u2));
        update(change, owner.getObjectId());
        BmobRelation remove = new BmobRelation();
        remove.remove(u1);
        change.setRasedUser(remove);
        update(change, owner.getObjectId());
        idle();

        BmobQuery<UserBean> related = new BmobQuery<>();
        // A related-to query lists the users inside the owner's relation.
        related.addWhereRelatedTo("rasedUser", new BmobPointer(owner));
        List<UserBean> inRelation = find(related, users());
        assertEquals(1, inRelation.size());
        assertEquals("u2", inRelation.get(0).getUsername());

        BmobQuery<UserBean> holding = new BmobQuery<>();
        // An equal-to query with a pointer finds the beans whose relation holds that user; u1 was
        // removed, so its query finds none even when passed the bean rather than a pointer.
        holding.addWhereEqualTo("rasedUser", new BmobPointer(u2));
        List<UserBean> owners = find(holding, users());
        assertEquals(1, owners.size());
        assertEquals("owner", owners.get(0).getUsername());
        assertEquals(0, find(new BmobQuery<UserBean>().addWhereEqualTo("rasedUser", u1), users()).size());
    }

    private SaveListener<MyUser> userResult() {
        return new SaveListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
                result[0] = user;
                result[1] = e;
            }
        };
    }

    private MyUser user(String name, String password) {
        MyUser user = new MyUser();
        user.setUsername(name);
        user.setPassword(password);
        return user;
    }

    /**
     * Sign-up logs the user in; a second sign-up with the same name fails with ALREADY_EXISTS, a
     * wrong password fails with NOT_FOUND and leaves no one logged in, and the right password
     * restores the same object id and the money value 5.
     */
    @Test
    public void signUpThenLoginWithWrongAndRightPassword() {
        MyUser newUser = user("阿依", "123456");
        newUser.setMoney(5);
        newUser.signUp(userResult());
        idle();
        assertNull(result[1]);
        assertTrue(BmobUser.isLogin());
        assertEquals("阿依", BmobUser.getCurrentUser().getUsername());

        // a fresh bean with one field set leaves the others (the primitive money too) as stored
        MyUser edit = new MyUser();
        edit.setName("依");
        edit.update(newUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        // The update is not idled, yet the current user must already show the new name and the
        // untouched money.
        MyUser current = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("依", current.getName());
        assertEquals(5, current.getMoney());

        user("阿依", "x").signUp(userResult());
        idle();
        assertEquals(BmobException.ALREADY_EXISTS, ((BmobException) result[1]).getErrorCode());

        BmobUser.logOut();
        user("阿依", "654321").login(userResult());
        idle();
        assertEquals(BmobException.NOT_FOUND, ((BmobException) result[1]).getErrorCode());
        assertFalse(BmobUser.isLogin());

        user("阿依", "123456").login(userResult());
        idle();
        assertNull(result[1]);
        assertEquals(5, ((MyUser) result[0]).getMoney());
        assertEquals(newUser.getObjectId(), BmobUser.getCurrentUser(MyUser.class).getObjectId());
    }

    /**
     * A file with a non-ASCII name and content is uploaded and given a URL; the local copy is then
     * deleted so the download can only come from the store, and the saved file's bytes must decode
     * to the same text.
     */
    @Test
    public void fileUploadThenDownload() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "头像.txt");
        Files.write(local.toPath(), "ꆈꌠ".getBytes(StandardCharsets.UTF_8));
        BmobFile upload = new BmobFile(local);
        upload.uploadblock(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
                result[1] = e;
            }
        });
        idle();
        assertNull(result[1]);
        assertNotNull(upload.getFileUrl());
        assertTrue(local.delete());

        // The download bean is rebuilt from only the name, an empty second argument and the
        // uploaded URL.
        new BmobFile("头像.txt", "", upload.getUrl()).download(new DownloadFileListener() {
            @Override
            public void done(String savePath, BmobException e) {
                result[0] = savePath;
                result[1] = e;
            }
        });
        idle();
        assertNull(result[1]);
        assertEquals("ꆈꌠ", new String(Files.readAllBytes(new File((String) result[0]).toPath()), StandardCharsets.UTF_8));
    }
}
