/*
 * Shows a two-row list in a RecyclerView laid over a BubbleBgView. initRecycler fills the rows
 * from Top1Selection and Top2Selection when the view is bound. A MineFillInfoEvent posted on
 * EventBus rebuilds only the first row. EventBus registration starts in onBindView or onStart and
 * ends in onStop, and the bubble is paused and resumed as the fragment is hidden and shown.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.home.decorator.SimpleDecorator;
import com.talrebex.ime.ask.home.mine.adapter.MineAdapter;
import com.talrebex.ime.ask.home.mine.bean.base.MineBean;
import com.talrebex.ime.ask.home.mine.event.MineFillInfoEvent;
import com.talrebex.ime.ask.home.mine.extra.Top1Selection;
import com.talrebex.ime.ask.home.mine.extra.Top2Selection;
import com.talrebex.ime.ask.home.mine.view.BubbleBgView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePageFragment extends BaseFragmentation {
  /**
   * Row 0 is always the Top1 item and row 1 the Top2 item; onEventFillInfo relies on that order
   * when it overwrites index 0 and notifies only that position.
   */
  private final List<MineBean> mMineBeans = new ArrayList<>();
  /**
   * Built over mMineBeans; the code changes mMineBeans and then notifies mAdapter of what changed.
   */
  private final MineAdapter    mAdapter   = new MineAdapter(mMineBeans);
  @BindView(R.id.recycler)
  RecyclerView mRecycler;
  @BindView(R.id.bubble)
  BubbleBgView mBubble;

  private void initRecycler() {
    mRecycler.setAdapter(mAdapter);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    // Guarded so that binding the view again does not add a second decorator on top of the first.
    if (mRecycler.getItemDecorationCount() == 0) {
      mRecycler.addItemDecoration(new SimpleDecorator(0, 20, 0, 0));
    }
    // Cleared first so a rebind rebuilds exactly two rows instead of appending two more.
    mMineBeans.clear();
    mMineBeans.add(new Top1Selection().getTop1Item(getMyParentFragment()));
    mMineBeans.add(new Top2Selection().getTop2Item(getMyParentFragment()));
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onBindView(View view) {
    EventBus.getDefault().register(this);
    initRecycler();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventFillInfo(MineFillInfoEvent event) {
    mMineBeans.set(0, new Top1Selection().getTop1Item(getMyParentFragment()));
    mAdapter.notifyItemChanged(0);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      mBubble.onStop();
    } else {
      mBubble.onResume();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // EventBus throws if the same subscriber registers twice, and onBindView may already have
    // registered this one.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public Object setLayout() {
    return R.layout.ask_fragment_mine;
  }
}
