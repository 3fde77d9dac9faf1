/*
 * Shows the current month as a grid of days and lets the logged-in user check in for today,
 * keeping the month in the user's NetDateBean record on Bmob. onBindView sets up the grid and
 * calls initData, which loads the record and parses its JSON through DateBeanConverter. It keeps
 * the stored days when they belong to the current year and month, and otherwise rebuilds the month
 * through reInit. get marks today, rewrites the JSON and updates the same record. mDateBeans is
 * the adapter's own list, so it is changed in place and the adapter is notified afterwards.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.decorator.SimpleGridDecorator;
import com.talrebex.ask.home.mine.adapter.DateAdapter;
import com.talrebex.ask.home.mine.bean.DateBean;
import com.talrebex.ask.home.mine.bean.NetDateBean;
import com.talrebex.ask.home.mine.extra.DateBeanConverter;
import com.talrebex.ime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateFragment extends BaseFragmentation {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.time)
    AppCompatTextView mTime;
    @BindView(R.id.state)
    AppCompatTextView mState;

    /**
     * The adapter holds this same final list, so it is cleared and refilled in place; index day-1
     * holds the entry for that day of the month.
     */
    final List<DateBean> mDateBeans = new ArrayList<>();
    final DateAdapter mAdapter = new DateAdapter(R.layout.ask_item_date, mDateBeans);
    /**
     * Five days per grid row; both the layout manager and the decorator take this value, so they
     * stay aligned.
     */
    private static final int spanCount = 5;
    /**
     * Last JSON text read from or written to the record.
     */
    private String jsonDateBeanString = null;
    /**
     * The user's record once a query has found it; while it is null, reInit saves a new record
     * instead of updating.
     */
    private NetDateBean mNetDateBean = null;


    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_date;
    }

    /**
     * Checks in for today: marks today's entry, serializes the whole month, finds the user's
     * record and updates its JSON.
     */
    @OnClick(R.id.get)
    void get() {
        try {
            // The day of the month doubles as the index, so on day 15 entry 14 is marked.
            final int day = getDay();
            // Kept so that a failed query or update can put the entry back as it was.
            final boolean hadGet = mDateBeans.get(day-1).isHasGet();
            // The flag is set before the request so that the JSON sent below already includes
            // today.
            mDateBeans.get(day-1).setHasGet(true);
            final String json = new DateBeanConverter().convert(mDateBeans);
            BmobQuery<NetDateBean> query = new BmobQuery<>();
            // Matches records whose belonger points at the logged-in user; only the first one is
            // used.
            query.addWhereEqualTo("belonger",new BmobPointer(LoginUtils.loginUser));
            query.setLimit(1);
            query.findObjects(new FindListener<NetDateBean>() {
                @Override
                public void done(List<NetDateBean> list, BmobException e) {
                    try {
                        if (e == null) {
                            // An empty result skips the update entirely.
                            if (list.size() > 0) {
                                mNetDateBean = list.get(0);
                                mNetDateBean.setJsonDBStringList(json);
                                mNetDateBean.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                            // Restores the day's previous state when the update failed.
                                            mDateBeans.get(day-1).setHasGet(hadGet);
                                            Toast.makeText(_mActivity, "签到失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The grid refreshes only after the update succeeded.
                                        mAdapter.notifyDataSetChanged();
                                        mState.setText("当前签到状态：已签到");
                                    }
                                });
                            }
                        } else {
                            // A failed query rolls back today's flag the same way a failed update
                            // does.
                            e.printStackTrace();
                            mDateBeans.get(day-1).setHasGet(hadGet);
                            Toast.makeText(_mActivity, "签到失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.icon)
    void popUp() {
        pop();
    }

    /**
     * Sets up the grid, starts the asynchronous load and shows today's date; the date text does
     * not wait for the load.
     */
    @Override
    protected void onBindView(View view) {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The decorator is added only when none is present, so binding the view again does not add
        // the spacing twice.
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(new SimpleGridDecorator(10, 10, 10, 10, spanCount));
        }

        //初始化日期/状态
        initData();

        int year = getYear();//返回当前年
        int month = getMonth();//返回当前月份
        int day = getDay();//返回当前日期
        mTime.setText("当前日期：" + year + "年" + month + "月" + day + "日");
    }

    /**
     * Fills mDateBeans from the user's record, or rebuilds the month when there is no record or it
     * holds another month. Without a logged-in user it shows a message and closes the fragment
     * before any query.
     */
    private void initData() {
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "还没有登录", Toast.LENGTH_SHORT).show();
            pop();
            return;
        }
        BmobQuery<NetDateBean> query = new BmobQuery<>();
        query.addWhereEqualTo("belonger", LoginUtils.loginUser);
        query.setLimit(1);
        query.findObjects(new FindListener<NetDateBean>() {
            @Override
            public void done(List<NetDateBean> list, BmobException e) {
                try {
                    if (e == null) {
                        if (list.size() > 0) {
                            mNetDateBean = list.get(0);
                            jsonDateBeanString = mNetDateBean.getJsonDBStringList();
                            // Cleared before parsing so the stored days never mix with earlier
                            // contents.
                            mDateBeans.clear();
                            List<DateBean> dateBeanList = new DateBeanConverter().convert(jsonDateBeanString);
                            // Only the first entry's year and month are compared; a record saved
                            // in an earlier month fails this test and is replaced by reInit.
                            if(dateBeanList.get(0).getYear() == getYear() && dateBeanList.get(0).getMonth() == getMonth()) {
                                mDateBeans.addAll(dateBeanList);
                            }else {
                                reInit();
                            }
                            // Today's entry sets the status text; reInit has already set the
                            // not-checked-in text through initDateBeansFirstTime.
                            if(mDateBeans.get(getDay()-1).isHasGet()) {
                                mState.setText("当前签到状态：已签到");
                            }else {
                                mState.setText("当前签到状态：未签到");
                            }
                        } else {
                            // No record yet: reInit builds the month and saves a new record.
                            reInit();
                        }
                        // One refresh covers every branch above, since each of them changes
                        // mDateBeans in place.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills mDateBeans with the current month. The user's record of an older month is replaced by
     * it; a user without a record gets a new one.
     */
    private void reInit() {
        initDateBeansFirstTime();
        // The rebuilt month becomes the JSON to store; every entry was created with false as its
        // last argument.
        jsonDateBeanString = new DateBeanConverter().convert(mDateBeans);
        // A record found earlier is overwritten in place; a failed update is only printed, and the
        // local list keeps the new month.
        if (mNetDateBean != null) {
            mNetDateBean.setJsonDBStringList(jsonDateBeanString);
            mNetDateBean.update(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        // Creates the user's first record, with belonger pointing at the logged-in user.
        NetDateBean dateBean = new NetDateBean(new BmobPointer(LoginUtils.loginUser), jsonDateBeanString);
        dateBean.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends one DateBean per day of the current month; the fourth argument is i+1 <= day, so it
     * is true for today and earlier days, and the last argument is false.
     */
    private void initDateBeansFirstTime() {
        int year = getYear();//返回当前年
        int month = getMonth();//返回当前月份
        int day = getDay();//返回当前日期
        mState.setText("当前签到状态：未签到");
        // February gets 28 or 29 entries; on day 10, entries 1 to 10 get true as the fourth
        // argument and entries 11 to 28 get false.
        if (month == 2) {
            // Leap years: divisible by 4 but not by 100, or divisible by 400 (2024 and 2000, not 2100).
            if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {//闰年
                for (int i = 0; i < 29; i++) {
                    DateBean bean = new DateBean(year, 2, i+1, i+1 <= day, false);
                    mDateBeans.add(bean);
                }
            } else {
                for (int i = 0; i < 28; i++) {
                    DateBean bean = new DateBean(year, 2, i+1, i+1 <= day, false);
                    mDateBeans.add(bean);
                }
            }
        } else if (month == 1 || month == 3 || month == 5 || month == 12 || month == 7 || month == 8 || month == 10) {
            for (int i = 0; i < 31; i++) {
                DateBean bean = new DateBean(year, month, i+1, i+1 <= day,false);
                mDateBeans.add(bean);
            }
        } else {
            for (int i = 0; i < 30; i++) {
                DateBean bean = new DateBean(year, month, i+1, i+1 <= day,false);
                mDateBeans.add(bean);
            }
        }
    }

    /**
     * Day of the month, 1-based, in the device's default time zone; callers use day-1 as the list
     * index.
     */
    private int getDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);//返回当前日期
    }

    private int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 to give 1 to 12, the range compared with the
        // stored DateBean months.
        return calendar.get(Calendar.MONTH) + 1;//返回当前月份
    }

    /**
     * Each helper reads a new Calendar, so calls made around midnight can see different days.
     */
    private int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
}
