/*
 * Tests the community screens end to end against the back-end SDK under Robolectric. Each helper
 * that calls the back end drains the main looper before returning, so the callbacks have stored
 * their result first. Rows are created with save, signUp and article. Screens are built with open
 * from intents that carry saved object ids, and outcomes are checked on views and by reading
 * tables back with rows. AboutUpdateDonateTest reuses these static helpers.
 */
package com.talrebex.ime.yicommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.CustomerServiceActivity;
import com.talrebex.ime.yicommunity.Activity.LY_Notice_DetialActivity;
import com.talrebex.ime.yicommunity.Activity.LY_Study_ArticlesDetailActivity;
import com.talrebex.ime.yicommunity.Activity.More_Third_Terms;
import com.talrebex.ime.yicommunity.Activity.MyCollectionCartActivity;
import com.talrebex.ime.yicommunity.Activity.MyCollectionDetailActivity;
import com.talrebex.ime.yicommunity.Activity.OrderDetailActivity;
import com.talrebex.ime.yicommunity.Activity.PayOkActivity;
import com.talrebex.ime.yicommunity.Activity.ReceiveAddressActivity;
import com.talrebex.ime.yicommunity.Activity.WebActivity_LY_WebSite;
import com.talrebex.ime.yicommunity.Activity.WriteOrderActivity;
import com.talrebex.ime.yicommunity.Bean.Address;
import com.talrebex.ime.yicommunity.Bean.Articles;
import com.talrebex.ime.yicommunity.Bean.Information;
import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.Bean.Orders;
import com.talrebex.ime.yicommunity.Bean.ServicePic;
import com.talrebex.ime.yicommunity.Bean.ShopInfo;
import com.talrebex.ime.yicommunity.Bean.ShoppingCart;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

@RunWith(RobolectricTestRunner.class)
public class CommunityContentTest {

    /**
     * Almost every helper calls this so callbacks and UI updates land before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static File pictureFile(String name) throws IOException {
        // Writes a real 4x4 PNG into the cache dir so uploads and image decoding have a valid
        // file; reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picture uploaded through the back end. */
    static BmobFile picture(String name) throws IOException {
        BmobFile file = new BmobFile(pictureFile(name));
        // The upload result is ignored by the empty listener; the idle afterwards lets it finish
        // so the file can be attached to a row.
        file.uploadblock(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();
        return file;
    }

    static String save(BmobObject object) {
        // A one-element array lets the anonymous listener hand the object id out; it stays null if
        // the callback never ran.
        String[] id = {null};
        object.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                id[0] = objectId;
            }
        });
        idle();
        return id[0];
    }

    /** All-files access (MANAGE_EXTERNAL_STORAGE) as the system settings set it. */
    static void allFilesAccess(boolean allowed) {
        // Registers an external dir so the Environment paths resolve, then sets the
        // manage_external_storage app-op for this app's uid, with MODE_ERRORED standing for
        // refused.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode("android:manage_external_storage", Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static <T> List<T> rows(Class<T> type, String key, Object value) {
        List<T> rows = new ArrayList<>();
        BmobQuery<T> query = new BmobQuery<>();
        // A null key means no filter, so every row of the table is returned.
        if (key != null) {
            query.addWhereEqualTo(key, value);
        }
        query.findObjects(finder(type, rows));
        idle();
        return rows;
    }

    /** The table comes from the listener's class, so each table gets its own listener. */
    @SuppressWarnings("unchecked")
    static <T> FindListener<T> finder(Class<T> type, List<T> rows) {
        // Each branch names its row type in the anonymous class's generic parameter, which is how
        // the table is chosen; any class other than the four checked falls through to the Articles
        // listener.
        if (type == Orders.class) {
            return (FindListener<T>) new FindListener<Orders>() {
                @Override
                public void done(List<Orders> list, BmobException e) {
                    rows.addAll((List<T>) list);
                }
            };
        } else if (type == ShoppingCart.class) {
            return (FindListener<T>) new FindListener<ShoppingCart>() {
                @Override
                public void done(List<ShoppingCart> list, BmobException e) {
                    rows.addAll((List<T>) list);
                }
            };
        } else if (type == MyUser.class) {
            return (FindListener<T>) new FindListener<MyUser>() {
                @Override
                public void done(List<MyUser> list, BmobException e) {
                    rows.addAll((List<T>) list);
                }
            };
        } else if (type == Address.class) {
            return (FindListener<T>) new FindListener<Address>() {
                @Override
                public void done(List<Address> list, BmobException e) {
                    rows.addAll((List<T>) list);
                }
            };
        }
        return (FindListener<T>) new FindListener<Articles>() {
            @Override
            public void done(List<Articles> list, BmobException e) {
                rows.addAll((List<T>) list);
            }
        };
    }

    static void signUp(String username, int money) {
        MyUser user = new MyUser();
        user.setUsername(username);
        user.setPassword("pw");
        // The money field is the points balance that the purchase tests spend from.
        user.setMoney(money);
        // Called before the screens that act for a user in these tests: collecting, buying,
        // posting and adding an address.
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        idle();
    }

    static String article(int type, int price, String title, String shopname) throws IOException {
        // The description is always the title plus 的内容 and the picture file is named after the
        // title, which later assertions rely on; the saved object id is returned.
        Articles articles = new Articles(null, type, price, title, "阿者", title + "的内容", picture(title + ".png"));
        articles.setShopname(shopname);
        return save(articles);
    }

    static LY_Study_ArticlesDetailActivity detail(String id) {
        // The detail screen finds its article by the "InfoId" extra.
        return open(LY_Study_ArticlesDetailActivity.class, new Intent().putExtra("InfoId", id));
    }

    static View row(AdapterView<?> grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void studyListShowsType2ArticlesWithPicturesAndRefreshDoesNotRepeatThem() throws IOException {
        String id = article(2, 3, "彝文入门", null);
        // A type 1 article next to the type 2 one, so a count of 1 shows the study list keeps only
        // type 2.
        article(1, 3, "单字学习", null);

        More_Third_Terms list = open(More_Third_Terms.class, null);
        AdapterView<?> grid = list.findViewById(R.id.gv_third_more_terms_gridview);
        assertEquals(1, list.adapter.getCount());
        View row = row(grid, 0);
        assertEquals("彝文入门", ((TextView) row.findViewById(R.id.tv_second_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_second_item)).getDrawable());

        // After a refresh the count is still 1, so reloading replaces the rows instead of
        // appending them.
        click(list, R.id.iv_data_refresh_more_third_terms);
        assertEquals(1, list.adapter.getCount());

        grid.performItemClick(row, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LY_Study_ArticlesDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a row passes that article's object id to the detail screen.
        assertEquals(id, next.getStringExtra("InfoId"));
    }

    @Test
    public void articlesWithoutAPictureKeepTheOtherPicturesInPlace() throws IOException {
        ShopInfo shop = new ShopInfo();
        shop.setShopname("彝绣小店");
        String id = save(shop);
        article(2, 3, "彝文入门", "彝绣小店");
        // The middle article has no picture; the bitmap list is indexed by adapter position, so a
        // null only at index 1 shows the other pictures did not shift.
        Articles plain = new Articles(null, 2, 3, "无图", "阿者", "无图的内容", null);
        plain.setShopname("彝绣小店");
        save(plain);
        article(2, 8, "彝绣围巾", "彝绣小店");

        More_Third_Terms list = open(More_Third_Terms.class, null);
        assertEquals(3, list.adapter.getCount());
        assertNotNull(list.bitmaps.get(0));
        assertNull(list.bitmaps.get(1));
        assertNotNull(list.bitmaps.get(2));

        // The shop detail is opened by the shop's object id and lists articles whose shopname
        // matches it.
        MyCollectionDetailActivity detail = open(MyCollectionDetailActivity.class, new Intent().putExtra("id", id));
        assertEquals(3, detail.articleAdapter.getCount());
        assertNotNull(detail.bitmaps.get(0));
        assertNull(detail.bitmaps.get(1));
        assertNotNull(detail.bitmaps.get(2));
    }

    @Test
    public void collectedArticleIsListedAndDeletedAfterConfirm() throws IOException {
        signUp("zhang", 0);
        String id = article(2, 5, "彝族史诗", null);

        LY_Study_ArticlesDetailActivity detail = detail(id);
        assertEquals("彝族史诗", text(detail, R.id.tv_detail_essay_title));
        click(detail, R.id.btn_shoucang);
        assertEquals("收藏成功", toast());

        MyCollectionCartActivity cart = open(MyCollectionCartActivity.class, null);
        AdapterView<?> grid = cart.findViewById(R.id.gv_shopcart);
        assertEquals(1, cart.cartAdapter.getCount());
        View row = row(grid, 0);
        assertEquals("彝族史诗的内容", ((TextView) row.findViewById(R.id.tv_third_des)).getText().toString());
        // Cart rows put a space before the price symbol, unlike the order detail and notice
        // screens.
        assertEquals(" \uD83D\uDC8E 5", ((TextView) row.findViewById(R.id.tv_third_price)).getText().toString());

        // The long-click listener is called directly; after OK the row is gone from both the
        // adapter and the ShoppingCart table.
        grid.getOnItemLongClickListener().onItemLongClick(grid, row, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, cart.cartAdapter.getCount());
        assertEquals(0, rows(ShoppingCart.class, null, null).size());
    }

    @Test
    public void buyingPaysWithPointsAndTheOrderIsListedWithItsDetail() throws IOException {
        signUp("li", 10);
        String id = article(2, 4, "彝文字典", null);

        LY_Study_ArticlesDetailActivity detail = detail(id);
        click(detail, R.id.btn_articles_detail_buy);
        Intent write = shadowOf(detail).getNextStartedActivity();
        WriteOrderActivity order = open(WriteOrderActivity.class, write);
        click(order, R.id.btn_write_order_pay);
        assertEquals(PayOkActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // Paying for the price-4 article takes the balance from 10 to 6.
        assertEquals(6, rows(MyUser.class, "username", "li").get(0).getMoney());

        // The "type" extra 1 turns the cart screen into the order list titled 我的订单.
        MyCollectionCartActivity orders = open(MyCollectionCartActivity.class, new Intent().putExtra("type", 1));
        assertEquals("我的订单", text(orders, R.id.tv_shopcart_title));
        AdapterView<?> grid = orders.findViewById(R.id.gv_shopcart);
        assertEquals(1, orders.cartAdapter.getCount());
        grid.performItemClick(row(grid, 0), 0, 0);
        OrderDetailActivity orderDetail = open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        assertEquals("彝文字典的内容", text(orderDetail, R.id.tv_order_detail_des));
        assertEquals("\uD83D\uDC8E 4", text(orderDetail, R.id.tv_order_detail_price));
        assertEquals("未发货", text(orderDetail, R.id.tv_order_detail_send));

        // 积分不够：不扣分，不下单
        String dear = article(2, 20, "精装本", null);
        detail = detail(dear);
        click(detail, R.id.btn_articles_detail_buy);
        order = open(WriteOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        // The price of 20 exceeds the balance of 6, so paying only shows the toast: the balance
        // stays 6 and the order count stays 1.
        click(order, R.id.btn_write_order_pay);
        assertEquals("您的账户余额不足", toast());
        assertEquals(6, rows(MyUser.class, "username", "li").get(0).getMoney());
        assertEquals(1, rows(Orders.class, null, null).size());
    }

    @Test
    public void orderThatIsNotSavedGivesThePointsBack() throws IOException {
        signUp("li", 10);
        LY_Study_ArticlesDetailActivity detail = detail(article(2, 4, "彝文字典", null));
        click(detail, R.id.btn_articles_detail_buy);
        WriteOrderActivity order = open(WriteOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        rows(Orders.class, null, null);
        // A folder where the Orders table's file goes makes saving the order fail.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/Orders.json").mkdirs();
        click(order, R.id.btn_write_order_pay);
        assertTrue(toast().startsWith("下单失败"));
        // The balance ends at 10, the same as before the failed order.
        assertEquals(10, rows(MyUser.class, "username", "li").get(0).getMoney());
    }

    @Test
    public void savedAddressIsShownOnTheDetail() throws IOException {
        signUp("wang", 0);
        LY_Study_ArticlesDetailActivity detail = detail(article(2, 1, "彝绣", null));
        assertEquals("未添加信息，点击添加！", text(detail, R.id.tv_articles_detail_address));

        click(detail, R.id.tv_articles_detail_address);
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        // The address screen is started for a result with request code 9.
        assertEquals(9, forResult.requestCode);
        ReceiveAddressActivity address = open(ReceiveAddressActivity.class, forResult.intent);
        type(address, R.id.et_address_name, "王五");
        type(address, R.id.et_address_tel, "13800000000");
        type(address, R.id.et_address_sheng, "云南省");
        type(address, R.id.et_address_shi, "昆明市");
        type(address, R.id.et_address_des, "北京路1号");
        click(address, R.id.btn_address_save);
        assertTrue(address.isFinishing());
        // The address row is stored under the signed-up user's username.
        assertEquals("王五", rows(Address.class, "username", "wang").get(0).getPersonname());

        // Delivering RESULT_OK makes the detail reload the address: name and phone are joined with
        // spaces, province, city and street with none.
        shadowOf(detail).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals("王五 13800000000 云南省昆明市北京路1号", text(detail, R.id.tv_articles_detail_address));
    }

    @Test
    public void noticeDetailShowsTheInformationRow() throws IOException {
        Information info = new Information();
        info.setInfoDes("火把节通知");
        info.setInfoMoney(3);
        info.setPic1(picture("notice.png"));
        String id = save(info);

        LY_Notice_DetialActivity notice = open(LY_Notice_DetialActivity.class, new Intent().putExtra("InfoId", id));
        assertEquals("火把节通知", text(notice, R.id.tv_ad_detail_des));
        assertEquals("\uD83D\uDC8E 3", text(notice, R.id.tv_ad_detail_money));
        assertNotNull(notice.adImage1.getDrawable());
    }

    @Test
    public void shopDetailShowsTheShopItsGoodsTurnsTheCarouselAndDials() throws IOException {
        ShopInfo shop = new ShopInfo();
        shop.setShopname("彝绣小店");
        shop.setShopdes("手工彝绣");
        shop.setAddress("楚雄");
        shop.setTell("0871123");
        String id = save(shop);
        article(2, 8, "彝绣围巾", "彝绣小店");
        article(2, 8, "别家的货", "别家");

        MyCollectionDetailActivity detail = open(MyCollectionDetailActivity.class, new Intent().putExtra("id", id));
        assertEquals("彝绣小店", detail.shopName.getText().toString());
        assertEquals("楚雄", detail.shopAddress.getText().toString());
        assertEquals(1, detail.articleAdapter.getCount());
        assertEquals("彝绣围巾的内容", ((Articles) detail.articles.get(0)).getArticlesdes());

        assertEquals(4, detail.viewPager.getAdapter().getCount());
        // idleFor advances the fake clock by 4000 ms, and the carousel is expected to have moved
        // exactly one page in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, detail.viewPager.getCurrentItem());

        detail.callButton.performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses the shop's tell value as a tel: URI.
        assertEquals("tel:0871123", dial.getDataString());
    }

    @Test
    public void customerServiceShowsThePictureAndLongPressSavesIt() throws IOException {
        ServicePic pic = new ServicePic();
        // The row is saved under this serName, and the screen shows that row's picture.
        pic.setSerName("CustomerServicePic");
        pic.setPic(picture("service.png"));
        save(pic);

        CustomerServiceActivity service = open(CustomerServiceActivity.class, null);
        assertNotNull(service.customerImage.getDrawable());

        // Access is granted only after the screen opened, since it matters for the long-press save
        // rather than for showing the picture.
        allFilesAccess(true);
        service.customerImage.performLongClick();
        // The toast uses a custom view, so its text is read from textView1 rather than through
        // getTextOfLatestToast.
        assertEquals("保存成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString());
        // Exactly one file is expected in the public Pictures directory.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void webPageLoadsTheUrlItIsGiven() {
        // The page reads its address from this static field, so it must be set before the activity
        // is built.
        WebActivity_LY_WebSite.url = "file:///android_asset/index.html";
        WebActivity_LY_WebSite web = open(WebActivity_LY_WebSite.class, null);
        assertEquals("file:///android_asset/index.html", shadowOf(WebActivity_LY_WebSite.webView).getLastLoadedUrl());
    }

    @Test
    public void postWithTextAndPictureIsStored() throws IOException {
        signUp("ayi", 0);
        EditActivity edit = open(EditActivity.class, null);
        type(edit, R.id.et_content, "今天学了十个彝文字");
        // A LocalMedia is filled in as the picker would return it, with the compressed path
        // pointing at the same file, and handed to analyticalSelectResults directly without
        // opening the picker.
        LocalMedia media = new LocalMedia();
        File file = pictureFile("post.png");
        media.setPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        media.setWidth(4);
        media.setHeight(4);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        edit.analyticalSelectResults(picked);
        idle();

        click(edit, R.id.tv_send);
        idle();
        List<Articles> posts = rows(Articles.class, null, null);
        assertEquals(1, posts.size());
        assertEquals("今天学了十个彝文字", posts.get(0).getArticlesdes());
        assertEquals("ayi", posts.get(0).getArticleAuthor());
        // The post's picture was uploaded, so the stored file has a URL.
        assertNotNull(posts.get(0).getPic1().getUrl());
        assertTrue(edit.isFinishing());
    }
}
