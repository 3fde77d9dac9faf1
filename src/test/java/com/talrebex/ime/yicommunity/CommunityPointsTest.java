/*
 * Robolectric tests for moving points between users and for the records screen, built on the
 * static helpers of CommunityUsersTest. signUp stores a user with password "pw", and that is the
 * password transfer and withdraw later type. balance reads the stored points back through a query.
 * transfer fills in and submits the transfer form. history and records open
 * ApplyDetailOrMyTeamActivity and wait for its list, and row reads one field of one rendered row.
 * Each test signs its users up first, and the last one signed up is the user who is logged in.
 */
package com.talrebex.ime.yicommunity;

import static com.talrebex.ime.yicommunity.CommunityUsersTest.click;
import static com.talrebex.ime.yicommunity.CommunityUsersTest.idle;
import static com.talrebex.ime.yicommunity.CommunityUsersTest.open;
import static com.talrebex.ime.yicommunity.CommunityUsersTest.toast;
import static com.talrebex.ime.yicommunity.CommunityUsersTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.ApplyDetailOrMyTeamActivity;
import com.talrebex.ime.yicommunity.Activity.FinishActivity;
import com.talrebex.ime.yicommunity.Activity.TransferActivity;
import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.Bean.Vip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

@RunWith(RobolectricTestRunner.class)
public class CommunityPointsTest {

    /**
     * Sets the phone both as the mobile number and as tell, since the transfer screen looks users
     * up by phone. The listener ignores the result, so a failed sign-up only shows later as a
     * failing assertion. idle() runs the queued callback before the method returns.
     */
    static void signUp(String username, String phone, int money) {
        MyUser user = new MyUser();
        user.setUsername(username);
        user.setPassword("pw");
        user.setMobilePhoneNumber(phone);
        user.setTell(phone);
        user.setMoney(money);
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        idle();
    }

    static int balance(String username) {
        // A one-element array lets the anonymous listener write the result. It stays -1 if the
        // callback never runs, and list.get(0) throws if no user has that name.
        int[] money = {-1};
        new BmobQuery<MyUser>().addWhereEqualTo("username", username).findObjects(new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> list, BmobException e) {
                money[0] = list.get(0).getMoney();
            }
        });
        idle();
        return money[0];
    }

    /**
     * The amount is passed as text, exactly as typed into the field. click idles, so the
     * transfer's callbacks have run and its toast or started intent can be checked on the returned
     * activity.
     */
    static TransferActivity transfer(String phone, String money) {
        TransferActivity transfer = open(TransferActivity.class, null);
        type(transfer, R.id.et_transfer_tell, phone);
        type(transfer, R.id.et_transfer_money, money);
        type(transfer, R.id.et_transfer_passwoed, "pw");
        click(transfer, R.id.btn_ok_transfer);
        return transfer;
    }

    static ListView history(String username) {
        return records(new Intent().putExtra("from", "apply_detail").putExtra("username", username));
    }

    /** Opens the records screen and waits for its query, which runs on a worker thread. */
    static ListView records(Intent intent) {
        ApplyDetailOrMyTeamActivity detail = open(ApplyDetailOrMyTeamActivity.class, intent);
        // Polls at most 200 times at 5 ms, about one second in all. Each idle() lets results
        // posted back to the main thread close the dialog. If time runs out, the list is returned
        // anyway and the count assertions report it.
        for (int i = 0; i < 200 && detail.progressHelper.dialog.isShowing(); i++) {
            SystemClock.sleep(5);
            idle();
        }
        return detail.findViewById(R.id.lv_apply_detail);
    }

    static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row. position must be below
        // getCount().
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The sender starts with 100 and sends 30, so 100 − 30 = 70 is left and the receiver has 0 +
     * 30 = 30. Each side then has exactly one record.
     */
    @Test
    public void transferMovesPointsAndBothHistoriesShowIt() {
        signUp("阿呷", "13900000002", 0);
        signUp("阿依", "13900000001", 100);   // logged in
        TransferActivity transfer = transfer("13900000002", "30");

        // The finish screen is opened with the very intent the transfer started, so its amount
        // shows as "¥ 30.00".
        Intent finish = shadowOf(transfer).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        FinishActivity done = open(FinishActivity.class, finish);
        assertEquals("¥ 30.00", ((TextView) done.findViewById(R.id.tv_finish_money)).getText().toString());
        assertEquals(70, balance("阿依"));
        assertEquals(30, balance("阿呷"));

        ListView mine = history("阿依");
        assertEquals(1, mine.getAdapter().getCount());
        // The sender's row shows the amount with a minus sign and names the receiver's phone; the
        // receiver's row shows a plus sign and the finished status.
        assertEquals("-30", row(mine, 0, R.id.tv_apply_detail_money));
        assertEquals("赠予给13900000002", row(mine, 0, R.id.tv_des_apply));
        ListView theirs = history("阿呷");
        assertEquals(1, theirs.getAdapter().getCount());
        assertEquals("+30", row(theirs, 0, R.id.tv_apply_detail_money));
        assertEquals("已完成", row(theirs, 0, R.id.tv_apply_detail_ing));
    }

    /**
     * 200 is more than the balance of 100, so no finish screen is started. The unknown phone
     * 13900000009 is refused as well. Both balances stay the same, and a history with no records
     * only shows a toast.
     */
    @Test
    public void transferRefusesTooLittleBalanceAndAnUnknownPhone() {
        signUp("阿呷", "13900000002", 0);
        signUp("阿依", "13900000001", 100);
        TransferActivity transfer = transfer("13900000002", "200");
        assertEquals("您的账户余额不足", toast());
        assertNull(shadowOf(transfer).getNextStartedActivity());
        transfer = transfer("13900000009", "10");
        assertEquals("该手机号未注册", toast());
        assertEquals(100, balance("阿依"));
        assertEquals(0, balance("阿呷"));
        history("阿依");
        assertEquals("暂无记录", toast());
    }

    /**
     * A Vip record whose prior is 阿依 is saved directly, with no user signed up. "my_team" mode
     * must then list it with its phone as the description.
     */
    @Test
    public void myTeamListsTheVipsOpenedThroughMe() {
        Vip vip = new Vip();
        vip.setPrior("阿依");
        vip.setVipTell("13900000002");
        vip.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        idle();
        ListView team = records(new Intent().putExtra("from", "my_team").putExtra("username", "阿依"));
        assertEquals(1, team.getAdapter().getCount());
        assertEquals("通过我开通VIP", row(team, 0, R.id.tv_apply_detail_ing));
        assertEquals("13900000002", row(team, 0, R.id.tv_des_apply));
    }
}
