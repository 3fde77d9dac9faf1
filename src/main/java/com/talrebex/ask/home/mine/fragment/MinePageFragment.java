/*
 * Builds the personal page: a vertical list holding two header items taken from the parent
 * fragment, over a bubble background that pauses while the fragment is hidden. The fragment
 * listens on EventBus between onBindView and onDestroyView, so a MineFillInfoEvent can rebuild the
 * first header after the user's details change.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.home.decorator.SimpleDecorator;
import com.talrebex.ask.home.mine.adapter.MineAdapter;
import com.talrebex.ask.home.mine.bean.base.MineBean;
import com.talrebex.ask.home.mine.event.MineFillInfoEvent;
import com.talrebex.ask.home.mine.extra.Top1Selection;
import com.talrebex.ask.home.mine.extra.Top2Selection;
import com.talrebex.ask.home.mine.view.BubbleBgView;
import com.talrebex.ime.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*

个人页面的碎片

 */

public class MinePageFragment extends BaseFragmentation {

    @BindView(3677)
    RecyclerView mRecycler; //列表
    @BindView(3288)
    BubbleBgView mBubble;   //泡泡背景

    private final List<MineBean> mMineBeans = new ArrayList<>();  //数据
    private final MineAdapter mAdapter = new MineAdapter(mMineBeans); //适配器


    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_mine;
    }


    /**
     * Registers for MineFillInfoEvent each time the view is bound; onDestroyView() unregisters.
     */
    @Override
    protected void onBindView(View view) {
        EventBus.getDefault().register(this);
        initRecycler();
    }

    private void initRecycler() {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        if (mRecycler.getItemDecorationCount() == 0)
            mRecycler.addItemDecoration(new SimpleDecorator(0, 20, 0, 0));
        // Clearing first keeps a rebound view at exactly two items. The Top1 item must stay at
        // index 0 because onEventFillInfo replaces that position.
        mMineBeans.clear();
        mMineBeans.add(new Top1Selection().getTop1Item(getMyParentFragment())); //头部选项1
        mMineBeans.add(new Top2Selection().getTop2Item(getMyParentFragment())); //头部选项2
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFillInfo(MineFillInfoEvent event){
        //填好信息后，修改个人信息
        mMineBeans.set(0,new Top1Selection().getTop1Item(getMyParentFragment()));
        // Only row 0 is refreshed; the second header is left as it was.
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the bubble animation while hidden and resumes it when shown again.
        if (hidden)
            mBubble.onStop();
        else mBubble.onResume();
    }

}
