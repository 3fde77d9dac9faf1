/*
 * Robolectric tests for withdrawing points from AccountOrVipActivity and for its VIP mode, using
 * the helpers of the other two test classes. account() opens the screen in "account" mode.
 * withdraw opens the withdraw dialog, fills in the amount, the login password, a payee name and a
 * card number, then confirms and idles. The tests check the toast, the balance shown, the stored
 * balance and the record in the history list.
 */
package com.talrebex.ime.yicommunity;

import static com.talrebex.ime.yicommunity.CommunityPointsTest.balance;
import static com.talrebex.ime.yicommunity.CommunityPointsTest.history;
import static com.talrebex.ime.yicommunity.CommunityPointsTest.row;
import static com.talrebex.ime.yicommunity.CommunityPointsTest.signUp;
import static com.talrebex.ime.yicommunity.CommunityUsersTest.click;
import static com.talrebex.ime.yicommunity.CommunityUsersTest.idle;
import static com.talrebex.ime.yicommunity.CommunityUsersTest.open;
import static com.talrebex.ime.yicommunity.CommunityUsersTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.AccountOrVipActivity;
import com.talrebex.ime.yicommunity.Activity.ApplyDetailOrMyTeamActivity;
import com.talrebex.ime.yicommunity.Activity.CustomerServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommunityWithdrawTest {

    static AccountOrVipActivity account() {
        return open(AccountOrVipActivity.class, new Intent().putExtra("type", "account"));
    }

    /**
     * Reads the dialog that the btn_tixian click just opened. Only the amount and password change
     * between calls; the payee name and card number are always the same.
     */
    static void withdraw(AccountOrVipActivity account, String money, String password) {
        click(account, R.id.btn_tixian);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_apply_money)).setText(money);
        ((EditText) dialog.findViewById(R.id.et_dialog_apply_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.et_dialog_ipay_name)).setText("阿依");
        ((EditText) dialog.findViewById(R.id.et_dialog_ipay)).setText("6222000011112222");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * 100 − 40 leaves 60, both on screen and in the stored user. The request is listed as −40 and
     * 进行中, showing that a withdrawal is recorded as still pending.
     */
    @Test
    public void withdrawLowersTheBalanceAndWritesAnApply() {
        signUp("阿依", "13900000001", 100);
        AccountOrVipActivity account = account();
        TextView money = account.findViewById(R.id.tv_money);
        assertEquals("100", money.getText().toString());
        withdraw(account, "40", "pw");
        assertEquals("申请成功，交回的积分次日完成", toast());
        assertEquals("60", money.getText().toString());
        assertEquals(60, balance("阿依"));

        // The detail title starts ApplyDetailOrMyTeamActivity. history() then opens that screen
        // again for the user to check its list.
        click(account, R.id.tv_account_detial_title);
        Intent detail = shadowOf(account).getNextStartedActivity();
        assertEquals(ApplyDetailOrMyTeamActivity.class.getName(), detail.getComponent().getClassName());
        ListView list = history("阿依");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("-40", row(list, 0, R.id.tv_apply_detail_money));
        assertEquals("进行中", row(list, 0, R.id.tv_apply_detail_ing));
    }

    @Test
    public void withdrawOfTheWholeBalanceStoresZero() {
        signUp("阿依", "13900000001", 40);
        withdraw(account(), "40", "pw");
        assertEquals("0", ((TextView) account().findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void withdrawRefusesAWrongPasswordAndTooMuch() {
        signUp("阿依", "13900000001", 100);
        AccountOrVipActivity account = account();
        withdraw(account, "40", "nope");
        assertEquals("登录密码有误", toast());
        withdraw(account, "400", "pw");
        assertEquals("输入的积分（零彝币）过大，余额不足", toast());
        assertEquals(100, balance("阿依"));
    }

    @Test
    public void withdrawWhoseRecordIsNotSavedKeepsTheBalance() {
        signUp("阿依", "13900000001", 100);
        AccountOrVipActivity account = account();
        history("阿依");
        // A folder where the Apply table's file goes makes saving the request record fail.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/Apply.json").mkdirs();
        // When the request record can't be saved, the network-error toast is shown and the balance
        // stays at 100, not 60.
        withdraw(account, "40", "pw");
        assertEquals("哎，网络又偷懒了，请稍后再试", toast());
        assertEquals(100, balance("阿依"));
    }

    @Test
    public void vipPageOpensCustomerService() {
        signUp("阿依", "13900000001", 100);
        AccountOrVipActivity vip = open(AccountOrVipActivity.class, new Intent().putExtra("type", "vip").putExtra("vip", true));
        assertEquals("您已是VIP会员用户", toast());
        assertEquals("开通会员", ((TextView) vip.findViewById(R.id.tv_account_title)).getText().toString());
        click(vip, R.id.btn_tixian);
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }
}
