/*
 * Lists the users in the logged-in user's hateUser relation and opens a profile fragment when one
 * is tapped. A HateRefreshHelper drives loading: its fetcher calls getDatas, which queries the
 * server and hands the list back through the notifier. Its result callback feeds onRefreshResult,
 * which replaces or appends to mHateUsers. onBindView must create the helper before onLazyInitView
 * can trigger the first load. Without a logged-in user that setup is skipped and nothing loads.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.converter.DataConverter;
import com.talrebex.ime.ask.home.decorator.SimpleDecorator;
import com.talrebex.ime.ask.home.mine.adapter.HateListAdapter;
import com.talrebex.ime.ask.home.mine.refresh.HateRefreshHelper;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import adapter.BaseItemAdapter;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HateListFragment extends BaseFragmentation {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    /**
     * Backing list shared with the adapter; it is changed in place, and each change is followed by
     * a matching notify call.
     */
    final List<UserBean> mHateUsers = new ArrayList<>();
    final HateListAdapter mAdapter = new HateListAdapter(R.layout.ask_item_message_list, mHateUsers);
    private HateRefreshHelper mHelper = null;

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_hate_list;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        mLoading.c();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mLoading.b();
    }

    /**
     * Fetcher used by the refresh helper. The query uses none of page, limit or param, so each
     * call asks for the whole relation.
     */
    private void getDatas(RefreshHelper.Holder<List<UserBean>> holder, int page, int limit, Object param, RefreshHelper.Notifier<List<UserBean>, List<UserBean>> notifier) {
        try {
            showLoading();
            BmobQuery<UserBean> query = new BmobQuery<>();
            // Selects users linked through the hateUser relation field of the logged-in user's
            // record.
            query.addWhereRelatedTo("hateUser", new BmobPointer(LoginUtils.loginUser));
            query.findObjects(new FindListener<UserBean>() {
                @Override
                public void done(List<UserBean> list, BmobException e) {
                    if (e == null) {
                        try {
                            holder.data = list;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Reached only on success; on error the notifier is never called and only
                        // the loading state is cleared.
                        notifier.notifyDataFetch(holder);
                        if (list.size() == 0) {
                            Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        e.printStackTrace();
                    }
                    // Runs on both branches, so the indicator is hidden after every reply.
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecycler() {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(new SimpleDecorator(0, 10, 0, 0));
        }
        mAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter<?, ?> adapter, View view, int position) {
                // position indexes mHateUsers directly, which matches the rows because the adapter
                // renders this same list.
                UserBean user = mHateUsers.get(position);
                OtherUserInfoFragment fragment = new OtherUserInfoFragment();
                Bundle bundle = new Bundle();
                // The whole UserBean goes to the profile fragment as a serializable argument under
                // the key user.
                bundle.putSerializable("user", user);
                fragment.setArguments(bundle);
                start(fragment);
            }
        });
    }

    private void initRefresh() {
        // The converter returns its input unchanged.
        mHelper = new HateRefreshHelper(getContext(), mRefresh, new DataConverter<List<UserBean>, List<UserBean>>() {
            @Override @SuppressLint("NewApi")
            public List<UserBean> convert(List<UserBean> userBeans) {
                return userBeans;
            }
        }, new RefreshHelper.DataFetcher<List<UserBean>, List<UserBean>>() {
            @Override
            public void fetch(RefreshHelper.Holder<List<UserBean>> userBeans, int page, int limit, Object param, RefreshHelper.Notifier<List<UserBean>, List<UserBean>> notifier) {
                getDatas(userBeans, page, limit, param, notifier);
            }
        }, (success, way, msg, result) -> onRefreshResult(success, way, msg, result));
    }

    /**
     * way 0 replaces the list, and any other value appends. For example, with 3 rows and 2 new
     * users, notifyItemRangeInserted(3, 2) inserts rows 3 and 4. A failed refresh only logs msg
     * and leaves the list as it is.
     */
    private void onRefreshResult(boolean success, int way, String msg, List<UserBean> result) {
        if (!success) {
            Log.e("refresh", msg);
            return;
        }
        if (way == 0) {    // reload: replace the whole list
            mHateUsers.clear();
            mHateUsers.addAll(result);
            mAdapter.notifyDataSetChanged();
        } else {
            int curSize = mHateUsers.size();
            mHateUsers.addAll(result);
            mAdapter.notifyItemRangeInserted(curSize, result.size());
        }
    }

    @OnClick(R.id.icon)
    public void popUp() {
        pop();
    }

    @Override
    public void onBindView(View view) {
        // Returning here leaves mHelper null, which makes onLazyInitView skip the first load.
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "你没有登录..", Toast.LENGTH_SHORT).show();
            pop();
            return;
        }
        initRefresh();
        initRecycler();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (mHelper != null) {
            mHelper.firstLoad();
        }
    }
}
