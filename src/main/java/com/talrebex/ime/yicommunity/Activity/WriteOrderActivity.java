/*
 * Places an order paid with points. It reads the item details from intent extras, shows them along
 * with the saved address summary, and fetches the buyer's Address record before enabling the pay
 * button. Paying first deducts the price from the user's money on the server; only after that
 * succeeds does saveOrder write the Orders record. If the order save fails, the deducted points
 * are added back through paidUser.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Address;
import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.Bean.Orders;

import prefs.PrefsHelper;

/**
 * 填写订单：显示商品和收货地址，“积分支付”从用户积分（_User.money）中扣除价格，
 * 再按传入的 order_* 和用户的收货地址存一条 Orders，成功后打开 PayOkActivity。
 */
public class WriteOrderActivity extends AppCompatActivity {
    /**
     * All five strings come from order_* intent extras; username is the buyer whose points and
     * address are used, which may differ from the logged-in user.
     */
    public String username, articlesId, articlesDes, shopName, picUrl;
    public int price;
    public Address address;
    /**
     * Set only between a successful charge and the order save, so that a failed save knows whom to
     * refund.
     */
    private MyUser paidUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_write_order);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Intent intent = getIntent();
        username = intent.getStringExtra("order_username");
        articlesId = intent.getStringExtra("order_articlesid");
        articlesDes = intent.getStringExtra("order_articlesdes");
        shopName = intent.getStringExtra("order_shoppname");
        // A missing price extra gives 0, so the balance check always passes and nothing is
        // deducted.
        price = intent.getIntExtra("order_price", 0);
        picUrl = intent.getStringExtra("order_picurl");

        ((TextView) findViewById(R.id.tv_write_order_des)).setText(articlesDes);
        ((TextView) findViewById(R.id.tv_write_order_shop)).setText(shopName);
        ((TextView) findViewById(R.id.tv_write_order_price)).setText("\uD83D\uDC8E " + price + " 积分");
        ((TextView) findViewById(R.id.tv_write_order_address)).setText(PrefsHelper.getString(this, "address", "未添加信息，点击添加！"));

        BmobQuery<Address> query = new BmobQuery<>();
        // The address is looked up by the buyer username from the intent, not by the logged-in
        // user.
        query.addWhereEqualTo("username", username);
        query.findObjects(new FindListener<Address>() {
            @Override
            public void done(List<Address> list, BmobException e) {
                if (e == null && !list.isEmpty()) {
                    address = list.get(0);
                }
                // Pay is enabled whether or not an address was found, so an order can be stored
                // without receiver fields.
                findViewById(R.id.btn_write_order_pay).setEnabled(true);
            }
        });

        Button payButton = findViewById(R.id.btn_write_order_pay);
        payButton.setOnClickListener(v -> pay());
        // Disabled until the address query returns, so saveOrder sees the fetched address whenever
        // one exists.
        payButton.setEnabled(false);
    }

    /**
     * Re-reads the user row by username, so the balance check uses the money value from the server
     * rather than a cached user.
     */
    public void pay() {
        BmobQuery<MyUser> query = new BmobQuery<>();
        query.addWhereEqualTo("username", username);
        query.findObjects(new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> list, BmobException e) {
                if (e != null || list.isEmpty()) {
                    Toast.makeText(WriteOrderActivity.this, "网络又偷懒了，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                MyUser user = list.get(0);
                // Example: money 100 and price 30 passes and stores 70; price 120 stops here and
                // nothing is changed.
                if (user.getMoney() < price) {
                    Toast.makeText(WriteOrderActivity.this, "您的账户余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                user.setMoney(user.getMoney() - price);
                user.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            // The charged user is kept so saveOrder can return the points if the
                            // order record fails to save.
                            paidUser = user;
                            saveOrder();
                        } else {
                            Toast.makeText(WriteOrderActivity.this, "支付失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    public void saveOrder() {
        Orders order = new Orders();
        order.setOrder_username(username);
        order.setOrder_articlesid(articlesId);
        order.setOrder_articlesdes(articlesDes);
        order.setOrder_shoppname(shopName);
        order.setOrder_price(price);
        order.setOrder_picurl(picUrl);
        // Without a found address, the receiver name, phone and address fields of the order stay
        // unset.
        if (address != null) {
            order.setOrder_name(address.getPersonname());
            order.setOrder_tell(address.getTel());
            // Province, city and detail are joined without separators, the same way the address
            // screen builds its summary.
            order.setOrder_address(address.getSheng() + address.getShi() + address.getAddressdes());
        }
        order.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    startActivity(new Intent(WriteOrderActivity.this, PayOkActivity.class));
                    finish();
                } else {
                    Toast.makeText(WriteOrderActivity.this, "下单失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // Refund path: adds price back to the charged user's money and sends the
                    // update; the callback for that update is empty.
                    if (paidUser != null) {
                        paidUser.setMoney(paidUser.getMoney() + price);
                        paidUser.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                            }
                        });
                        // Clearing paidUser means a second failure cannot refund the same charge
                        // again.
                        paidUser = null;
                    }
                }
            }
        });
    }
}
