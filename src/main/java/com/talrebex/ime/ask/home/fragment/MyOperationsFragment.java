/*
 * Shows the logged-in user's own content behind a menu of five entries: picking an entry sets the
 * title and runs a Bmob query whose results replace mMyOperationsBeans, the one list behind the
 * content RecyclerView. The entry opened first comes from the KEY_INDEX argument, which onBindView
 * reads before it builds the menu, and onLazyInitView then loads that entry. Pull-to-refresh
 * reruns the selected entry. Because every query writes into the same list, mQueryGeneration lets
 * only the newest query's result land. Tapping a row opens a know detail page or a user profile.
 */
package com.talrebex.ime.ask.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.adapter.MyOperationListAdapter;
import com.talrebex.ime.ask.home.adapter.MyOperationsAdapter;
import com.talrebex.ime.ask.home.bean.CommentBean;
import com.talrebex.ime.ask.home.bean.KnowBean;
import com.talrebex.ime.ask.home.bean.MenuItem;
import com.talrebex.ime.ask.home.bean.MyOperationsBean;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.bean.type.BeanType;
import com.talrebex.ime.ask.home.decorator.SimpleDecorator;
import com.talrebex.ime.ask.home.index.fragment.KnowDetailFragment;
import com.talrebex.ime.ask.home.mine.fragment.OtherUserInfoFragment;
import com.talrebex.ime.ask.home.operation.BaseOperation;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyOperationsFragment extends BaseFragmentation {
    @BindView(R.id.refresh) SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler) RecyclerView mRecycler;
    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.title) AppCompatTextView mTitle;
    @BindView(R.id.loading) AVLoadingIndicatorView mLoading;
    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private final MyOperationListAdapter mListAdapter = new MyOperationListAdapter(R.layout.ask_item_my_operations_list, mMenuItems);
    /**
     * Both lists are final and only cleared and refilled in place, so the adapters built on them
     * show each change after a notify call.
     */
    private final List<MyOperationsBean> mMyOperationsBeans = new ArrayList<>();
    private final MyOperationsAdapter mAdapter = new MyOperationsAdapter(R.layout.ask_item_my_know, mMyOperationsBeans);
    /**
     * Index of the selected menu entry, 0 to 4; set from the arguments in onBindView and changed
     * afterwards only by onListItemSelected.
     */
    private int mLastSelectedListIndex = 0;
    /**
     * Increased by each query as it starts; a callback whose captured value no longer matches is
     * dropped. For example, opening the first entry (generation 1) and then the second (generation
     * 2) means a late answer for generation 1 leaves the list and the indicator alone.
     */
    private int mQueryGeneration = 0;

    public static final String KEY_INDEX = "index";

    private void initContentList() {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Guarded so repeated calls on the same RecyclerView don't stack a second 10-pixel gap.
        if(mRecycler.getItemDecorationCount() == 0){
            mRecycler.addItemDecoration(new SimpleDecorator(0,10,0,0));
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's tag picks the target: Know opens KnowDetailFragment, User opens
                // OtherUserInfoFragment, and any other tag, Comment or null included, does
                // nothing. The bean at that position is cast to the matching type, so a mismatch
                // throws ClassCastException.
                BeanType tag = (BeanType) view.getTag();
                if(tag == BeanType.Know){
                    KnowDetailFragment detail = new KnowDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("know", (KnowBean) mMyOperationsBeans.get(position));
                    detail.setArguments(bundle);
                    start(detail);
                }else if(tag == BeanType.User){
                    // 打开用户资料
                    OtherUserInfoFragment fragment = new OtherUserInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", (UserBean) mMyOperationsBeans.get(position));
                    fragment.setArguments(bundle);
                    start(fragment);
                }
            }
        });
    }

    /**
     * 初始化列表菜单
     */
    private void initListMenu() {
        // Cleared first so a rebuilt view doesn't append a second set of five entries.
        mMenuItems.clear();
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_publish_24, "我的发布", new BaseOperation() {
            @Override
            public Object operate(Object data) {
                refreshMyDistributed();
                return null;
            }
        }));
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_collections_24, "我的收藏", new BaseOperation() {
            @Override
            public Object operate(Object data) {
                refreshMyCollected();
                return null;
            }
        }));
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_party_mode_24, "我的参与", new BaseOperation() {
            @Override
            public Object operate(Object data) {
                refreshMyAnswered();
                return null;
            }
        }));
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_thumb_up_24, "我的受赞", new BaseOperation() {
            @Override
            public Object operate(Object data) {
                refreshRasedMe();
                return null;
            }
        }));
        // This fifth entry runs refreshRasedMe, the same query as the fourth.
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_edit_24, "我要管理", new BaseOperation() {
            @Override
            public Object operate(Object data) {
                refreshRasedMe();
                return null;
            }
        }));
        // An argument index outside 0 to 4 throws IndexOutOfBoundsException here.
        mMenuItems.get(mLastSelectedListIndex).setSelected(true);
        mList.setAdapter(mListAdapter);
        mList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        if(mList.getItemDecorationCount() == 0){
            mList.addItemDecoration(new SimpleDecorator(0,10,0,0));
        }
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                onListItemSelected(position);
            }
        });
    }

    private void initRefresh() {
        mRefresh.y(new MaterialHeader(requireContext()));
        mRefresh.x(new FalsifyFooter(getContext()));
        // Each pull reruns whichever entry mLastSelectedListIndex points to, so refresh reloads
        // the current view.
        mRefresh.e0 = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((SmartRefreshLayout)refreshLayout).p(500, true, false);
                mMenuItems.get(mLastSelectedListIndex).getOperation().operate(null);
            }
        };
    }

    private void onListItemSelected(int position) {
        // Selecting the current entry is ignored. Otherwise the new entry is marked and its query
        // starts, the old entry is unmarked, and only those two rows are redrawn; the index moves
        // last because the old row is still found through it.
        if(mLastSelectedListIndex == position) return;
        MenuItem menuItem = mMenuItems.get(position);
        menuItem.setSelected(true);
        menuItem.getOperation().operate(null);
        mMenuItems.get(mLastSelectedListIndex).setSelected(false);
        mListAdapter.notifyItemChanged(position);
        mListAdapter.notifyItemChanged(mLastSelectedListIndex);
        mLastSelectedListIndex = position;
    }

    /**
     * Lists the know each of the user's comments belongs to, newest comment first, trying the
     * network and falling back to cache; a know commented on twice appears twice.
     */
    private void refreshMyAnswered(){
        // 请求知识列表信息
        mTitle.setText("我的参与");
        // The title changes even when nobody is logged in, but then no query runs and the list
        // keeps its previous rows; the other three queries behave the same.
        if(LoginUtils.loginUser == null) return;
        showLoading();
        BmobQuery<CommentBean> query = new BmobQuery<>();
        query.addWhereEqualTo("user", LoginUtils.loginUser);
        // include fills in each comment's know so getKnow returns the full object rather than a
        // bare pointer.
        query.include("know");
        query.order("-createdAt");
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        final int generation = ++mQueryGeneration;
        query.findObjects(new FindListener<CommentBean>() {
                    @Override
                    public void done(List<CommentBean> list, BmobException e) {
                        // A newer query has started since this one, so this answer is dropped; the
                        // newer query's callback calls hideLoading.
                        if (generation != mQueryGeneration) return;
                        if(e == null){
                            List<MyOperationsBean> myOperationsBeans = new ArrayList<>();
                            for (CommentBean commentBean : list) {
                                myOperationsBeans.add(commentBean.getKnow());
                            }
                            mMyOperationsBeans.clear();
                            mMyOperationsBeans.addAll(myOperationsBeans);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            e.printStackTrace();
                            mMyOperationsBeans.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Lists knows whose collector field points at the logged-in user, with comments, author, sort
     * and collector filled in; unlike the other queries it sets no order or cache policy.
     */
    private void refreshMyCollected(){
        // 请求收藏列表的数据
        mTitle.setText("我的收藏");
        if(LoginUtils.loginUser == null) return;
        showLoading();
        BmobQuery<KnowBean> query = new BmobQuery<>();
        query.addWhereEqualTo("collector", new BmobPointer(LoginUtils.loginUser));
        query.include("comments,author,sort,collector");
        final int generation = ++mQueryGeneration;
        query.findObjects(new FindListener<KnowBean>() {
                    @Override
                    public void done(List<KnowBean> list, BmobException e) {
                        if (generation != mQueryGeneration) return;
                        if(e == null){
                            System.out.println(list.size() + "aaaa");
                            mMyOperationsBeans.clear();
                            mMyOperationsBeans.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            e.printStackTrace();
                            mMyOperationsBeans.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Lists knows authored by the logged-in user, newest first, from the network with a cache
     * fallback.
     */
    private void refreshMyDistributed(){
        // 请求我发布的信息
        mTitle.setText("我的发布");
        if(LoginUtils.loginUser == null) return;
        showLoading();
        BmobQuery<KnowBean> query = new BmobQuery<>();
        query.addWhereEqualTo("author", LoginUtils.loginUser);
        query.order("-createdAt");
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        final int generation = ++mQueryGeneration;
        query.findObjects(new FindListener<KnowBean>() {
                    @Override
                    public void done(List<KnowBean> list, BmobException e) {
                        if (generation != mQueryGeneration) return;
                        if(e == null){
                            mMyOperationsBeans.clear();
                            mMyOperationsBeans.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            e.printStackTrace();
                            mMyOperationsBeans.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Lists users in the logged-in user's rasedUser relation; the relation query takes a pointer
     * to the user object that owns it.
     */
    private void refreshRasedMe(){
        // 请求赞过我的人的数据
        mTitle.setText("赞过我");
        if(LoginUtils.loginUser == null) return;
        showLoading();
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereRelatedTo("rasedUser", new BmobPointer(LoginUtils.loginUser));
        final int generation = ++mQueryGeneration;
        query.findObjects(new FindListener<UserBean>() {
                    @Override
                    public void done(List<UserBean> list, BmobException e) {
                        if (generation != mQueryGeneration) return;
                        if(e == null){
                            // An empty result clears the list, as the other queries do.
                            mMyOperationsBeans.clear();
                            if(list.size() > 0){
                                mMyOperationsBeans.addAll(list);
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            e.printStackTrace();
                            mMyOperationsBeans.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoading();
                    }
                });
    }

    @Override
    public void onBindView(View rootView) {
        // getArguments must not be null; a Bundle without KEY_INDEX yields 0, the first entry.
        // initListMenu needs this index, so it is read first.
        mLastSelectedListIndex = Objects.requireNonNull(getArguments()).getInt(KEY_INDEX);
        initRefresh();
        initListMenu();
        initContentList();
    }

    @Override
    public void hideLoading() {
        // mLoading is nulled when the view is unbound, and a query callback can arrive after that,
        // hence the check.
        if(mLoading != null) mLoading.b();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs the selected entry's query once; it relies on onBindView having already filled
        // mMenuItems.
        mMenuItems.get(mLastSelectedListIndex).getOperation().operate(null);
    }

    /**
     * Wired to the icon view by MyOperationsFragment_ViewBinding; pop leaves this page.
     */
    @OnClick(R.id.icon)
    public void popUp(){
        pop();
    }


    @Override
    public void showLoading() {
        if(mLoading != null) mLoading.c();
    }

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_my_operations;
    }
}
