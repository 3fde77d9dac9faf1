/*
 * Builds the home index page: a banner, a flipping notice strip, a horizontal strip of recent
 * posts, category tabs loaded from Bmob and a paged pull-to-refresh list of KnowBean posts.
 * onBindView registers for network and EventBus events and creates mHelper in initRecycler, and
 * onLazyInitView then starts the banner and the first load through mHelper. mHelper asks bmobQuery
 * for each page, which picks a plain or a hateUser-aware query depending on LoginUtils.loginUser,
 * and results come back through the callback set in initRecycler into mKnowBeans. Tab selection
 * and IndexRefreshEvent both give mHelper a new SortBean tag and reload.
 */
package com.talrebex.ask.home.index.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_networker.NetworkType;
import com.talrebex.ask.ask_networker.Networker;
import com.talrebex.ask.ask_networker.annotation.Network;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.BannerBean;
import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.bean.SortBean;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.decorator.SimpleDecorator;
import com.talrebex.ask.home.event.HomeNavigateEvent;
import com.talrebex.ask.home.index.adapter.ImageBannerAdapter;
import com.talrebex.ask.home.index.adapter.IndexAdapter;
import com.talrebex.ask.home.index.adapter.ScrollAdapter;
import com.talrebex.ask.home.index.bean.ScrollItem;
import com.talrebex.ask.home.index.converter.IndexConverter;
import com.talrebex.ask.home.index.event.IndexRefreshEvent;
import com.talrebex.ask.home.index.extra.IndexKnowBeanSorter;
import com.talrebex.ask.home.index.refresh.IndexRefreshHelper;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunsky.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexPageFragment extends BaseFragmentation {
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.banner)
    Banner<BannerBean,ImageBannerAdapter> mBanner;
    @BindView(R.id.marquee)
    MarqueeView mMarquee;
    @BindView(R.id.scroll)
    RecyclerView mScroll;
    /**
     * Backing list for mAdapter, written by the helper callback and read by the item click
     * listener; an adapter position is an index into this list, so both must change together.
     */
    private final List<KnowBean> mKnowBeans = new ArrayList<>();
    private final IndexAdapter mAdapter = new IndexAdapter(R.layout.ask_item_index, mKnowBeans);
    /**
     * Categories in server order; a tab with tag i+1 maps to mSortBeans.get(i), while tag 0 is the
     * all-categories tab.
     */
    private final List<SortBean> mSortBeans = new ArrayList<>();
    private int mTabSelectIndex = 0; //选择的是第几个tab
    /**
     * null means no category filter; this is the tag handed to mHelper and then to the query.
     */
    private SortBean mSelectedSort = null;
    /**
     * Starts true and is only changed by onNetStateChange; bmobQuery warns when it is false but
     * still runs the query.
     */
    private boolean mHasNetwork = true;
    /**
     * Posts behind the hot strip, filled in the same order as its ScrollItems so a tapped position
     * maps to the matching post.
     */
    private final List<KnowBean> mHotKnowBean = new ArrayList<>();

    /**
     * Created in initRecycler, so it is null until onBindView has run; the tab listener checks for
     * that.
     */
    private IndexRefreshHelper mHelper;

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_index;
    }

    @Override
    protected void onBindView(View view) {
        // These registrations are paired with unRegister and unregister in onDestroyView.
        Networker.getInstance(getContext()).register(this);
        EventBus.getDefault().register(this);
        initTabs();
        // mHelper must exist before onLazyInitView, which calls mHelper.firstLoad.
        initRecycler();
        initMarquee();
        initScroll();
    }

    /**
     * 初始化近期热门
     **/
    private void initScroll() {
        // Filled later by getHotKnow's async callback; the adapter holds this same list, so adding
        // items and calling notifyDataSetChanged updates the strip.
        List<ScrollItem> list = new ArrayList<>();
        final ScrollAdapter adapter = new ScrollAdapter(R.layout.ask_item_scroll,list);
        getHotKnow(list, adapter);
        mScroll.setAdapter(adapter);
        mScroll.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // Adds the spacing only when none is present, so a RecyclerView that already has one
        // doesn't get doubled gaps.
        if(mScroll.getItemDecorationCount() == 0)
            mScroll.addItemDecoration(new SimpleDecorator(0,0,30,0));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                KnowDetailFragment fragment = new KnowDetailFragment();
                Bundle bundle = new Bundle();
                // position indexes mHotKnowBean directly, which holds the posts in the same order
                // as the shown ScrollItems.
                bundle.putSerializable("know", mHotKnowBean.get(position));
                fragment.setArguments(bundle);
                // The detail page is started from the parent fragment, not from this one.
                getMyParentFragment().start(fragment);
            }
        });
    }

    private void getHotKnow(List<ScrollItem> scrollItems,ScrollAdapter scrollAdapter) {
        // With one colour, colors.length * Math.random() lies in [0,1) and casts to 0, so every
        // item gets ask_scroll5; adding drawables to the array spreads the pick.
        int[] colors = new int[1];
        colors[0] = R.drawable.ask_scroll5;
        // Logged out: only the single newest post. Logged in: the five newest, passed with the
        // user's hateUser relation through IndexKnowBeanSorter.
        if(LoginUtils.loginUser == null) {
            BmobQuery<KnowBean> bmobQuery = new BmobQuery<>();
            bmobQuery.setLimit(1);
            bmobQuery.include("author");
            bmobQuery.order("-createdAt");
            bmobQuery.findObjects(new FindListener<KnowBean>() {
                @Override
                public void done(List<KnowBean> list, BmobException e) {
                    if (e == null) {
                        mHotKnowBean.clear();
                        mHotKnowBean.addAll(list);
                        for (KnowBean bean : list)
                            scrollItems.add(new ScrollItem(colors[(int) (colors.length * Math.random())], bean.getTitle()));
                        scrollAdapter.notifyDataSetChanged();
                    } else {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            BmobQuery<UserBean> userQuery = new BmobQuery<>();
            // Loads the users in the current user's hateUser relation; the post query runs only
            // after this succeeds, so a failure here leaves the strip empty.
            userQuery.addWhereRelatedTo("hateUser", new BmobPointer(LoginUtils.loginUser));
            userQuery.findObjects(new FindListener<UserBean>() {
                @Override
                public void done(List<UserBean> hates, BmobException e) {
                    if(e == null) {
                        BmobQuery<KnowBean> bmobQuery = new BmobQuery<>();
                        bmobQuery.setLimit(5);
                        bmobQuery.include("author");
                        bmobQuery.order("-createdAt");
                        bmobQuery.findObjects(new FindListener<KnowBean>() {
                            @Override
                            public void done(List<KnowBean> list, BmobException e) {
                                if (e == null) {
                                    // keep the click list in the same order as the shown items
                                    List<KnowBean> sorted = new IndexKnowBeanSorter().sort(list,hates);
                                    mHotKnowBean.clear();
                                    mHotKnowBean.addAll(sorted);
                                    for (KnowBean bean : sorted)
                                        scrollItems.add(new ScrollItem(colors[(int) (colors.length * Math.random())], bean.getTitle()));
                                    scrollAdapter.notifyDataSetChanged();
                                } else {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 初始化公告
    **/
    private void initMarquee() {
        List<View> views = new ArrayList<>();
        // Ten identical tips views are inflated so the marquee has items to flip between.
        for(int i=0;i<10;i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ask_item_tips,null);
            TextView title = view.findViewById(R.id.title);
            TextView subTitle = view.findViewById(R.id.subtitle);
            title.setText("零彝推送");
            subTitle.setText("欢迎来到零彝的世界，感谢您使用零彝输入法....");
            views.add(view);
        }
        mMarquee.setViews(views);
        // Flipping is started again in onStart and stopped in onStop.
        mMarquee.startFlipping();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initBanner();
        // Lazy init runs after onBindView, so mHelper is set; this is the list's first fetch.
        mHelper.firstLoad();
    }

    private void initBanner() {
        List<BannerBean> beans = new ArrayList<>();
        // Three fixed local drawables; the banner is stopped in onStop.
        beans.add(new BannerBean(R.drawable.ask_write_banner1));
        beans.add(new BannerBean(R.drawable.ask_write_banner2));
        beans.add(new BannerBean(R.drawable.ask_write_banner3));
        mBanner.addBannerLifecycleObserver(this)// 添加生命周期自动处理解绑 此处用的是fragment的生命周期
                .setAdapter(new ImageBannerAdapter(beans))
                .setIndicator(new CircleIndicator(getContext()))
                .start();
    }

    private void initTabs() {
        BmobQuery<SortBean> query = new BmobQuery<>();
        // NETWORK_ELSE_CACHE lets the tabs come from the Bmob cache when the network query fails.
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findObjects(new FindListener<SortBean>() {
            @Override
            public void done(List<SortBean> list, BmobException e) {
                if(e == null) {
                    // An empty result adds no tabs and no listener, so the list stays unfiltered.
                    if(list.size() > 0) {
                        mSortBeans.clear();
                        mSortBeans.addAll(list);
                        int size = mSortBeans.size();
                        // TabLayout auto-selects the first tab added, and that happens before the
                        // listener below is attached, so building the tabs triggers no load.
                        mTabLayout.addTab(mTabLayout.newTab().setText("全部").setTag(0));
                        for (int i = 0; i < size; i++) {
                            mTabLayout.addTab(mTabLayout.newTab().setText(mSortBeans.get(i).getName()).setTag(i+1));
                        }
                        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // The tag is the Integer set above: tag 3 selects
                                // mSortBeans.get(2), and tag 0 clears the filter.
                                mTabSelectIndex = (int) tab.getTag();
                                if(mTabSelectIndex == 0)
                                    mSelectedSort = null;
                                else
                                    mSelectedSort = mSortBeans.get(mTabSelectIndex - 1);
                                if(mHelper != null) {
                                    mHelper.setTag(mSelectedSort);
                                    // Reloads the list through mHelper with the new category tag.
                                    mHelper.firstLoad();
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                    }
                }else {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecycler() {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // Added only once, so rebinding onto a RecyclerView that already has spacing doesn't stack
        // it.
        if(mRecycler.getItemDecorationCount() == 0)
            mRecycler.addItemDecoration(new SimpleDecorator(0, 5, 0, 0));
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // BaseQuickAdapter shows this layout while mKnowBeans has no items.
        mAdapter.setEmptyView(R.layout.ask_layout_empty);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                KnowDetailFragment fragment = new KnowDetailFragment();
                Bundle bundle = new Bundle();
                // position is the adapter position, which equals the index in mKnowBeans because
                // the adapter holds this list.
                bundle.putSerializable("know",mKnowBeans.get(position));
                fragment.setArguments(bundle);
                getMyParentFragment().start(fragment);
            }
        });
        mHelper = new IndexRefreshHelper(
                getContext(),
                mRefresh,
                new IndexConverter(),
                new RefreshHelper.DataFetcher<List<KnowBean>,List<KnowBean>>() {
                    @Override
                    protected void fetch(RefreshHelper.Holder<List<KnowBean>> holder, int nowPage, int perCount, Object tag, RefreshHelper.Notifier<List<KnowBean>,List<KnowBean>> notifier) {
                        // Every page request from the helper is routed to bmobQuery with its page
                        // number, page size and tag.
                        bmobQuery(holder,nowPage,perCount,tag,notifier);
                    }
                },
                (RefreshHelper.Callback<List>) (success,type,errorMsg,data) -> {
                    if(success) {
                        // A refresh replaces the list and any other type appends; e.g. with 10
                        // items shown and 10 new ones, positions 10 to 19 are reported inserted,
                        // so existing rows are not rebound.
                        if (type == RefreshHelper.TYPE_REFRESH) {
                            mKnowBeans.clear();
                            mKnowBeans.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            int start = mKnowBeans.size();
                            mKnowBeans.addAll(data);
                            mAdapter.notifyItemRangeInserted(start, data.size());
                        }
                    }else {
                        // Failures are only logged; the list keeps what it already shows.
                        Log.e("refresh",errorMsg);
                    }
                });
    }

    private void bmobQuery(RefreshHelper.Holder<List<KnowBean>> holder, int nowPage, int perCount,Object tag, RefreshHelper.Notifier<List<KnowBean>,List<KnowBean>> notifier) {
        // The warning does not stop the query; with NETWORK_ELSE_CACHE it may still be answered
        // from the cache.
        if(!mHasNetwork)
            noticeNetworkErr();
        // Logged-in users get the page run through IndexKnowBeanSorter together with their
        // hateUser relation.
        if(LoginUtils.loginUser == null) {
            normalSearch(holder, nowPage, perCount, tag, notifier);
        }else {
            searchWithHate(holder, nowPage, perCount, tag, notifier);
        }
    }

    private void searchWithHate(RefreshHelper.Holder<List<KnowBean>> holder, int nowPage, int perCount,Object tag, RefreshHelper.Notifier<List<KnowBean>,List<KnowBean>> notifier) {
        BmobQuery<UserBean> userQuery = new BmobQuery<>();
        // The hateUser users must load first because the sorter needs them for each page.
        userQuery.addWhereRelatedTo("hateUser", new BmobPointer(LoginUtils.loginUser));
        userQuery.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> hates, BmobException e) {
                if(e == null) {
                    BmobQuery<KnowBean> bmobQuery = new BmobQuery<>();
                    bmobQuery.setLimit(perCount);
                    // Skip counts whole pages: perCount 10 and nowPage 2 skip 20 rows and return
                    // rows 21 to 30, newest first.
                    bmobQuery.setSkip(perCount * nowPage);
                    bmobQuery.include("author,sort,collector,raser");
                    bmobQuery.order("-createdAt");
                    if(tag != null)
                        bmobQuery.addWhereEqualTo("sort", tag);
                    bmobQuery.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
                    bmobQuery.findObjects(new FindListener<KnowBean>() {
                        @Override
                        public void done(List<KnowBean> list, BmobException e) {
                            if (e == null) {
                                // holder.data is set before notifying so the helper receives the
                                // sorted page.
                                holder.data = new IndexKnowBeanSorter().sort(list, hates);
                                notifier.notifyDataFetch(holder);
                                // An empty page is still passed to the helper, and only then the
                                // no-more-data toast is shown.
                                if (list.size() == 0) {
                                    Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // On failure the helper is told with no data, so the page is
                                // rolled back and the callback reports the failure.
                                e.printStackTrace();
                                notifier.notifyDataFetch(holder);
                            }
                        }
                    });
                }else {
                    e.printStackTrace();
                    // The post query never runs here, but the helper is still notified with
                    // holder.data unset, so it gets a reply for this request.
                    notifier.notifyDataFetch(holder);
                }
            }
        });
    }

    private void normalSearch(RefreshHelper.Holder<List<KnowBean>> holder, int nowPage, int perCount,Object tag, RefreshHelper.Notifier<List<KnowBean>,List<KnowBean>> notifier) {
        BmobQuery<KnowBean> bmobQuery = new BmobQuery<>();
        bmobQuery.setLimit(perCount);
        // Same paging and filter as searchWithHate, without the hateUser step or sorting.
        bmobQuery.setSkip(perCount * nowPage);
        bmobQuery.include("author,sort,collector,raser");
        bmobQuery.order("-createdAt");
        if(tag != null)
            bmobQuery.addWhereEqualTo("sort", tag);
        bmobQuery.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        bmobQuery.findObjects(new FindListener<KnowBean>() {
            @Override
            public void done(List<KnowBean> list, BmobException e) {
                if (e == null) {
                    holder.data = list;
                    notifier.notifyDataFetch(holder);
                    if (list.size() == 0) {
                        Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    e.printStackTrace();
                    // The helper is notified on failure too, with holder.data left unset.
                    notifier.notifyDataFetch(holder);
                }
            }
        });
    }

    private void noticeNetworkErr() {
        // requireContext throws IllegalStateException when the fragment is not attached.
        new SweetAlertDialog(requireContext(),SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("你没有连接网络，将无法获取最新内容")
                .show();
    }

    @Network
    public void onNetStateChange(NetworkType networkType) {        //网络监听处理网络变化
        // Any type other than NONE counts as connected.
        if(networkType == NetworkType.NONE)
            mHasNetwork = false;
        else
            mHasNetwork = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectSubPage(HomeNavigateEvent event) {
        // Selecting a different tab fires onTabSelected, which reloads with that category;
        // selecting the current tab reaches the empty onTabReselected.
        mTabSelectIndex = event.getSubIndex();
        mTabLayout.selectTab(mTabLayout.getTabAt(mTabSelectIndex));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(IndexRefreshEvent event) {
        // Reloads with the event's SortBean without changing the selected tab or mSelectedSort.
        mHelper.setTag(event.getSortBean());
        mHelper.firstLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onBindView, so network and EventBus events stop reaching a
        // fragment whose views are gone.
        Networker.getInstance(getContext()).unRegister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMarquee.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Banner autoplay and marquee flipping stop while the fragment is not started; onStart
        // restarts the marquee.
        mBanner.stop();
        mMarquee.stopFlipping();
    }
}
