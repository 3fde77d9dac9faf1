/*
 * Bottom-navigation host that builds one tab view per navigation item and loads all pages into the
 * R.id.home container. putNavItems and putNavPages must run before onBindView, which reads both
 * lists to build the tabs and pages. A tab click or a HomeNavigateEvent from EventBus leads to the
 * same switch: run that item's operation, remember its index, and recolour the tabs. Tab colours
 * are red for the selected tab and black for the rest. lastClickIndex starts at 0, which matches
 * the first tab being drawn red and page 0 being shown.
 */
package com.talrebex.ask.home.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.home.bean.HomeNavigationItem;
import com.talrebex.ask.home.event.HomeNavigateEvent;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeContainerFragment extends BaseFragmentation implements View.OnClickListener {
    @BindView(R.id.navigation)
    LinearLayoutCompat mNavigation;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    /**
     * Tab order: position i here becomes tab tag i and is the index used by clicks and events.
     */
    private final LinkedList<HomeNavigationItem> mNavigationItems = new LinkedList<>();
    private final LinkedList<BaseFragmentation> mHomePages = new LinkedList<>();
    /**
     * Index of the tab now marked red; repeat selections of it are ignored.
     */
    private int lastClickIndex = 0;

    /**
     * Replaces rather than appends, so calling it twice leaves only the second list.
     */
    public void putNavItems(LinkedList<HomeNavigationItem> items) {
        mNavigationItems.clear();
        mNavigationItems.addAll(items);
    }

    public void putNavPages(LinkedList<BaseFragmentation> pages) {
        mHomePages.clear();
        mHomePages.addAll(pages);
    }

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_home_container;
    }

    @Override
    public void showLoading() {
        mLoading.smoothToShow();
        // Hides the indicator 2000 ms later no matter whether hideLoading was called, so the
        // spinner never stays up longer than that.
        mLoading.postDelayed(()->{
            mLoading.smoothToHide();
        },2000L);
    }

    @Override
    public void hideLoading() {
        mLoading.smoothToHide();
    }

    @Override
    protected void onBindView(View view) {
        // Paired with the unregister in onDestroy; until then onEventNavigate receives events on
        // the main thread.
        EventBus.getDefault().register(this);
        int size = mNavigationItems.size();
        for (int i = 0; i < size; i++) {
            // inflate with a non-null root attaches the new item to mNavigation and returns
            // mNavigation itself, so the item added in pass i is read back as child i.
            LinearLayoutCompat navigation = (LinearLayoutCompat) LayoutInflater.from(getContext()).inflate(R.layout.ask_item_home_navigaition, mNavigation);
            RelativeLayout item = (RelativeLayout) navigation.getChildAt(i);
            AppCompatTextView text = item.findViewById(R.id.text);
            IconTextView icon = item.findViewById(R.id.icon);
            text.setText(mNavigationItems.get(i).getText());
            icon.setText(mNavigationItems.get(i).getIcon());
            if (i == 0){
                text.setTextColor(Color.RED);
                icon.setTextColor(Color.RED);
            }
            // The tab index stored here is what onClick reads back as the Integer tag.
            item.setTag(i);
            item.setOnClickListener(this);
        }
        // The 0 shows the first page, in step with lastClickIndex and the red first tab.
        loadMultipleRootFragment(R.id.home,0,mHomePages.toArray(new BaseFragmentation[0]));
    }

    @Override
    public void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        // Auto-unboxing compares by value, so clicking the current tab does nothing, not even the
        // loading animation.
        if(lastClickIndex == tag)return;
        mNavigationItems.get(tag).getOperation().operate(null);
        lastClickIndex = tag;
        onNaviItemClick(tag);
        showLoading();
    }

    /**
     * index从0开始
     */
    private void onNaviItemClick(int index) {
        // Walks every child of the bar, so exactly one tab ends red; an index past the last child
        // leaves all of them black.
        int childCount = mNavigation.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RelativeLayout item = (RelativeLayout) mNavigation.getChildAt(i);
            AppCompatTextView text = item.findViewById(R.id.text);
            IconTextView icon = item.findViewById(R.id.icon);
            if (i == index){
                text.setTextColor(Color.RED);
                icon.setTextColor(Color.RED);
            }else {
                text.setTextColor(Color.BLACK);
                icon.setTextColor(Color.BLACK);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNavigate(HomeNavigateEvent event){
        int index = event.getIndex();
        int subIndex = event.getSubIndex();
        // Same early return as onClick, but this path does not show the loading indicator.
        if(lastClickIndex == index)return;
        mNavigationItems.get(index).getOperation().operate(null);
        lastClickIndex = index;
        onNaviItemClick(index);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
