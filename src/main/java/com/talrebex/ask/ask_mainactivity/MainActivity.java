/*
 * Builds the question-and-answer home on first creation: a HomeContainerFragment with three pages
 * and three bottom navigation items, loaded into ask_container. The items and pages lists are
 * filled in the same order, so item i shows pages.get(i). On recreation with saved state nothing
 * is rebuilt.
 */
package com.talrebex.ask.ask_mainactivity;

import android.os.Bundle;

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.home.bean.HomeNavigationItem;
import com.talrebex.ask.home.fragment.HomeContainerFragment;
import com.talrebex.ask.home.index.fragment.IndexPageFragment;
import com.talrebex.ask.home.mine.fragment.MinePageFragment;
import com.talrebex.ask.home.write.fragment.WritePageFragment;
import com.talrebex.ime.R;

import java.util.LinkedList;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 问答模块主页：底部导航（首页、写作、我的）
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_main);
        // Skipping the build on recreation keeps a second container from stacking over the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            HomeContainerFragment home = new HomeContainerFragment();
            LinkedList<BaseFragmentation> pages = new LinkedList<>();
            pages.add(new IndexPageFragment());
            pages.add(new WritePageFragment());
            pages.add(new MinePageFragment());
            LinkedList<HomeNavigationItem> items = new LinkedList<>();
            items.add(new HomeNavigationItem("首页", "{fa-home}", p -> showPage(home, pages.get(0))));
            items.add(new HomeNavigationItem("写作", "{fa-pencil}", p -> showPage(home, pages.get(1))));
            items.add(new HomeNavigationItem("我的", "{fa-user}", p -> showPage(home, pages.get(2))));
            home.putNavItems(items);
            home.putNavPages(pages);
            loadRootFragment(R.id.ask_container, home);
        }
    }

    /**
     * The navigation lambdas in onCreate return this value; showing the page is the only effect.
     */
    private Object showPage(HomeContainerFragment home, BaseFragmentation page) {
        home.showHideFragment(page);
        return null;
    }
}
