/*
 * Builds a page made of an image banner and a vertical list. The list starts with a header row,
 * then two grid rows of four menu buttons, then a title row, and then tips fetched over the
 * network are added. Each menu button opens a web address in a WebFragment started from the parent
 * fragment. onBindView sets up the banner first and then the list, and onStop stops the banner.
 * The adapter works on this fragment's item list directly, so every change to that list is
 * followed by notifyDataSetChanged.
 */
package com.talrebex.ask.home.write.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.WriteTipsUtils;
import com.talrebex.ask.home.bean.BannerBean;
import com.talrebex.ask.home.bean.MenuItem;
import com.talrebex.ask.home.decorator.SimpleDecorator;
import com.talrebex.ask.home.index.adapter.ImageBannerAdapter;
import com.talrebex.ask.home.operation.BaseOperation;
import com.talrebex.ask.home.write.adapter.WriteAdapter;
import com.talrebex.ask.home.write.bean.TipsBean;
import com.talrebex.ask.home.write.bean.base.BaseItem;
import com.talrebex.ask.home.write.bean.impl.WriteFirstItem;
import com.talrebex.ask.home.write.bean.impl.WriteListGridItem;
import com.talrebex.ask.home.write.bean.impl.WriteListTitleItem;
import com.talrebex.ime.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class WritePageFragment extends BaseFragmentation {
  
  @BindView(R.id.recycler)
  RecyclerView mRecycler;
  
  @BindView(R.id.banner)
  Banner<BannerBean, ImageBannerAdapter> mBanner;
  
  private WriteAdapter mAdapter;
  
  /**
   * This list is passed to WriteAdapter by reference, so rows change only by changing this list
   * and then notifying the adapter.
   */
  private final List<BaseItem> mItems = new ArrayList<>();
  
  @Override
  protected Object setLayout() {
    return R.layout.ask_fragment_write;
  }
  
  @Override
  protected void onBindView(View view) {
    initBanner();
    initRecycler();
  }
  
  private void initRecycler() {
    // init
    mAdapter = new WriteAdapter(mItems, getMyParentFragment());
    // 设置
    mRecycler.setAdapter(mAdapter);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
      RecyclerView.VERTICAL, false));
    // The count check keeps repeated binds from adding a second spacing decoration, which would
    // double the gaps between rows.
    if (mRecycler.getItemDecorationCount() == 0) {
      mRecycler.addItemDecoration(new SimpleDecorator(0, 5, 0, 0));
    }
    
    // Clearing first makes each rebuild start empty, so another bind does not add a second copy of
    // the header, grid and title rows.
    mItems.clear();
    mItems.add(new WriteFirstItem());
    // Each grid item gets four MenuItems, one for each slot that WriteListGridProvider draws. Each
    // operation ignores its argument and returns null.
    mItems.add(new WriteListGridItem(// 渲染一块
      new MenuItem(R.drawable.ask_app_web_ic_baseline_home_work_24,
        "零彝首页", new BaseOperation() {
        @Override
        public Object operate(Object o) {
          startWebFragment("https://www.ime-portal.example/");
          return null;
        }
      }),
      new MenuItem(R.drawable.ask_app_web_ic_baseline_trip_origin_24,
        "零彝空间", new BaseOperation() {
        @Override
        public Object operate(Object o) {
          startWebFragment("https://www.ime-portal.example/%e9%9b%b6%e5%bd%9d%e7%a9%ba%e9%97%b4/");
          return null;
        }
      }),
      new MenuItem(R.drawable.ask_app_web_ic_baseline_forum_24,
        "零彝论坛", new BaseOperation() {
        @Override
        public Object operate(Object o) {
          startWebFragment("https://www.ime-portal.example/forum/");
          return null;
        }
      }),
      new MenuItem(R.drawable.ask_app_web_ic_baseline_payment_24,
        "捐赠零彝", new BaseOperation() {
        @Override
        public Object operate(Object o) {
          startWebFragment("https://www.ime-portal.example/%e6%8d%90%e8%b5%a0/");
          return null;
        }
      })));
    mItems.add(new WriteListGridItem( // 渲染一块
      new MenuItem(R.drawable.ask_app_web_ic_baseline_person_24,
        "关于我", new BaseOperation() {
        @Override
        public Object operate(Object o) {
          startWebFragment("https://www.ime-portal.example/%e5%85%b3%e4%ba%8e/");
          return null;
        }
      }),
      new MenuItem(R.drawable.ask_app_web_ic_baseline_video_library_24,
        "视频教程", new BaseOperation() {
        @Override
        public Object operate(Object o) {
          startWebFragment("https://space.bilibili.com/1000000000?spm_id_from" +
            "=333.788.b_765f7570696e666f.2");
          return null;
        }
      }),
      new MenuItem(R.drawable.ask_app_web_ic_baseline_library_books_24,
        "零彝学习", new BaseOperation() {
        @Override
        public Object operate(Object o) {
          startWebFragment("https://www.ime-portal.example/forums/forum/%f3%b2%a5%a1%f3%b3%84%be%f3%b2%a0%bf%f3" +
            "%b2%a5%a1%f3%b3%97%80%ef%bc%88%e5%ad%a6%e4%b9%a0%e5%92%8c%e6%95%99%e7%a8%8b%ef%bc%89/");
          return null;
        }
      }),
      new MenuItem(R.drawable.ask_app_web_ic_baseline_cloud_download_24,
        "零彝下载", new BaseOperation() {
        @Override
        public Object operate(Object o) {
          startWebFragment("https://www.ime-portal.example/%e9%9b%b6%e5%bd%9d%e8%be%93%e5%85%a5%e6%b3%95%e4%b8%8b%e8%bd%bd/");
          return null;
        }
      })));
    mItems.add(new WriteListTitleItem());
      // The tips are added after the title row, whenever the callback fires, so the fixed rows
      // always come before them. The callback then refreshes the list.
      WriteTipsUtils.getWriteListNet(new WriteTipsUtils.NetTipsCallback() {
        @Override
        public void get(List<TipsBean> list) {
          mItems.addAll(WriteTipsUtils.convert(list));
          mAdapter.notifyDataSetChanged();
        }
      });
    // Shows the fixed rows right away, without waiting for the network fetch to finish.
    mAdapter.notifyDataSetChanged();
  }
  
  /**
   * Puts the address under the key "url" in the new fragment's arguments and starts the fragment
   * from the parent fragment rather than from this page.
   */
  private void startWebFragment(String url) {
    WebFragment webFragment = new WebFragment();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    webFragment.setArguments(bundle);
    getMyParentFragment().start(webFragment);
  }
  
  /**
   * The banner shows three fixed drawables. Adding this fragment as a lifecycle observer lets the
   * banner follow the fragment's lifecycle, and start() begins the rotation.
   */
  private void initBanner() {
    List<BannerBean> list = new ArrayList<>();
    list.add(new BannerBean(R.drawable.ask_write_banner1));
    list.add(new BannerBean(R.drawable.ask_write_banner2));
    list.add(new BannerBean(R.drawable.ask_write_banner3));
    
    mBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
      .setAdapter(new ImageBannerAdapter(list))
      .setIndicator(new CircleIndicator(getContext()));
    mBanner.start();
  }
  
  @Override
  public void onStop() {
    super.onStop();
    // Stops the banner rotation once the page is no longer visible.
    mBanner.stop();
  }
}
