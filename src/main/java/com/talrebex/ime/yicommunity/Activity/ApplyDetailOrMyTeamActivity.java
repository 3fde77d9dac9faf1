/*
 * Lists either a user's Apply records or the Vip rows whose "prior" field equals a username,
 * chosen by the "from" intent extra. onCreate sets mode to 3 for "apply_detail" and to 4
 * otherwise, shows a progress dialog and starts the Bmob query from a new thread. The callback
 * stores the rows in applies or vips and sends ApplyDetailHandler code 1 when rows were found, 2
 * when the list is empty and 0 on error. Code 1 attaches a RecordAdapter, which uses mode and the
 * stored list to fill each row of one shared item layout.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Apply;
import com.talrebex.ime.yicommunity.Bean.Vip;

import helper.ActivityHelper;

import java.util.List;

public class ApplyDetailOrMyTeamActivity extends AppCompatActivity {
    public ImageView backImage;
    public TextView titleView;
    public String fromMode;
    public ListView listView;
    /**
     * Mode 3 reads applies and mode 4 reads vips. The adapter switches on this value, and any
     * other value gives zero rows.
     */
    public int mode;
    public List<Apply> applies;
    public List<Vip> vips;
    public ApplyDetailHandler handler;
    public ActivityHelper progressHelper;
    public String username;

    /**
     * Caches a row's four TextViews in the view's tag, so recycled rows skip the findViewById
     * lookups.
     */
    public static final class ItemViewHolder {
        public TextView statusView, moneyView, timeView, descView;
    }

    public final class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the count is safe to ask for before the query
            // has stored a list.
            switch (mode) {
                case 3:
                    if (applies == null) return 0;
                    else return applies.size();
                case 4:
                    if (vips == null) return 0;
                    else return vips.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            switch (mode) {
                case 3:
                    applies.get(i);
                    break;
                case 4:
                    vips.get(i);
                    break;
            }
            return 0;
        }

        @Override
        public long getItemId(int i) {
            // The list position serves as the row id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ItemViewHolder holder;
            // A row is inflated only when the ListView has no recycled view to hand back.
            if (convertView == null) {
                convertView = View.inflate(ApplyDetailOrMyTeamActivity.this, R.layout.yc_item_apply_detail_listview, null);
                holder = new ItemViewHolder();
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_apply_detail_ing);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_apply_detail_money);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_apply_detail_time);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_des_apply);
                convertView.setTag(holder);
            }
            else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            switch (mode) {
                case 3:
                    if (applies != null) {
                        // Joins the stored symbol and amount; for example, "-" and 3 show as "-3".
                        holder.moneyView.setText(applies.get(i).getSymbol() + String.valueOf(applies.get(i).getApply_money()));
                        // A finish flag of false shows "in progress" and true shows "completed".
                        if (applies.get(i).getFinish()) {
                            holder.statusView.setText("已完成");
                        } else {
                            holder.statusView.setText("进行中");
                        }

                        // The server's creation time is shown as the string Bmob returns, without
                        // formatting.
                        String time = applies.get(i).getCreatedAt();

                        holder.timeView.setText(time);
                        holder.descView.setText(applies.get(i).getDes());
                    }
                    break;
                case 4:
                    if (vips != null) {
                        // Vip rows have no amount, so the field is cleared to avoid showing text
                        // left over from a recycled row.
                        holder.moneyView.setText("");

                        holder.statusView.setText("通过我开通VIP");
                        String time = vips.get(i).getCreatedAt();
                        holder.timeView.setText(time);
                        holder.descView.setText(vips.get(i).getVipTell());
                    }
                    break;
            }
            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_apply_detial);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        backImage = (ImageView) findViewById(R.id.iv_back_apply_detail);
        listView = (ListView) findViewById(R.id.lv_apply_detail);
        titleView = (TextView) findViewById(R.id.tv_apply_detial_title);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        fromMode = intent.getStringExtra("from");
        username = intent.getStringExtra("username");
        // The "from" extra must be present because equals is called on it. Any value other than
        // "apply_detail" falls through to the team list.
        if (fromMode.equals("apply_detail")) {
            mode = 3;

            progressHelper = new ActivityHelper();
            progressHelper.show(this);

            // The thread only starts the query; the rows arrive in the FindListener, which reports
            // back through handler.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    BmobQuery<Apply> params = new BmobQuery<Apply>();
                    params.addWhereEqualTo("username", username);
                    params.findObjects( new FindListener<Apply>() {
                        @Override
                        public void done(List<Apply> object, BmobException e) {
                            if (e == null) {
                                applies = object;
                                // An empty result sends 2, which shows a toast and leaves the list
                                // without an adapter. Any rows send 1.
                                handler.sendEmptyMessage(object.isEmpty() ? 2 : 1);
                            } else {
                                Log.i("查询积分申请明细", e.toString());
                                handler.sendEmptyMessage(0);
                            }
                        }
                    });
                }
            }.start();
        } else {
            mode = 4;

            progressHelper = new ActivityHelper();
            progressHelper.show(this);

            Log.i("用户名", "");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    BmobQuery<Vip> params = new BmobQuery<Vip>();
                    // Selects the Vip rows whose prior column equals the username passed in the
                    // intent.
                    params.addWhereEqualTo("prior", username);
                    //执行查询方法
                    params.findObjects( new FindListener<Vip>() {
                        @Override
                        public void done(List<Vip> object, BmobException e) {
                            if (e == null) {
                                vips = object;
                                handler.sendEmptyMessage(object.isEmpty() ? 2 : 1);
                            } else {
                                Log.i("查询我的团队", e.toString());
                                handler.sendEmptyMessage(0);
                            }
                        }
                    });

                }
            }.start();

            // Only mode 4 changes the title; mode 3 keeps the title from the layout.
            titleView.setText("我的团队");
        }

        // The query callbacks read this field when they finish, not when their threads start.
        handler = new ApplyDetailHandler(this);
    }
}
