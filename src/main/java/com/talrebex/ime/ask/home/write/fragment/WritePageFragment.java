/*
 * Builds the write home page: an image banner on top and a vertical list below. The list holds one
 * first item, two grids of four menu entries each, a title item, and then tips fetched over the
 * network. Each menu entry's operation opens a WebFragment for its address, started on the
 * fragment returned by getMyParentFragment rather than on this one. The list items live in mItems,
 * which WriteAdapter reads, so each change to it is followed by notifyDataSetChanged. The banner
 * is started in initBanner and stopped in onStop.
 */
package com.talrebex.ime.ask.home.write.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.WriteTipsUtils;
import com.talrebex.ime.ask.home.bean.BannerBean;
import com.talrebex.ime.ask.home.bean.MenuItem;
import com.talrebex.ime.ask.home.decorator.SimpleDecorator;
import com.talrebex.ime.ask.home.index.adapter.ImageBannerAdapter;
import com.talrebex.ime.ask.home.operation.BaseOperation;
import com.talrebex.ime.ask.home.write.adapter.WriteAdapter;
import com.talrebex.ime.ask.home.write.bean.TipsBean;
import com.talrebex.ime.ask.home.write.bean.base.BaseItem;
import com.talrebex.ime.ask.home.write.bean.impl.WriteFirstItem;
import com.talrebex.ime.ask.home.write.bean.impl.WriteListGridItem;
import com.talrebex.ime.ask.home.write.bean.impl.WriteListTitleItem;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class WritePageFragment extends BaseFragmentation {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.banner)
    Banner<BannerBean, ImageBannerAdapter> mBanner;

    /**
     * The order of this list is the display order. The tips callback appends after the title item,
     * so the title must be added before the fetch starts.
     */
    private final List<BaseItem> mItems = new ArrayList<>();
    private WriteAdapter mAdapter;

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_write;
    }

    @Override
    public void onBindView(View view) {
        initBanner();
        initRecycler();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner that start() set running in initBanner, once this page stops.
        mBanner.stop();
    }

    private void initBanner() {
        ArrayList<BannerBean> data = new ArrayList<>();
        data.add(new BannerBean(R.drawable.ask_write_banner1));
        data.add(new BannerBean(R.drawable.ask_write_banner1));
        data.add(new BannerBean(R.drawable.ask_write_banner1));

        // Registering this fragment as a lifecycle observer ties the banner to its lifecycle. The
        // calls can chain because each setter shown returns the banner.
        mBanner.addBannerLifecycleObserver(this)
                .setAdapter(new ImageBannerAdapter(data))
                .setIndicator(new CircleIndicator(getContext()))
                .start();
    }

    private void initRecycler() {
        // The adapter is given mItems itself and the parent fragment, so items added to mItems
        // later appear after a notify.
        mAdapter = new WriteAdapter(mItems, getMyParentFragment());
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(
                getContext(),
                RecyclerView.VERTICAL, false));

        // This check stops a second spacing decoration from being added if initRecycler runs again
        // on the same RecyclerView, which would double the gap.
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(new SimpleDecorator(0, 5, 0, 0));
        }

        // Clearing first makes a rerun rebuild the list instead of appending a second copy of the
        // fixed items.
        mItems.clear();
        mItems.add(new WriteFirstItem());
        // Each grid gets four entries. Each entry's operation ignores its data argument, opens its
        // page, and returns null.
        mItems.add(new WriteListGridItem(
                new MenuItem(R.drawable.ask_app_web_ic_baseline_home_work_24, "青禾首页", new BaseOperation() {
                    @Override
                    public Object operate(Object data) {
                        startWebFragment("https://www.sample-ime.example/");
                        return null;
                    }
                }),
                new MenuItem(R.drawable.ask_app_web_ic_baseline_trip_origin_24, "青禾空间", new BaseOperation() {
                    @Override
                    public Object operate(Object data) {
                        startWebFragment(" https://www.sample-ime.example/space/");
                        return null;
                    }
                }),
                new MenuItem(R.drawable.ask_app_web_ic_baseline_forum_24, "青禾论坛", new BaseOperation() {
                    @Override
                    public Object operate(Object data) {
                        startWebFragment("https://www.sample-ime.example/forum/");
                        return null;
                    }
                }),
                new MenuItem(R.drawable.ask_app_web_ic_baseline_payment_24, "捐赠青禾", new BaseOperation() {
                    @Override
                    public Object operate(Object data) {
                        startWebFragment("https://www.sample-ime.example/donate/");
                        return null;
                    }
                })
        ));

        mItems.add(new WriteListGridItem(
                new MenuItem(R.drawable.ask_app_web_ic_baseline_person_24, "关于我", new BaseOperation() {
                    @Override
                    public Object operate(Object data) {
                        startWebFragment("https://www.sample-ime.example/about/");
                        return null;
                    }
                }),
                new MenuItem(R.drawable.ask_app_web_ic_baseline_video_library_24, "视频教程", new BaseOperation() {
                    @Override
                    public Object operate(Object data) {
                        startWebFragment(" https://videos.example/channel/tutorials");
                        return null;
                    }
                }),
                new MenuItem(R.drawable.ask_app_web_ic_baseline_library_books_24, "青禾学习", new BaseOperation() {
                    @Override
                    public Object operate(Object data) {
                        startWebFragment("https://www.sample-ime.example/forums/forum/learning/");
                        return null;
                    }
                }),
                new MenuItem(R.drawable.ask_app_web_ic_baseline_cloud_download_24, "青禾下载", new BaseOperation() {
                    @Override
                    public Object operate(Object data) {
                        startWebFragment("https://www.sample-ime.example/download/");
                        return null;
                    }
                })
        ));

        //将列表标题加入到mItems中
        mItems.add(new WriteListTitleItem());
        //网络获取提示列表
        WriteTipsUtils.getWriteListNet(new WriteTipsUtils.NetTipsCallback() {
            @Override
            public void get(List<TipsBean> tips) {
                //将trips转换为items
                List<BaseItem> baseItems2 = WriteTipsUtils.convert(tips);
                mItems.addAll(baseItems2);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Shows the fixed items at once, without waiting for the tips.
        mAdapter.notifyDataSetChanged();
    }

    private void startWebFragment(String url) {
        // The address is passed to the new fragment in its arguments bundle under the key "url".
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        // Started on the parent fragment, so the web page is pushed there rather than inside this
        // page.
        getMyParentFragment().start(webFragment);
    }
}
