/*
 * Shows the current month as a five-column grid of day entries and lets the logged-in user mark
 * today. On binding, the fragment looks up the user's NetDateBean record and decodes its JSON into
 * mDateBeans. It rebuilds the month and saves it back when the stored month is not the current one
 * or when no record exists. Clicking the get button sets today's entry, re-reads the record and
 * writes the new JSON, restoring the old flag if the write fails. The adapter renders mDateBeans
 * directly, so the list is changed in place and the adapter is then notified.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.annotation.SuppressLint;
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

import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.decorator.SimpleGridDecorator;
import com.talrebex.ime.ask.home.mine.adapter.DateAdapter;
import com.talrebex.ime.ask.home.mine.bean.DateBean;
import com.talrebex.ime.ask.home.mine.bean.NetDateBean;
import com.talrebex.ime.ask.home.mine.extra.DateBeanConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateFragment extends BaseFragmentation {

    /**
     * Column count shared by the grid layout manager and the spacing decorator, so both agree on
     * where rows break.
     */
    private final static int spanCount = 5;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.time)
    AppCompatTextView mTime;

    @BindView(R.id.state)
    AppCompatTextView mState;

    /**
     * Backing list handed to the adapter by reference. It is cleared and refilled in place and
     * never replaced, so the adapter keeps seeing it; index day-1 holds the entry for that day of
     * the month.
     */
    final List<DateBean> mDateBeans = new ArrayList<>();
    final DateAdapter mAdapter = new DateAdapter(R.layout.ask_item_date, mDateBeans);

    /**
     * Last JSON read from or written to the server record; it is null until initData or reInit
     * fills it.
     */
    private String jsonDateBeanString = null;
    /**
     * Server record for this user, cached once found so that reInit updates it instead of saving a
     * second record.
     */
    private NetDateBean mNetDateBean = null;

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_date;
    }

    private int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private int getMonth() {
        // Calendar.MONTH is zero-based, so January gives 0 and is shifted to 1 to match the 1–12
        // values compared and stored below.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    private void initData() {
        // Without a logged-in user there is nothing to query, so the fragment leaves the stack at
        // once.
        if (LoginUtils.loginUser == null){
            Toast.makeText(_mActivity, "还没有登录", Toast.LENGTH_SHORT).show();
            pop();
            return;
        }
        BmobQuery<NetDateBean> query = new BmobQuery<>();
        // With limit 1, at most the first matching record is returned and used.
        query.addWhereEqualTo("belonger", LoginUtils.loginUser);
        query.setLimit(1);
        query.findObjects(new FindListener<NetDateBean>() {
            @Override
            public void done(List<NetDateBean> list, BmobException e) {
                // Exceptions thrown while decoding or indexing, for example on an empty decoded
                // list, are only printed, and the adapter is then not notified.
                try {
                    if (e == null) {
                        // This local shadows the field; the assignment just below copies it into
                        // the field so reInit updates the found record rather than saving a new
                        // one.
                        NetDateBean mNetDateBean;
                        if (list.size() > 0) {
                            mNetDateBean = list.get(0);
                            DateFragment.this.mNetDateBean = mNetDateBean;
                            jsonDateBeanString = mNetDateBean.getJsonDBStringList();
                            // The list is cleared before decoding so that, if the month turns out
                            // stale, reInit's rebuilt days do not land after old entries.
                            mDateBeans.clear();
                            List<DateBean> lst = new DateBeanConverter().convert(jsonDateBeanString);
                            // Only the first entry's year and month are checked. For example, data
                            // saved in March and read in April fails the test, and the month is
                            // rebuilt for April.
                            if (lst.get(0).getYear() == getYear() && lst.get(0).getMonth() == getMonth())
                                mDateBeans.addAll(lst);
                            else reInit();
                            // Today's entry sits at index day-1, so on the 15th index 14 is read.
                            if (mDateBeans.get(getDay() - 1).isHasGet())
                                mState.setText("当前签到状态：已签到");
                            else mState.setText("当前签到状态：未签到");
                        } else {
                            // No record yet: build the current month and save it as a new record.
                            reInit();
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        e.printStackTrace();
                    }
                }catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends one entry per day of the current month without clearing mDateBeans. The fourth
     * constructor flag is true for days up to today and the last flag is false. For example, on 15
     * March it adds 31 entries, and days 1–15 get the fourth flag true.
     */
    private void initDateBeansFirstTime() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();

        mState.setText("当前签到状态：未签到");
        if (month == 2) {   // 二月
            // Any year divisible by 4 gets 29 February days; other years get 28.
            if (year % 4 == 0) {    // 闰年
                for (int i = 0; i < 29; i++) {
                    mDateBeans.add(new DateBean(year, month, i+1, i+1 <= day, false));
                }
            } else {
                for (int i = 0; i < 28; i++) {
                    mDateBeans.add(new DateBean(year, month, i+1, i+1 <= day, false));
                }
            }
        } else if (month == 1 || month == 3 || month == 5 || month == 12
                || month == 7 || month == 8 || month == 10) {    // 大月
            for (int i = 0; i < 31; i++) {
                mDateBeans.add(new DateBean(year, month, i+1, i+1 <= day, false));
            }
        } else {    // 小月
            for (int i = 0; i < 30; i++) {
                mDateBeans.add(new DateBean(year, month, i+1, i+1 <= day, false));
            }
        }
    }

    /**
     * Rebuilds the month and pushes its JSON to the server. It updates the cached record when
     * initData found one, and otherwise saves a new record pointing at the logged-in user. Save
     * and update errors are only printed, and the local list keeps the rebuilt month either way.
     */
    private void reInit() {
        initDateBeansFirstTime();
        DateBeanConverter converter = new DateBeanConverter();
        jsonDateBeanString = converter.convert(mDateBeans);
        if (mNetDateBean != null) {
            mNetDateBean.setJsonDBStringList(jsonDateBeanString);
            mNetDateBean.update(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e != null) e.printStackTrace();
                }
            });
            return;
        }
        NetDateBean netDateBean = new NetDateBean(new BmobPointer(LoginUtils.loginUser), jsonDateBeanString);
        netDateBean.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e != null) e.printStackTrace();
            }
        });
    }

    /**
     * Sets today's flag locally first, then re-fetches the user's record and writes the whole
     * month's JSON to it.
     */
    @OnClick(R.id.get)
    public void get() {
        try {
            // If mDateBeans is still empty because initData has not filled it, indexing throws and
            // the outer catch only prints, so the click has no effect.
            int day = getDay();
            // The previous flag is kept so that a failed query or update can restore it.
            boolean hadGet = mDateBeans.get(day - 1).isHasGet();
            mDateBeans.get(day - 1).setHasGet(true);
            DateBeanConverter converter = new DateBeanConverter();
            // The JSON is built now, before the asynchronous query, so it already carries today's
            // change when it is written in the callback.
            String json = converter.convert(mDateBeans);
            BmobQuery<NetDateBean> query = new BmobQuery<>();
            query.addWhereEqualTo("belonger", new BmobPointer(LoginUtils.loginUser));
            query.setLimit(1);
            query.findObjects(new FindListener<NetDateBean>() {
                @Override
                public void done(List<NetDateBean> list, BmobException e) {
                    try {
                        if (e == null) {
                            NetDateBean mNetDateBean;
                            // If the user has no record, nothing is written, the adapter is not
                            // notified and the local flag stays set.
                            if (list.size() > 0) {
                                mNetDateBean = list.get(0);
                                DateFragment.this.mNetDateBean = mNetDateBean;
                                mNetDateBean.setJsonDBStringList(json);
                                mNetDateBean.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                            // The update failed, so the earlier flag is restored;
                                            // the adapter is notified after both outcomes.
                                            mDateBeans.get(day - 1).setHasGet(hadGet);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            e.printStackTrace();
                            // The query failed, so the flag is restored, without notifying the
                            // adapter.
                            mDateBeans.get(day - 1).setHasGet(hadGet);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(View view) {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The spacing decorator is added only when none is attached, so binding again does not
        // double the gaps.
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(new SimpleGridDecorator(10, 10, 10, 10, spanCount));
        }
        // initData works asynchronously, so the date label below is set before the query returns.
        initData();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        mTime.setText("当前日期：" + year + "年" + month + "月" + day + "日");
    }

    @OnClick(R.id.icon)
    public void popUp() {
        pop();
    }
}
