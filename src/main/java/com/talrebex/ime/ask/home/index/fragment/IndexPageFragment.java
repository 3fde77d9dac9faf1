/*
 * Builds a home index page with a tab strip of sort categories, a paged post list, a horizontal
 * strip of recent posts, a banner and a marquee, all filled from Bmob queries. onBindView
 * registers with Networker and EventBus, then builds the tabs, list, marquee and strip;
 * onLazyInitView starts the banner and asks mHelper for its first load. mHelper calls back into
 * bmobQuery, which picks normalSearch or searchWithHate by whether LoginUtils.loginUser is set,
 * and the lambda given to the helper passes each result to handleRefreshResult, which replaces or
 * appends mKnowBeans. Tab selections and IndexRefreshEvent set the helper's tag to a SortBean, or
 * null for all, and reload from the first page.
 */
package com.talrebex.ime.ask.home.index.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_networker.NetworkType;
import com.talrebex.ime.ask.ask_networker.Networker;
import com.talrebex.ime.ask.ask_networker.annotation.Network;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.BannerBean;
import com.talrebex.ime.ask.home.bean.KnowBean;
import com.talrebex.ime.ask.home.bean.SortBean;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.decorator.SimpleDecorator;
import com.talrebex.ime.ask.home.event.HomeNavigateEvent;
import com.talrebex.ime.ask.home.index.adapter.ImageBannerAdapter;
import com.talrebex.ime.ask.home.index.adapter.IndexAdapter;
import com.talrebex.ime.ask.home.index.adapter.ScrollAdapter;
import com.talrebex.ime.ask.home.index.bean.ScrollItem;
import com.talrebex.ime.ask.home.index.converter.IndexConverter;
import com.talrebex.ime.ask.home.index.event.IndexRefreshEvent;
import com.talrebex.ime.ask.home.index.extra.IndexKnowBeanSorter;
import com.talrebex.ime.ask.home.index.refresh.IndexRefreshHelper;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunsky.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class IndexPageFragment extends BaseFragmentation {
  /**
   * The adapter is built on this same list, so every change to it must be followed by a notify
   * call on mAdapter.
   */
  private final List<KnowBean> mKnowBeans = new ArrayList<>();
  private final IndexAdapter mAdapter = new IndexAdapter(R.layout.ask_item_index, mKnowBeans);
  private final List<SortBean> mSortBeans = new ArrayList<>();
  /**
   * Index 0 is the "全部" tab; index i from 1 up maps to mSortBeans[i - 1].
   */
  private int mTabSelectIndex = 0;
  /**
   * Null means no sort filter; otherwise it is passed to the helper as its tag and ends up as the
   * "sort" query condition.
   */
  private SortBean mSelectedSort = null;
  @BindView(R.id.refresh) SmartRefreshLayout mRefresh;
  @BindView(R.id.recycler) RecyclerView mRecycler;
  @BindView(R.id.tablayout) TabLayout mTabLayout;
  @BindView(R.id.banner) Banner<BannerBean, ImageBannerAdapter> mBanner;
  @BindView(R.id.marquee) MarqueeView mMarquee;
  @BindView(R.id.scroll) RecyclerView mScroll;
  /**
   * Starts true and is updated only by onNetStateChange; it only decides whether bmobQuery shows
   * the warning dialog.
   */
  private boolean mHasNetwork = true;
  /**
   * Created in initRecycler, so it is null until onBindView has run; onLazyInitView and
   * onEventRefresh use it without a null check.
   */
  private IndexRefreshHelper mHelper;
  /**
   * Kept index-aligned with the strip's scrollItems so a strip click position can look up the post
   * here.
   */
  private final List<KnowBean> mHotKnowBean = new ArrayList<>();

  /**
   * 处理刷新结果
   * */
  private void handleRefreshResult(boolean success, int page, String predicate, List<KnowBean> data) {
    // On failure the list is left as it was and only the predicate text is logged.
    if (!success) {
      Log.e("refresh", predicate);
      return;
    }
    // Page 0 replaces the whole list; later pages append, e.g. with 10 shown and 10 fetched it
    // inserts the range starting at 10 with count 10.
    if (page == 0) {
      mKnowBeans.clear();
      mKnowBeans.addAll(data);
      mAdapter.notifyDataSetChanged();
    } else {
      int count = mKnowBeans.size();
      mKnowBeans.addAll(data);
      mAdapter.notifyItemRangeInserted(count, data.size());
    }
  }

  /**
   * 当前没有网，给予提示
   * */
  private void noticeNetworkErr() {
    TipDialog dialog = new TipDialog(requireContext(), 3);
    dialog.setTitleText("提示");
    dialog.setContentText("你没有连接网络，将无法获取最新内容");
    dialog.show();
  }

  /**
   * UI线程:查询数据
   * */
  @SuppressLint("CheckResult")
  private void bmobQuery(final RefreshHelper.Holder<List<KnowBean>> holder, final int page, final int limit, final Object tag, final RefreshHelper.Notifier<List<KnowBean>, List<KnowBean>> notifier) {
    // Missing network only shows the dialog; the query still runs, and with NETWORK_ELSE_CACHE it
    // may still return cached rows.
    if (!mHasNetwork) {
      noticeNetworkErr();
    }
    if (LoginUtils.loginUser == null) {
      //普通搜索
      normalSearch(holder, page, limit, tag, notifier);
    } else {
      //有登录用户，考虑不喜欢的帖子
      searchWithHate(holder, page, limit, tag, notifier);
    }
  }

  /**
   * 获取热门话题
   * */
  private void getHotKnow(final List<ScrollItem> scrollItems, final ScrollAdapter scrollAdapter) {
    // There is one drawable, so the random index below is always 0 and every strip item gets it.
    final int[] srcs = {
      R.drawable.ask_scroll5,
    };
    // Logged out, the strip shows only the single newest post; logged in, it shows the five newest
    // posts ordered by IndexKnowBeanSorter against the user's hateUser relation.
    if (LoginUtils.loginUser == null) {
      BmobQuery<KnowBean> bmobQuery = new BmobQuery<>();
      bmobQuery.setLimit(1);
      bmobQuery.order("-createdAt");
      bmobQuery.findObjects(new FindListener<KnowBean>() {
        @Override
        public void done(List<KnowBean> knowBeans, BmobException e) {
          if (e == null) {
            mHotKnowBean.clear();
            mHotKnowBean.addAll(knowBeans);
            for (KnowBean knowBean: knowBeans) {
              // Math.random() is in [0, 1), so multiplying by srcs.length and truncating gives a
              // valid index from 0 to length - 1.
              scrollItems.add(new ScrollItem(srcs[(int) (Math.random() * srcs.length)], knowBean.getTitle()));
            }
            scrollAdapter.notifyDataSetChanged();
          } else {
            e.printStackTrace();
          }
        }
      });
    } else {
      BmobQuery<UserBean> userBmobQuery = new BmobQuery<>();
      userBmobQuery.addWhereRelatedTo("hateUser", new BmobPointer(LoginUtils.loginUser));
      userBmobQuery.findObjects(new FindListener<UserBean>() {
        @Override
        public void done(final List<UserBean> hateUsers, BmobException e) {
          if (e == null) {
            BmobQuery<KnowBean> bmobQuery = new BmobQuery<>();
            bmobQuery.setLimit(5);
            bmobQuery.order("-createdAt");
            bmobQuery.findObjects(new FindListener<KnowBean>() {
              @Override
              public void done(List<KnowBean> knowBeans, BmobException e) {
                if (e == null) {
                  // The sorted list replaces knowBeans so that the strip order and mHotKnowBean
                  // stay aligned.
                  knowBeans = new IndexKnowBeanSorter().sort(knowBeans, hateUsers);
                  mHotKnowBean.clear();
                  mHotKnowBean.addAll(knowBeans);
                  for (KnowBean knowBean: knowBeans) {
                    scrollItems.add(new ScrollItem(srcs[(int) (Math.random() * srcs.length)], knowBean.getTitle()));
                  }
                  scrollAdapter.notifyDataSetChanged();
                } else {
                  e.printStackTrace();
                }
              }
            });
          } else {
            e.printStackTrace();;
          }
        }
      });
    }
  }

  /**
   * 初始化轮播图
   *  */
  private void initBanner() {
    // Three identical local drawable entries; no network data is used here.
    ArrayList<BannerBean> banners = new ArrayList<>();
    banners.add(new BannerBean(R.drawable.ask_write_banner1));
    banners.add(new BannerBean(R.drawable.ask_write_banner1));
    banners.add(new BannerBean(R.drawable.ask_write_banner1));
    // Registering the fragment as a lifecycle observer lets the banner follow the fragment's
    // lifecycle.
    mBanner.addBannerLifecycleObserver(this)
            .setAdapter(new ImageBannerAdapter(banners))
            .setIndicator(new CircleIndicator(getContext()))
            .start();
  }

  /**
   * 初始化跑马灯
   *  */
  private void initMarquee() {
    ArrayList<View> marqueeItems = new ArrayList<>();
    // Ten identical tip views with fixed texts.
    for (int i = 0; i < 10; i++) {
      View tips = LayoutInflater.from(getContext()).inflate(R.layout.ask_item_tips, null);
      TextView title = tips.findViewById(R.id.title);
      TextView subtitle = tips.findViewById(R.id.subtitle);

      title.setText("零彝推送");
      subtitle.setText("欢迎来到零彝的世界，感谢您使用零彝输入法....");

      marqueeItems.add(tips);
    }
    mMarquee.setViews(marqueeItems);
    mMarquee.startFlipping();
  }

  /**
   * 初始化RecyclerView
   * */
  @SuppressLint("NotifyDataSetChanged")
  private void initRecycler() {
    mRecycler.setAdapter(mAdapter);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    // The count check stops a second decoration from stacking if initRecycler runs again on the
    // same RecyclerView.
    if (mRecycler.getItemDecorationCount() == 0) {
      mRecycler.addItemDecoration(new SimpleDecorator(0, 5, 0, 0));
    }

    //动画设置
    mAdapter.setAnimationEnable(true);
    // False makes the AlphaIn animation play each time an item comes into view, not only on its
    // first display.
    mAdapter.setAnimationFirstOnly(false);
    mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
    //空布局
    mAdapter.setEmptyView(R.layout.ask_layout_empty);
    //点击监听
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        KnowDetailFragment detail = new KnowDetailFragment();
        Bundle bundle = new Bundle();
        // The click position indexes mKnowBeans directly, the same list the adapter shows.
        bundle.putSerializable("know", mKnowBeans.get(position));
        detail.setArguments(bundle);
        getMyParentFragment().start(detail);
      }
    });

    // The fetcher forwards each page request to bmobQuery, and the lambda hands every result to
    // handleRefreshResult.
    mHelper = new IndexRefreshHelper(getContext(), mRefresh, new IndexConverter(), new RefreshHelper.DataFetcher<List<KnowBean>, List<KnowBean>>() {
      @Override
      public void fetch(RefreshHelper.Holder<List<KnowBean>> holder, int page, int limit, Object tag, RefreshHelper.Notifier<List<KnowBean>, List<KnowBean>> notifier) {
        bmobQuery(holder, page, limit, tag, notifier);
      }
    }, (success, page, predicate, data) -> handleRefreshResult(success, page, predicate, data));
  }

  /**
   * 初始化TabLayout
   * */
  private void initTabs() {
    // No conditions, so this loads every SortBean, from network or else from cache.
    BmobQuery<SortBean> bmobQuery = new BmobQuery<>();
    bmobQuery.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
    bmobQuery.findObjects(new FindListener<SortBean>() {
      @Override
      public void done(List<SortBean> sortBeans, BmobException e) {
        if (e == null) {
          // An empty result adds no tabs and attaches no listener.
          if (sortBeans.size() > 0) {
            mSortBeans.clear();
            mSortBeans.addAll(sortBeans);

            int tabCount = mSortBeans.size();
            TabLayout.Tab all = mTabLayout.newTab().setText("全部");
            // Tags are positions: with sorts [A, B] the tags are 0, 1, 2, and choosing tag 2
            // selects mSortBeans[1], which is B.
            all.setTag(0);
            // Only the first tab added to an empty strip is marked selected.
            mTabLayout.addTab(all, mTabLayout.getTabCount() == 0);

            for (int i = 0; i < tabCount; i++) {
              TabLayout.Tab tab = mTabLayout.newTab();
              tab.setText(mSortBeans.get(i).getName());
              tab.setTag(i + 1);
              mTabLayout.addTab(tab, mTabLayout.getTabCount() == 0);
            }

            //绑定监听
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
              @Override
              public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // The tag set above is an Integer, so this unboxes it back to the tab position.
                mTabSelectIndex = (int) tab.getTag();
                if (mTabSelectIndex == 0) {
                  mSelectedSort = null;
                } else {
                  mSelectedSort = mSortBeans.get(mTabSelectIndex - 1);
                }
                // The tab query is asynchronous, so this guards the case where the helper has not
                // been created yet.
                if (mHelper != null) {
                  mHelper.setTag(mSelectedSort);
                  mHelper.firstLoad();
                }
              }

              @Override
              public void onTabUnselected(@NonNull TabLayout.Tab tab) {}

              @Override
              public void onTabReselected(@NonNull TabLayout.Tab tab) {}
            });
          }
          // Returning here keeps the stack trace call below for the error case only.
          return;
        }
        e.printStackTrace();
      }
    });
  }

  /**
   * 初始化Scroll
   * */
  private void initScroll() {
    // The adapter is attached before getHotKnow's async result arrives and fills scrollItems.
    ArrayList<ScrollItem> scrollItems = new ArrayList<>();
    ScrollAdapter scrollAdapter = new ScrollAdapter(R.layout.ask_item_scroll, scrollItems);

    //获取热知识展示
    getHotKnow(scrollItems, scrollAdapter);

    mScroll.setAdapter(scrollAdapter);
    mScroll.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    if (mScroll.getItemDecorationCount() == 0) {
      mScroll.addItemDecoration(new SimpleDecorator(0, 0, 30, 0));
    }
    //item点击事件
    scrollAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        KnowDetailFragment detail = new KnowDetailFragment();
        Bundle bundle = new Bundle();
        // Uses mHotKnowBean, not scrollItems, to get the full post for the clicked strip item.
        bundle.putSerializable("know", mHotKnowBean.get(position));
        detail.setArguments(bundle);
        getMyParentFragment().start(detail);
      }
    });
  }

  /**
   * 无登录用户情况下的普通搜索
   * */
  private void normalSearch(final RefreshHelper.Holder<List<KnowBean>> holder, final int page, final int limit, final Object tag, final RefreshHelper.Notifier<List<KnowBean>, List<KnowBean>> notifier) {
    // Paging is by offset: with limit 10 and page 2 the query skips 20 rows and returns rows 21 to
    // 30, newest first.
    BmobQuery<KnowBean> bmobQuery = new BmobQuery<>();
    //数量限制
    bmobQuery.setLimit(limit);
    //略过
    bmobQuery.setSkip(limit * page);
    //包含作者
    bmobQuery.include("author,sort,collector,raser");
    //降序排列
    bmobQuery.order("-createdAt");
    //基础类型筛选
    if (tag != null) {
      // The tag is whatever was last given to mHelper.setTag, a SortBean or null.
      bmobQuery.addWhereEqualTo("sort", tag);
    }
    //缓存策略
    bmobQuery.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
    //查询
    bmobQuery.findObjects(new FindListener<KnowBean>() {
      @Override
      public void done(List<KnowBean> knowBeans, BmobException e) {
        if (e == null) {
          // The data must be set on the holder before the notifier is called.
          holder.data = knowBeans;
          notifier.notifyDataFetch(holder);
          if (knowBeans.size() == 0) {
            // The toast shows for any empty page, including an empty first page.
            Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
          }
        } else {
          // On failure the notifier gets no data, so a load-more page is rolled back.
          e.printStackTrace();
          notifier.notifyDataFetch(holder);
        }
      }
    });
  }

  /**
   * 有登录用户的情况下的过滤搜索
   * */
  private void searchWithHate(final RefreshHelper.Holder<List<KnowBean>> holder, final int page, final int limit, final Object tag, final RefreshHelper.Notifier<List<KnowBean>, List<KnowBean>> notifier) {
    //查询用户不喜欢列表
    BmobQuery<UserBean> userBmobQuery = new BmobQuery<>();
    // If this query fails, the post query never runs and the notifier gets no data.
    userBmobQuery.addWhereRelatedTo("hateUser", new BmobPointer(LoginUtils.loginUser));
    // The post query below runs only after the hated-user list has arrived, since the sorter needs
    // both.
    userBmobQuery.findObjects(new FindListener<UserBean>() {
      @Override
      public void done(final List<UserBean> hateUsers, BmobException e) {
        if (e == null) {
          BmobQuery<KnowBean> bmobQuery = new BmobQuery<>();
          //数量限制
          bmobQuery.setLimit(limit);
          //略过
          bmobQuery.setSkip(limit * page);
          //包含作者
          bmobQuery.include("author,sort,collector,raser");
          //降序排列
          bmobQuery.order("-createdAt");
          //基础类型筛选
          if (tag != null) {
            bmobQuery.addWhereEqualTo("sort", tag);
          }
          //缓存策略
          bmobQuery.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
          //查询
          bmobQuery.findObjects(new FindListener<KnowBean>() {
            @Override
            public void done(List<KnowBean> knowBeans, BmobException e) {
              if (e == null) {
                //对数据排序(根据喜欢程度)
                holder.data = new IndexKnowBeanSorter().sort(knowBeans, hateUsers);
                notifier.notifyDataFetch(holder);
                if (knowBeans.size() == 0) {
                  Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
              } else {
                e.printStackTrace();
                notifier.notifyDataFetch(holder);
              }
            }
          });
        } else {
          e.printStackTrace();
          // Failure of the user query also notifies, with holder.data left as it was.
          notifier.notifyDataFetch(holder);
        }
      }
    });
  }

  @Override
  public Object setLayout() {
    // Resource id of this page's layout.
    return R.layout.ask_fragment_index;
  }

  /**
   * initRecycler must run here, before onLazyInitView, because it creates mHelper.
   */
  @Override
  public void onBindView(View view) {
    //这里是视图创建完成状态
    Networker.getInstance(getContext()).register(this);
    //注册到EventBus
    EventBus.getDefault().register(this);

    initTabs();
    initRecycler();
    initMarquee();
    initScroll();
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    //这里是懒加载阶段
    super.onLazyInitView(savedInstanceState);

    initBanner();

    // Loads the first page using the helper's current tag.
    mHelper.firstLoad();
  }

  @Network
  public void onNetStateChange(NetworkType type) {
    // Any network type other than NONE counts as connected.
    if (type == NetworkType.NONE) {
      mHasNetwork = false;
    } else {
      mHasNetwork = true;
    }
  }

  /**
   * EventBus:刷新
   * */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRefresh(IndexRefreshEvent event) {
    // Replaces the filter with the event's sort and reloads from the first page.
    mHelper.setTag(event.getSortBean());
    mHelper.firstLoad();
  }

  /**
   * 选中标签事件
   * */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventSelectSubPage(HomeNavigateEvent event) {
    // The sub index is a tab position; selecting it fires onTabSelected once the tab listener is
    // attached, which reloads the list.
    mTabSelectIndex = event.getSubIndex();
    mTabLayout.selectTab(mTabLayout.getTabAt(mTabSelectIndex), true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registrations in onBindView so neither service keeps calling this fragment
    // after its views are gone.
    Networker.getInstance(getContext()).unRegister(this);
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Restarts the marquee that onStop stops; the banner is not restarted here.
    mMarquee.startFlipping();
  }

  @Override
  public void onStop() {
    super.onStop();

    // Stops banner playback and marquee flipping. onStart restarts the marquee.
    mBanner.stop();
    mMarquee.stopFlipping();
  }
}
