/*
 * Screen for the logged-in user's own activity, with a side menu of five entries and a content
 * list. Picking an entry runs its operation, which sets the title and sends one Bmob query. The
 * query's results replace mMyOperationsBeans, the list shared by every query and shown by
 * mAdapter. onBindView reads the start index and wires the views, and onLazyInitView then runs the
 * first query. Pull-to-refresh repeats the selected entry's query. A counter drops replies to
 * queries that a newer query has replaced, so only the latest selection fills the list. Tapping a
 * row opens a question detail page or a user page.
 */
package com.talrebex.ask.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.adapter.MyOperationListAdapter;
import com.talrebex.ask.home.adapter.MyOperationsAdapter;
import com.talrebex.ask.home.bean.CommentBean;
import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.bean.MenuItem;
import com.talrebex.ask.home.bean.MyOperationsBean;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.bean.type.BeanType;
import com.talrebex.ask.home.decorator.SimpleDecorator;
import com.talrebex.ask.home.index.fragment.KnowDetailFragment;
import com.talrebex.ask.home.mine.fragment.OtherUserInfoFragment;
import com.talrebex.ask.home.operation.BaseOperation;
import com.talrebex.ime.R;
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
    /**
     * Argument key for the first selected menu index; it must be 0 to 4, since it indexes the five
     * menu items.
     */
    public static final String KEY_INDEX = "index";

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private final MyOperationListAdapter mListAdapter = new MyOperationListAdapter(R.layout.ask_item_my_operations_list, mMenuItems);
    /**
     * Filled by every refresh method, so it holds either KnowBean or UserBean rows depending on
     * the last query.
     */
    private final List<MyOperationsBean> mMyOperationsBeans = new ArrayList<>();
    private final MyOperationsAdapter mAdapter = new MyOperationsAdapter(R.layout.ask_item_my_know, mMyOperationsBeans);
    private int mLastSelectedListIndex = 0;
    /**
     * Bumped when each query starts. Example: publish query gets 1, then a collect query gets 2;
     * when the late reply of query 1 arrives, 1 != 2 and it is discarded, including its
     * hideLoading call.
     */
    private int mQueryGeneration = 0;

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_my_operations;
    }

    @Override
    protected void showLoading() {
        // Does nothing while mLoading is null.
        if (mLoading != null)
            mLoading.smoothToShow();
    }

    @Override
    protected void hideLoading() {
        if (mLoading != null)
            mLoading.smoothToHide();
    }


    @OnClick(R.id.icon)
    void popUp() {
        pop();
    }

    @Override
    protected void onBindView(View view) {
        Bundle arguments = getArguments();
        // Arguments are required; without them this throws before any view is set up.
        Objects.requireNonNull(arguments);
        mLastSelectedListIndex = arguments.getInt(KEY_INDEX);
        initRefresh();
        initListMenu();
        initContentList();
    }

    private void initContentList() {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Adds the spacing only once, so a second setup does not stack decorations.
        if (mRecycler.getItemDecorationCount() == 0)
            mRecycler.addItemDecoration(new SimpleDecorator(0, 10, 0, 0));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row type comes from the clicked view's tag; any value other than Know or
                // User leaves the click without effect.
                BeanType type = (BeanType) view.getTag();
                if (type == BeanType.Know) {
                    KnowDetailFragment fragment = new KnowDetailFragment();
                    Bundle bundle = new Bundle();
                    // The cast relies on the tag matching the bean type stored at this position.
                    bundle.putSerializable("know", ((KnowBean) mMyOperationsBeans.get(position)));
                    fragment.setArguments(bundle);
                    start(fragment);
                } else if (type == BeanType.User) {
                    OtherUserInfoFragment fragment = new OtherUserInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", ((UserBean) mMyOperationsBeans.get(position)));
                    fragment.setArguments(bundle);
                    start(fragment);
                }
            }
        });
    }

    private void initListMenu() {
        mMenuItems.clear();
        // Menu order fixes the index meaning used by KEY_INDEX, mLastSelectedListIndex and the
        // refresh listener: 0 publish, 1 collect, 2 answered, 3 and 4 liked-me.
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_publish_24, "我的发布", new BaseOperation() {
            @Override
            public Object operate(Object param) {
                refreshMyDistributed();
                return null;
            }
        }));
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_collections_24, "我的收藏", new BaseOperation() {
            @Override
            public Object operate(Object param) {
                refreshMyCollected();
                return null;
            }
        }));
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_party_mode_24, "我的参与", new BaseOperation() {
            @Override
            public Object operate(Object param) {
                refreshMyAnswered();
                return null;
            }
        }));
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_thumb_up_24, "我的受赞", new BaseOperation() {
            @Override
            public Object operate(Object param) {
                refreshRasedMe();
                return null;
            }
        }));
        mMenuItems.add(new MenuItem(R.drawable.ask_app_web_ic_baseline_edit_24, "我要管理", new BaseOperation() {
            @Override
            public Object operate(Object param) {
                refreshRasedMe();
                return null;
            }
        }));
        // Marks the starting entry; an index from the arguments outside 0 to 4 throws here.
        mMenuItems.get(mLastSelectedListIndex).setSelected(true);
        mList.setAdapter(mListAdapter);
        mList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        if (mList.getItemDecorationCount() == 0)
            mList.addItemDecoration(new SimpleDecorator(0, 10, 0, 0));
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                onListItemSelected(position);
            }
        });
    }

    private void initRefresh() {
        mRefresh.setRefreshHeader(new MaterialHeader(requireContext()));
        mRefresh.setRefreshFooter(new FalsifyFooter(getContext()));
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 500 ms whether or not the query has replied; the spinner
                // then tracks the query itself.
                refreshLayout.finishRefresh(500);
                mMenuItems.get(mLastSelectedListIndex).getOperation().operate(null);
            }
        });
    }

    private void onListItemSelected(int selected) {
        // Re-selecting the current entry neither re-queries nor redraws.
        if (mLastSelectedListIndex == selected) return;
        MenuItem item = mMenuItems.get(selected);
        item.setSelected(true);
        item.getOperation().operate(null);
        // Runs before mLastSelectedListIndex is updated, so the old entry is deselected and both
        // rows are redrawn.
        mMenuItems.get(mLastSelectedListIndex).setSelected(false);
        mListAdapter.notifyItemChanged(selected);
        mListAdapter.notifyItemChanged(mLastSelectedListIndex);
        mLastSelectedListIndex = selected;
    }

    private void refreshRasedMe() {
        // The title is set before the login check, so it changes even when no user is logged in
        // and the list keeps its old rows.
        mTitle.setText("赞过我");
        if (LoginUtils.loginUser == null) return;
        showLoading();
        BmobQuery<UserBean> query = new BmobQuery<>();
        // Finds users held in the logged-in user's rasedUser relation.
        query.addWhereRelatedTo("rasedUser", new BmobPointer(LoginUtils.loginUser));
        final int generation = ++mQueryGeneration;
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> results, BmobException e) {
                if (generation != mQueryGeneration) return;
                if (e == null) {
                    mMyOperationsBeans.clear();
                    mMyOperationsBeans.addAll(results);
                    mAdapter.notifyDataSetChanged();
                } else {
                    e.printStackTrace();
                    mMyOperationsBeans.clear();
                    mAdapter.notifyDataSetChanged();
                }
                hideLoading();
            }
        });
    }

    private void refreshMyDistributed() {
        mTitle.setText("我的发布");
        if (LoginUtils.loginUser == null) return;
        showLoading();
        BmobQuery<KnowBean> query = new BmobQuery<>();
        query.addWhereEqualTo("author", LoginUtils.loginUser);
        // Fetches the full author object instead of only a pointer; results are newest first,
        // network first and cache if that fails.
        query.include("author");
        query.order("-createdAt");
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        final int generation = ++mQueryGeneration;
        query.findObjects(new FindListener<KnowBean>() {
            @Override
            public void done(List<KnowBean> results, BmobException e) {
                if (generation != mQueryGeneration) return;
                if (e == null) {
                    mMyOperationsBeans.clear();
                    mMyOperationsBeans.addAll(results);
                    mAdapter.notifyDataSetChanged();
                } else {
                    e.printStackTrace();
                    mMyOperationsBeans.clear();
                    mAdapter.notifyDataSetChanged();
                }
                hideLoading();
            }
        });
    }

    private void refreshMyCollected() {
        mTitle.setText("我的收藏");
        if (LoginUtils.loginUser == null) return;
        showLoading();
        BmobQuery<KnowBean> query = new BmobQuery<>();
        // Matches questions whose collector field points to the logged-in user, with the listed
        // fields fetched in full.
        query.addWhereEqualTo("collector", new BmobPointer(LoginUtils.loginUser));
        query.include("comments,author,sort,collector");
        final int generation = ++mQueryGeneration;
        query.findObjects(new FindListener<KnowBean>() {
            @Override
            public void done(List<KnowBean> results, BmobException e) {
                if (generation != mQueryGeneration) return;
                if (e == null) {
                    System.out.println(results.size()+"aaaa");
                    mMyOperationsBeans.clear();
                    mMyOperationsBeans.addAll(results);
                    mAdapter.notifyDataSetChanged();
                } else {
                    e.printStackTrace();
                    mMyOperationsBeans.clear();
                    mAdapter.notifyDataSetChanged();
                }
                hideLoading();
            }
        });
    }

    private void refreshMyAnswered() {
        mTitle.setText("我的参与");
        if (LoginUtils.loginUser == null) return;
        showLoading();
        BmobQuery<CommentBean> query = new BmobQuery<>();
        // Queries the user's comments and maps each to its question, so a question commented on
        // twice shows twice, in comment order.
        query.addWhereEqualTo("user", LoginUtils.loginUser);
        query.include("know,know.author");
        query.order("-createdAt");
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        final int generation = ++mQueryGeneration;
        query.findObjects(new FindListener<CommentBean>() {
            @Override
            public void done(List<CommentBean> results, BmobException e) {
                if (generation != mQueryGeneration) return;
                if (e == null) {
                    List<KnowBean> knowBeans = new ArrayList<>();
                    for (CommentBean commentBean : results) {
                        knowBeans.add(commentBean.getKnow());
                    }
                    mMyOperationsBeans.clear();
                    mMyOperationsBeans.addAll(knowBeans);
                    mAdapter.notifyDataSetChanged();
                } else {
                    e.printStackTrace();
                    mMyOperationsBeans.clear();
                    mAdapter.notifyDataSetChanged();
                }
                hideLoading();
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs the first query only once the fragment is lazily shown, using the index read in
        // onBindView.
        mMenuItems.get(mLastSelectedListIndex).getOperation().operate(null);
    }
}
