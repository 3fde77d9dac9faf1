/*
 * Shows the logged-in user's messages as a paged, pull-to-refresh list and opens a conversation
 * when a row is tapped. onBindView builds the MessageRefreshHelper and the list. onLazyInitView
 * then starts the first load, which the helper routes through its fetcher to getDatas. getDatas
 * queries messages the user sent or received, sorts them into the helper's holder and notifies it.
 * The helper's callback then replaces or extends mMessages, which the adapter shares.
 */
package com.talrebex.ask.home.mine.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.converter.DataConverter;
import com.talrebex.ask.home.decorator.SimpleDecorator;
import com.talrebex.ask.home.mine.adapter.MessageListAdapter;
import com.talrebex.ask.home.mine.bean.MessageBean;
import com.talrebex.ask.home.mine.extra.MessageListSorter;
import com.talrebex.ask.home.mine.refresh.MessageRefreshHelper;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragmentation {

    @BindView(3858)
    AppCompatTextView mTitle;   //标题
    @BindView(3677)
    RecyclerView mRecycler; //列表
    @BindView(3679)
    SmartRefreshLayout mRefresh;    //刷新
    @BindView(3553)
    AVLoadingIndicatorView mLoading;    //加载动画

    /**
     * The adapter holds this same list, so each change here is followed by a notify call on
     * mAdapter.
     */
    final List<MessageBean> mMessages = new ArrayList<>();    //消息数据
    final MessageListAdapter mAdapter = new MessageListAdapter(R.layout.ask_item_message_list, mMessages);  //适配器

    /**
     * Stays null when onBindView returns early for a missing login.
     */
    private MessageRefreshHelper mHelper = null;    //分页加载辅助类

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_message_list;
    }

    @OnClick(3461)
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
        // Returning before setup leaves mHelper null, so onLazyInitView starts no query with a
        // null loginUser.
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "你没有登录", Toast.LENGTH_SHORT).show();
            pop();
            return;
        }
        initRefresh();
        initRecycler();
    }

    private void initRecycler() {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Adds the decorator only when none is present, so repeated setup does not stack them.
        if (mRecycler.getItemDecorationCount() == 0)
            mRecycler.addItemDecoration(new SimpleDecorator(0, 10, 0, 0));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View itemView, int position) {
                MessageBean bean = mMessages.get(position);
                MessageFragment fragment = new MessageFragment();
                // The bundle gets whichever participant is not the logged-in user. When
                // loginUser's objectId equals the sender's, the recipient is stored under "user";
                // otherwise the sender is. Sent and received messages therefore open the same
                // partner.
                Bundle bundle = new Bundle();
                //打开与对方的会话
                if (LoginUtils.loginUser.getObjectId().equals(bean.getFromUser().getObjectId()))
                    bundle.putSerializable("user", bean.getToUser());
                else
                    bundle.putSerializable("user", bean.getFromUser());
                fragment.setArguments(bundle);
                start(fragment);
            }
        });
    }

    private void initRefresh() {
        // The converter passes rows through unchanged, since getDatas has already sorted them.
        mHelper = new MessageRefreshHelper(getContext(), mRefresh, new DataConverter<List<MessageBean>, List<MessageBean>>() {
            @Override
            public List<MessageBean> convert(List<MessageBean> rawData) {
                return rawData;
            }
        }, new RefreshHelper.DataFetcher<List<MessageBean>, List<MessageBean>>() {
            @Override
            protected void fetch(RefreshHelper.Holder<List<MessageBean>> pHolder,
                                 int pPage,
                                 int pPageSize,
                                 Object pExtra,
                                 RefreshHelper.Notifier<List<MessageBean>,
                                         List<MessageBean>> pNotifier) {
                getDatas(pHolder, pPage, pPageSize, pExtra, pNotifier);
            }
        }, (success, type, msg, data) -> {
            // A failed fetch is only logged; the list keeps its current rows.
            if (!success) {
                Log.e("refresh", msg);
                return;
            }

            //0为首次加载，其他为追加
            if (type == RefreshHelper.TYPE_REFRESH) {
                mMessages.clear();
                mMessages.addAll(data);
                mAdapter.notifyDataSetChanged();
            } else {
                // Only the new rows are announced: with 5 rows held and 3 arriving,
                // notifyItemRangeInserted(5, 3) covers positions 5 to 7.
                int size = mMessages.size();
                mMessages.addAll(data);
                mAdapter.notifyItemRangeInserted(size, data.size());
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // firstLoad runs only when onBindView got past the login check.
        if (mHelper != null)
            mHelper.firstLoad();
    }

    private void getDatas(RefreshHelper.Holder<List<MessageBean>> holder,
                          int pPage, int pPageSize, Object extra,
                          RefreshHelper.Notifier<List<MessageBean>, List<MessageBean>> pNotifier) {
        try {
            showLoading();
            //有关自己的消息
            BmobQuery<MessageBean> selfFrom = new BmobQuery<>();
            selfFrom.addWhereEqualTo("fromUser", LoginUtils.loginUser);
            selfFrom.include("fromUser,toUser");
            BmobQuery<MessageBean> selfTo = new BmobQuery<>();
            selfTo.addWhereEqualTo("toUser", LoginUtils.loginUser);
            selfTo.include("fromUser,toUser");
            // Joined with or() below, the two queries return messages the user sent together with
            // those the user received, with both users included for the row click.
            List<BmobQuery<MessageBean>> queries = new ArrayList<>();
            queries.add(selfFrom);
            queries.add(selfTo);
            BmobQuery<MessageBean> queryAll = new BmobQuery<>();
            queryAll.or(queries);
            queryAll.order("createdAt");
            queryAll.include("fromUser,toUser");
            queryAll.setLimit(pPageSize);
            // Skip is page times page size: with a page size of 10, page 2 skips 20 rows and
            // returns rows 21 to 30 in createdAt order.
            queryAll.setSkip(pPageSize * pPage);
            queryAll.findObjects(new FindListener<MessageBean>() {
                @Override
                public void done(List<MessageBean> pList, BmobException e) {
                    if (e == null) {
                        try {
                            // If sorting throws, holder.data keeps its previous value and the
                            // notifier still runs with it.
                            holder.data = new MessageListSorter().sort(pList);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The helper is notified even for an empty page; the toast below is the
                        // only sign that paging has reached the end.
                        pNotifier.notifyDataFetch(holder);
                        //如果返回的列表长度为0，则提示没有更多数据了
                        if (pList.size() == 0)
                            Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                    } else {
                        e.printStackTrace();
                        // On a query error the holder goes back unchanged, so the helper still
                        // gets a reply for this fetch.
                        pNotifier.notifyDataFetch(holder);
                        Toast.makeText(_mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs on both branches, matching the showLoading at the start of this method.
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
