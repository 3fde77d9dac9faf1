// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
// from the app's calls: a layout around one content view that shows its header and runs the
// OnRefreshListener on a pull down (content at its top) or autoRefresh(), and shows its footer and
// runs the OnLoadMoreListener on a pull up (content at its end) or autoLoadMore().
// finishRefresh/finishLoadMore(delay) end the state and hide the header/footer after the delay.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private View mHeaderView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    /** How far a pull must go before it refreshes / loads more on release. */
    private final float mTriggerDistance;
    private float mDownY;
    /** 1: pulling down, -1: pulling up, 0: not pulling. */
    private int mPull;
    /** Not View.postDelayed: that waits until the layout is attached to a window. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mEndRefresh = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
            if (mHeaderView != null) mHeaderView.setVisibility(GONE);
        }
    };
    private final Runnable mEndLoadMore = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
            if (mFooterView != null) mFooterView.setVisibility(GONE);
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        mHeaderView = swap(mHeaderView, header.getView(), Gravity.TOP);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        mFooterView = swap(mFooterView, footer.getView(), Gravity.BOTTOM);
        return this;
    }

    private View swap(View old, View view, int gravity) {
        if (old != null) removeView(old);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** Shows the header and runs the refresh listener, unless a refresh or load-more is running. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) return false;
        mHandler.removeCallbacks(mEndRefresh);
        mRefreshing = true;
        if (mHeaderView != null) mHeaderView.setVisibility(VISIBLE);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    /** Shows the footer and runs the load-more listener, unless a refresh or load-more is running. */
    public boolean autoLoadMore() {
        if (mRefreshing || mLoading) return false;
        mHandler.removeCallbacks(mEndLoadMore);
        mLoading = true;
        if (mFooterView != null) mFooterView.setVisibility(VISIBLE);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.removeCallbacks(mEndRefresh);
        mHandler.postDelayed(mEndRefresh, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        mHandler.removeCallbacks(mEndLoadMore);
        mHandler.postDelayed(mEndLoadMore, Math.max(0, delayed));
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) return child;
        }
        return null;
    }

    /** 1 for a pull down that may refresh, -1 for a pull up that may load more, else 0. */
    private int pullOf(float dy) {
        if (mRefreshing || mLoading) return 0;
        View content = content();
        if (dy > mTouchSlop && mRefreshListener != null
                && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -mTouchSlop && mLoadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mPull = pullOf(ev.getY() - mDownY);
                return mPull != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) mPull = pullOf(dy);
                if (mPull != 0 && content != null) {
                    content.setTranslationY(mPull > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && mPull > 0 && dy >= mTriggerDistance) {
                    autoRefresh();
                } else if (released && mPull < 0 && -dy >= mTriggerDistance) {
                    autoLoadMore();
                }
                mPull = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
