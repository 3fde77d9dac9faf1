/*
 * Robolectric tests for start-up, registration, login, profile editing, password change and
 * account write-off. The file also holds the static helpers that the other test classes import.
 * open builds an activity through its full start-up and then drains the main looper. click does
 * the same after a click, while type only sets text. toast reads the latest toast whether it is
 * plain or custom. register and login drive the real screens, so the tests cover the app's own
 * listeners rather than direct calls to the backend.
 */
package com.talrebex.ime.yicommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;

import com.talrebex.ime.R;
import com.talrebex.ime.bootpage.BootPageStartActivity;
import com.talrebex.ime.yicommunity.Activity.AccountOrVipActivity;
import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;
import com.talrebex.ime.yicommunity.Activity.PersonCenterPassworeModifyActivity;
import com.talrebex.ime.yicommunity.Activity.PersonCenterWriteOffActivity;
import com.talrebex.ime.yicommunity.Activity.WelcomeActivity;
import com.talrebex.ime.yicommunity.Activity.YiCommunity_MainActivity;
import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.RegisterActivity;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.YCE_LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import communitylistener.AvatarResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityUsersTest {

    /**
     * Runs every task queued on the main looper, so callbacks posted back to it have finished
     * before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text. Nothing else runs until a later click or idle.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click because the click handlers' results arrive as posted callbacks.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The text of the last toast, plain or with the yc_mytoast_layout view. */
    static String toast() {
        // A toast built with a custom view has no plain text, so its message is read from
        // R.id.textView1. Calling this when no toast has been shown throws a NullPointerException.
        if (ShadowToast.getLatestToast().getView() != null) {
            return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and the idle() after it
        // lets any queries started on resume finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Registers through the login screen's 注册 button, then logs out (sign-up logs in). */
    static void register(String username, String password, String phone) {
        YCE_LoginActivity login = open(YCE_LoginActivity.class, null);
        click(login, R.id.btn_reg);
        // The 注册 button starts RegisterActivity, and that started intent is what the register
        // screen is built from.
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = open(RegisterActivity.class, next);
        type(register, R.id.et_username, username);
        type(register, R.id.et_pwd, password);
        type(register, R.id.et_user_mobilephonenumber, phone);
        click(register, R.id.reg_now);
        // Registration must report success and close its screen. Without the logOut that follows,
        // the next test step would begin logged in.
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        BmobUser.logOut();
    }

    /** Logs in through the login screen; gives the screen. */
    static YCE_LoginActivity login(String username, String password) {
        // Makes no assertion of its own: callers check the started intent, the toast or the
        // current user to see whether the login worked.
        YCE_LoginActivity login = open(YCE_LoginActivity.class, null);
        type(login, R.id.et_username, username);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void secondStartGoesHome_userLineOpensLogin_pointsRowShowsTheBalance() {
        // Writes ok=false into the "name" preferences before the boot screen reads them. Each
        // screen in the chain boot, welcome, home is then built from the intent the one before it
        // started.
        RuntimeEnvironment.getApplication().getSharedPreferences("name", 0).edit().putBoolean("ok", false).commit();
        BootPageStartActivity start = Robolectric.setupActivity(BootPageStartActivity.class);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().visible().get();
        idle();
        ActivityController<YiCommunity_MainActivity> home =
                Robolectric.buildActivity(YiCommunity_MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        idle();
        // With nobody logged in, both the user line and the points row lead to the login screen.
        click(home.get(), R.id.tv_forth_user);
        assertEquals(YCE_LoginActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        click(home.get(), R.id.tv_forth_account);
        assertEquals(YCE_LoginActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        CommunityPointsTest.signUp("阿依", "13900000001", 70);
        // Signing up logs 阿依 in. Pausing and resuming home makes it read the current user again,
        // so the user line shows the name and the points row opens the account screen with a
        // balance of 70.
        home.pause().resume();
        assertEquals("阿依", ((TextView) home.get().findViewById(R.id.tv_forth_user)).getText().toString());
        click(home.get(), R.id.tv_forth_account);
        AccountOrVipActivity account = open(AccountOrVipActivity.class, shadowOf(home.get()).getNextStartedActivity());
        assertEquals("70", ((TextView) account.findViewById(R.id.tv_money)).getText().toString());
    }

    /**
     * After a successful login the home screen is started. The cached current user keeps the phone
     * given at registration as tell, and 保密 as the default sex.
     */
    @Test
    public void registerThenLogin_opensHomeAndRemembersTheUser() {
        register("阿依", "pw1", "13800000001");
        YCE_LoginActivity login = login("阿依", "pw1");
        assertEquals(YiCommunity_MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("13800000001", user.getTell());
        assertEquals("保密", user.getSex());
        // a remembered login goes straight home
        YCE_LoginActivity again = open(YCE_LoginActivity.class, null);
        assertTrue(again.isFinishing());
    }

    /**
     * A second registration that reuses 13800000001 under a new name is refused with a toast, and
     * the register screen stays open.
     */
    @Test
    public void registerRefusesATakenPhoneNumber() {
        register("阿依", "pw1", "13800000001");
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.et_username, "阿果");
        type(register, R.id.et_pwd, "pw2");
        type(register, R.id.et_user_mobilephonenumber, "13800000001");
        click(register, R.id.reg_now);
        assertEquals("该手机号已被注册，请直接登陆", toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerWithAnAvatarUploadsItThenSignsUp() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        // Writes a three-byte file into the cache dir and hands it to AvatarResultListener as if
        // it had been picked in the gallery. Registration then stores head as a file: URL that
        // ends in /head.jpg.
        File picture = new File(register.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        new AvatarResultListener(register).onResult(picked);
        type(register, R.id.et_username, "阿依");
        type(register, R.id.et_pwd, "pw1");
        type(register, R.id.et_user_mobilephonenumber, "13800000001");
        click(register, R.id.reg_now);
        assertEquals("注册成功", toast());
        String head = BmobUser.getCurrentUser(MyUser.class).getHead();
        assertTrue(head.startsWith("file:") && head.endsWith("/head.jpg"));
    }

    /**
     * An empty form is refused before any network call. A wrong password gives a toast starting
     * with 登录失败 and starts no screen. Because register logged out, no current user is left.
     */
    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        register("阿依", "pw1", "13800000001");
        YCE_LoginActivity login = open(YCE_LoginActivity.class, null);
        click(login, R.id.btn_login);
        assertEquals("用户名为空", toast());
        login = login("阿依", "wrong");
        assertTrue(toast().startsWith("登录失败"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(BmobUser.getCurrentUser());
    }

    @Test
    public void profileEditPersistsAndKeepsTheBalance() {
        register("阿依", "pw1", "13800000001");
        login("阿依", "pw1");
        MyUser points = new MyUser();
        // Sets money to 50 on the stored record by objectId, without idling; the idle() inside
        // open() runs it. The profile save later must leave this 50 in place.
        points.setMoney(50);
        points.update(BmobUser.getCurrentUser().getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        // The extras prefill the profile screen, and vip=true makes it show the VIP label.
        Intent intent = new Intent().putExtra("name", "旧名").putExtra("sex", "保密")
                .putExtra("tell", "13800000001").putExtra("des", "你好").putExtra("vip", true);
        PersonCenterActivity person = open(PersonCenterActivity.class, intent);
        assertEquals("尊贵的VIP会员", ((TextView) person.findViewById(R.id.tv_vip_person)).getText().toString());
        // Clicking the name opens an AlertDialog. Its positive button copies the dialog's text
        // into the name line before the profile is saved.
        click(person, R.id.tv_name_person);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_pers)).setText("新名");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("新名", ((TextView) person.findViewById(R.id.tv_name_person)).getText().toString());
        click(person, R.id.cv_update_person);
        assertEquals("信息更改成功", toast());
        assertTrue(person.isFinishing());
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        assertEquals("新名", user.getName());
        assertEquals("你好", user.getDes());
        assertEquals(50, user.getMoney());
    }

    /**
     * Mismatched new passwords (pw2 and pw3) are refused with a toast. Once they match, the change
     * finishes the screen and logs out. After that the old pw1 no longer logs in and only pw2
     * does.
     */
    @Test
    public void passwordChangeLogsOutAndOnlyTheNewPasswordWorks() {
        register("阿依", "pw1", "13800000001");
        login("阿依", "pw1");
        PersonCenterPassworeModifyActivity modify = open(PersonCenterPassworeModifyActivity.class, null);
        type(modify, R.id.et_login_password, "pw1");
        type(modify, R.id.et_new_password, "pw2");
        type(modify, R.id.et_newagain_password, "pw3");
        click(modify, R.id.btn_ok_transfer);
        assertEquals("两次输入的新密码不一致", toast());
        type(modify, R.id.et_newagain_password, "pw2");
        click(modify, R.id.btn_ok_transfer);
        assertTrue(modify.isFinishing());
        assertNull(BmobUser.getCurrentUser());

        login("阿依", "pw1");
        assertNull(BmobUser.getCurrentUser());
        login("阿依", "pw2");
        assertNotNull(BmobUser.getCurrentUser());
    }

    /**
     * A wrong current password is refused with a toast. The screen stays open and the cached user
     * still holds pw1.
     */
    @Test
    public void wrongLoginPasswordChangesNothing() {
        register("阿依", "pw1", "13800000001");
        login("阿依", "pw1");
        PersonCenterPassworeModifyActivity modify = open(PersonCenterPassworeModifyActivity.class, null);
        type(modify, R.id.et_login_password, "nope");
        type(modify, R.id.et_new_password, "pw2");
        type(modify, R.id.et_newagain_password, "pw2");
        click(modify, R.id.btn_ok_transfer);
        assertEquals("登录密码有误", toast());
        assertFalse(modify.isFinishing());
        assertEquals("pw1", BmobUser.getCurrentUser().getPassword());
    }

    /**
     * The password goes into both fields. A successful write-off logs out, and afterwards the same
     * name and password can no longer log in.
     */
    @Test
    public void writeOffDeletesTheAccount() {
        register("阿依", "pw1", "13800000001");
        login("阿依", "pw1");
        PersonCenterWriteOffActivity writeOff = open(PersonCenterWriteOffActivity.class, null);
        type(writeOff, R.id.et_login_password, "pw1");
        type(writeOff, R.id.et_newagain_password, "pw1");
        click(writeOff, R.id.btn_write_off_user);
        assertEquals("账号已注销", toast());
        assertNull(BmobUser.getCurrentUser());
        login("阿依", "pw1");
        assertTrue(toast().startsWith("登录失败"));
        assertNull(BmobUser.getCurrentUser());
    }
}
