/*
 * Binds the fragment's six view fields: the constructor finds each required view in the given root
 * by id and casts it to the field's type, and unbind sets every field back to null. unbind can
 * succeed only once, because it clears the stored fragment reference that it checks first.
 */
package com.talrebex.ime.ask.home.index.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunsky.marqueeview.MarqueeView;
import com.youth.banner.Banner;

public class IndexPageFragment_ViewBinding implements Unbinder {
  private IndexPageFragment target;

  @UiThread
  public IndexPageFragment_ViewBinding(IndexPageFragment target, View source) {
    this.target = target;

    // findRequiredView fails if the id is absent, and castView fails if the view has another type;
    // the quoted field name is used in the error text.
    target.mRefresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'mRefresh'"), R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'"), R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mBanner = Utils.castView(Utils.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'", Banner.class);
    target.mMarquee = Utils.castView(Utils.findRequiredView(source, R.id.marquee, "field 'mMarquee'"), R.id.marquee, "field 'mMarquee'", MarqueeView.class);
    target.mScroll = Utils.castView(Utils.findRequiredView(source, R.id.scroll, "field 'mScroll'"), R.id.scroll, "field 'mScroll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexPageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the fragment reference before clearing its fields, so later calls fail the check
    // above.
    this.target = null;

    target.mRefresh = null;
    target.mRecycler = null;
    target.mTabLayout = null;
    target.mBanner = null;
    target.mMarquee = null;
    target.mScroll = null;
  }
}
