/*
 * Shows the signed-in user's blocked users as a paged list that is loaded from Bmob. onBindView
 * first checks for a login, then wires a HateRefreshHelper to the refresh layout and the
 * RecyclerView adapter. onLazyInitView starts the first load. The helper calls getDatas through
 * its DataFetcher, and getDatas queries the "hateUser" relation of the login user and hands the
 * rows back through the notifier. The result callback then either replaces or appends to
 * mHateUsers, which the adapter displays, and tapping a row opens that user's profile.
 */
package com.talrebex.ask.home.mine.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.converter.DataConverter;
import com.talrebex.ask.home.decorator.SimpleDecorator;
import com.talrebex.ask.home.mine.adapter.HateListAdapter;
import com.talrebex.ask.home.mine.refresh.HateRefreshHelper;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉黑列表用户
 */
public class HateListFragment extends BaseFragmentation {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    /**
     * Shared backing list: the adapter holds this same instance, so every change here must be
     * followed by a notify call on mAdapter.
     */
    final List<UserBean> mHateUsers = new ArrayList<>();
    final HateListAdapter mAdapter = new HateListAdapter(R.layout.ask_item_message_list, mHateUsers);
    /**
     * Stays null when no user is logged in, because onBindView returns before initRefresh;
     * onLazyInitView checks for that.
     */
    private HateRefreshHelper mHelper = null;


    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_hate_list;
    }

    @OnClick(R.id.icon)
    void popUp() {
        pop();
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        mLoading.smoothToShow();
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        mLoading.smoothToHide();
    }

    @Override
    protected void onBindView(View view) {
        // Without a login user there is no relation to query, so the page closes itself instead of
        // building the list.
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "你没有登录..", Toast.LENGTH_SHORT).show();
            pop();
            return;
        }
        // The helper is created here, but the first fetch is started later in onLazyInitView.
        initRefresh();
        initRecycler();
    }

    private void initRecycler() {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Adds the spacing decoration only when none is present, so a repeated call does not stack
        // extra gaps.
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(new SimpleDecorator(0, 10, 0, 0));
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes mHateUsers directly, which lines up because the adapter was
                // built on this same list.
                UserBean user = mHateUsers.get(position);
                OtherUserInfoFragment otherUserInfoFragment = new OtherUserInfoFragment();
                Bundle bundle = new Bundle();
                // The profile page receives the tapped user under the "user" key as a
                // Serializable.
                bundle.putSerializable("user", user);
                otherUserInfoFragment.setArguments(bundle);
                start(otherUserInfoFragment);
            }
        });

    }

    private void initRefresh() {
        // The converter returns the fetched list unchanged, so fetched and displayed items are the
        // same UserBean objects.
        mHelper = new HateRefreshHelper(getContext(), mRefresh, new DataConverter<List<UserBean>, List<UserBean>>() {
            @Override
            public List<UserBean> convert(List<UserBean> dataList) {
                return dataList;
            }
        }, new RefreshHelper.DataFetcher<List<UserBean>, List<UserBean>>() {
            @Override
            protected void fetch(RefreshHelper.Holder<List<UserBean>> holder, int page, int pageSize, Object extra, RefreshHelper.Notifier<List<UserBean>, List<UserBean>> notifier) {
                getDatas(holder, page, pageSize, extra, notifier);
            }
        }, (success, type, msg, dataList) -> {
            // Failures are only logged and leave the shown list as it was. A refresh replaces the
            // list, and any other type appends to it. For example, with 10 users shown and a page
            // of 10 arriving, fromIndex is 10 and rows 10 to 19 are reported as inserted.
            if (!success) {
                Log.e("refresh", msg);
                return;
            }
            if (type == RefreshHelper.TYPE_REFRESH) {
                mHateUsers.clear();
                mHateUsers.addAll(dataList);
                mAdapter.notifyDataSetChanged();
            } else {
                int fromIndex = mHateUsers.size();
                mHateUsers.addAll(dataList);
                mAdapter.notifyItemRangeInserted(fromIndex, dataList.size());
            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (mHelper != null) {
            // Runs once the fragment is lazily initialised; it is skipped when onBindView popped
            // for a missing login.
            mHelper.firstLoad();
        }
    }

    private void getDatas(RefreshHelper.Holder<List<UserBean>> holder, int page, int pageSize, Object extra, RefreshHelper.Notifier<List<UserBean>, List<UserBean>> notifier) {
        try {
            // The indicator is shown for each fetch and hidden in the done callback on both
            // success and failure.
            showLoading();
            BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
            // Selects UserBean rows held in the "hateUser" relation of the logged-in user's
            // record.
            bmobQuery.addWhereRelatedTo("hateUser", new BmobPointer(LoginUtils.loginUser));
            bmobQuery.setLimit(pageSize);
            // Offset paging: page 0 skips nothing, and with pageSize 10, page 2 skips 20 rows and
            // returns rows 21 to 30.
            bmobQuery.setSkip(pageSize * page);
            bmobQuery.findObjects(new FindListener<UserBean>() {
                @Override
                public void done(List<UserBean> list, BmobException e) {
                    if (e == null) {
                        try {
                            holder.data = list;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // The notifier is called in both branches, so the helper learns that the
                        // fetch ended; on error the holder is passed without new data.
                        notifier.notifyDataFetch(holder);
                        // An empty page means no rows remain past the skip, which the user sees as
                        // a toast.
                        if (list.size() == 0) {
                            Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        e.printStackTrace();
                        notifier.notifyDataFetch(holder);
                    }
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
