/*
 * Hosts several home pages in one container and builds a navigation strip with one tab per item;
 * tapping a tab or receiving a HomeNavigateEvent runs that item's operation and recolors the tabs.
 * putNavItems and putNavPages must be called before onBindView, which reads both lists to inflate
 * the tabs and load the pages. lastClickIndex and the initial red highlight both start at index 1,
 * matching the page shown first. The fragment stays registered on the default EventBus from
 * onBindView until onDestroy.
 */
package com.talrebex.ime.ask.home.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.home.bean.HomeNavigationItem;
import com.talrebex.ime.ask.home.event.HomeNavigateEvent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页容器，用来放各个不同的首页
 */
public class HomeContainerFragment extends BaseFragmentation
        implements View.OnClickListener{
    @BindView(R.id.navigation) LinearLayoutCompat mNavigation;
    @BindView(R.id.loading) AVLoadingIndicatorView mLoading;
    private final LinkedList<HomeNavigationItem> mNavigationItems = new LinkedList<>();
    private final LinkedList<BaseFragmentation> mHomePages = new LinkedList<>();
    private int lastClickIndex = 1;

    /**
     * Recolors every tab: the one at index to turns red and all others black; each child of
     * mNavigation must be a RelativeLayout holding the text and icon views.
     */
    private void onNaviItemClick(int to) {
        int size = mNavigation.getChildCount();
        for(int i = 0; i < size; i++){
            RelativeLayout continer = (RelativeLayout) mNavigation.getChildAt(i);
            AppCompatTextView text = continer.findViewById(R.id.text);
            IconTextView icon = continer.findViewById(R.id.icon);
            if(i == to){
                text.setTextColor(Color.RED);
                icon.setTextColor(Color.RED);
            }else {
                text.setTextColor(Color.BLACK);
                icon.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void hideLoading() {
        mLoading.b();
    }

    @Override
    public void onBindView(View rootView) {
        EventBus.getDefault().register(this);
        HomeNavigationItem homeNavigationItem;
        RelativeLayout continer;
        AppCompatTextView text;
        IconTextView icon;
        LinearLayoutCompat linearLayoutCompat;
        int size = mNavigationItems.size();
        for (int i = 0; i < size; ++i){
            // inflate with a root attaches the new tab and returns mNavigation itself, so
            // getChildAt(i) picks the tab just added, provided the strip starts empty and the
            // layout has a single root view.
            linearLayoutCompat = (LinearLayoutCompat) LayoutInflater.from(getContext())
                    .inflate(R.layout.ask_item_home_navigaition, mNavigation);
            continer = (RelativeLayout) linearLayoutCompat.getChildAt(i);
            text = continer.findViewById(R.id.text);
            icon = continer.findViewById(R.id.icon);
            homeNavigationItem = mNavigationItems.get(i);
            text.setText(homeNavigationItem.getText());
            icon.setText(homeNavigationItem.getIcon());
            if(i == 1){
                text.setTextColor(Color.RED);
                icon.setTextColor(Color.RED);
            }
            // The tag holds the tab's index, which onClick reads back to find the item.
            continer.setTag(i);
            continer.setOnClickListener(this);
        }
        // Position 1 selects the page shown first, matching lastClickIndex and the red tab.
        loadMultipleRootFragment(R.id.home,
                1, mHomePages.toArray(new BaseFragmentation[0]));
    }

    @Override
    public void onClick(View v) {
        int to = (int) v.getTag();
        // Tapping the current tab does nothing; otherwise the item's operation runs first, then
        // the index and colors update, then the loading indicator is started.
        if(to == lastClickIndex){
            return;
        }
        else {
            mNavigationItems.get(to).getOperation().operate(null);
            lastClickIndex = to;
            onNaviItemClick(to);
            showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {
        // The delayed call is posted on the indicator view itself, so it runs on the main thread
        // after 200 ms whether or not the page switch has finished.
        mLoading.c();
        // 延迟后隐藏加载动画
        mLoading.postDelayed(() -> mLoading.b(), 200L);
    }

    /**
     * Delivered on the main thread, since it touches views; an index outside mNavigationItems
     * throws IndexOutOfBoundsException. Unlike onClick it does not call showLoading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNavigate(HomeNavigateEvent event) {
        int to = event.getIndex();
        event.getSubIndex();
        if(to == lastClickIndex){
            return;
        }
        else {
            mNavigationItems.get(to).getOperation().operate(null);
            lastClickIndex = to;
            onNaviItemClick(to);
        }
    }

    public void putNavItems(LinkedList<HomeNavigationItem> items){
        mNavigationItems.clear();
        mNavigationItems.addAll(items);
    }

    public void putNavPages(LinkedList<BaseFragmentation> items) {
        mHomePages.clear();
        mHomePages.addAll(items);
    }

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_home_container;
    }
}
