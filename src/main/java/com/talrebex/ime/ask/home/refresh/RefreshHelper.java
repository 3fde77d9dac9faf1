/*
 * Runs paged loading for a SmartRefreshLayout. The constructor installs the header and footer
 * returned by the subclass hooks and stores two lambdas on the layout: one resets the page to zero
 * and fetches it, the other advances the page and fetches the next one. Each fetch goes to the
 * caller's DataFetcher with a fresh Notifier tagged with the request type. The fetcher answers
 * through notifyDataFetch, which converts the raw data with the DataConverter and reports to the
 * Callback, or rolls the page counter back when a load-more result is null. The page counter and
 * tag are mutable state that every request reads.
 */
package com.talrebex.ime.ask.home.refresh;

import android.content.Context;

import com.talrebex.ime.ask.home.converter.DataConverter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import refreshlayout.AutoLoadMoreRunnable;
import refreshlayout.AutoRefreshRunnable;

import refreshapi.RefreshLayoutApi;

import refreshconstant.RefreshState;

public abstract class RefreshHelper<P, R> {

    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_LOAD_MORE = 1;

    /**
     * Page size passed to every fetch, so each request asks for 10 items.
     */
    private static final int limit = 10;

    private Context mContext;
    //数据转化器
    private DataConverter<P, R> mConverter;
    //刷新外观本体（刷新头部、尾部、刷新事件、加载事件等
    private SmartRefreshLayout mRefreshLayout;
    //适配器通知
    private Notifier<P, R> mNotifier;

    /**
     * Zero-based index of the last requested page. Refresh sets it to 0 and each load-more
     * pre-increments it. A null load-more result decrements it, so the same page is asked for
     * again: after a refresh (0), a load-more asks for page 1, and if that returns null, page
     * drops back to 0 and the next load-more asks for 1 again.
     */
    private int page = 0;

    /**
     * Opaque value handed unchanged to every fetch; null until setTag is called.
     */
    private Object tag;

    public RefreshHelper(Context context,
                         SmartRefreshLayout refreshLayout,
                         DataConverter<P, R> converter,
                         DataFetcher<P, R> fetcher,
                         Callback<R> callback) {
        mContext = context;
        mConverter = converter;
        // Template only: newNotifier copies its converter and callback into each per-request
        // notifier. It is not passed to a fetcher itself, and its type is never set.
        mNotifier = new Notifier<>();
        mNotifier.converter = mConverter;
        mNotifier.callback = callback;
        mNotifier.helper = this;

        mRefreshLayout = refreshLayout;
        mRefreshLayout.y(setRefreshHeader(context));
        mRefreshLayout.x(setRefreshFooter(mContext));
        mRefreshLayout.e0 = layout -> {
            int delay = setRefreshTimeOut();
            ((SmartRefreshLayout) layout).p(delay, true, Boolean.FALSE);
            Holder<P> holder = new Holder<>();
            // Each request gets its own notifier, so overlapping requests keep their own type.
            Notifier<P, R> notifier = newNotifier(TYPE_REFRESH);
            // Reset before fetching so the next load-more continues from page 1.
            page = 0;
            fetcher.fetch(holder, 0, limit, tag, notifier);
        };
        mRefreshLayout.f0 = layout -> onLoadMore(this, fetcher, layout);
        // 设置加载监听后同步加载更多的开关状态
        mRefreshLayout.F = mRefreshLayout.F || !mRefreshLayout.b0;
    }

    /**
     * Static and raw-typed. The helper's page field is advanced before the fetch, so the request
     * and the field agree; if two load-mores overlap, each one advances it.
     */
    private static  void onLoadMore(RefreshHelper helper, DataFetcher fetcher, RefreshLayoutApi refreshLayout){
        int delay = helper.setLoadMoreTimeOut();
        ((SmartRefreshLayout) refreshLayout).j(delay, false);
        Holder holder = new Holder<>();
        Notifier notifier = helper.newNotifier(TYPE_LOAD_MORE);
        fetcher.fetch(holder, ++helper.page, limit, helper.tag, notifier);
    }

    /**
     * Builds a per-request notifier that shares the converter and callback but carries its own
     * type, so the callback learns whether a result came from a refresh or a load-more.
     */
    private Notifier<P, R> newNotifier(int type) {
        Notifier<P, R> notifier = new Notifier<>();
        notifier.converter = mNotifier.converter;
        notifier.callback = mNotifier.callback;
        notifier.helper = this;
        notifier.setType(type);
        return notifier;
    }

    /**
     * 第一次获取按照原来逻辑不调用onRefresh，需要手动显示刷新并触发
     */
    public void firstLoad(){
        // Resets paging so the programmatic first refresh starts from page 0, even when the guard
        // below stops the animation from starting.
        page = 0;
        // Waits 0 or 400 ms before starting, depending on a layout flag.
        int delay = mRefreshLayout.I0 ? 0 : 400;
        // When l0 is nonzero, the expression reduces to r0/2 + 0.5 (r0 = 1 gives 1.0, r0 = 0 gives
        // 0.5); when l0 is 0, the product is 0.
        float percent = 1f * (mRefreshLayout.r0/2.0f+0.5f) * mRefreshLayout.l0 / (mRefreshLayout.l0==0?1: mRefreshLayout.l0);
        // Acts only when the layout's state is None and the check on E passes; otherwise firstLoad
        // does nothing beyond resetting page.
        if (mRefreshLayout.B0 == RefreshState.None && mRefreshLayout.r(mRefreshLayout.E)) {
            AutoRefreshRunnable runnable = new AutoRefreshRunnable(mRefreshLayout,percent,mRefreshLayout.i);
            // The vice state is set to Refreshing before the runnable is posted or run.
            mRefreshLayout.setViceState(RefreshState.Refreshing);
            if (delay > 0) {
                mRefreshLayout.z0.postDelayed(runnable, delay);
            } else {
                runnable.run();
            }
        }
    }


    public void loadMore(){
        // Same reduction as in firstLoad, using s0 and n0.
        float percent = 1f * (mRefreshLayout.s0/2.0f+0.5f) * mRefreshLayout.n0 / (mRefreshLayout.n0==0?1: mRefreshLayout.n0);
        // Unlike firstLoad, also requires W to be false, runs at once with no delay, and leaves
        // page untouched.
        if (mRefreshLayout.B0 == RefreshState.None && mRefreshLayout.r(mRefreshLayout.F) && !mRefreshLayout.W) {
            AutoLoadMoreRunnable runnable = new AutoLoadMoreRunnable(mRefreshLayout,percent,mRefreshLayout.i);
            mRefreshLayout.setViceState(RefreshState.Loading);
            runnable.run();
        }
    }


    /**
     * 数据获取器
     */
    public static abstract class DataFetcher<P, R> {
        /**
         * The result comes back only through notifier.notifyDataFetch(holder). The holder arrives
         * empty, page is zero-based, and limit is the page size.
         */
        public abstract void fetch(Holder<P> holder, int page, int limit, Object Tag, Notifier<P, R> notifier);
    }

    /**
     * 数据处理器，类似一个Lambda表达式呀
     */
    public static class Notifier<P, R> {
        public RefreshHelper<P, R> helper;
        public Callback<R> callback;
        public DataConverter<P, R> converter;
        private int type;

        /**
         * A null holder.data counts as a failure: the callback gets succeed=false, the message
         * "get null" and null data. Otherwise the data is converted and reported with succeed=true
         * and a null message.
         */
        public void notifyDataFetch(Holder<P> holder) {
            P data = holder.data;
            if (data == null) {
                if (type == TYPE_LOAD_MORE) {
                    // Undoes the pre-increment from onLoadMore so the failed page is requested
                    // again.
                    --helper.page;
                }
                callback.done(false, type, "get null", null);
            } else {
                R items = converter.convert(data);
                callback.done(true, type, null, items);
            }
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    public interface Callback<R> {
        /**
         * type is TYPE_REFRESH or TYPE_LOAD_MORE. msg is set only on failure, and Data only on
         * success.
         */
        void done(boolean succeed, int type, String msg, R Data);
    }

    /**
     * Mutable box that the fetcher fills; a new one is created for each request.
     */
    public static class Holder<P> {
        public P data;
    }

    /**
     * 设置刷新头部布局
     *
     * @param mContext 上下文
     * @return 头部布局
     */
    public abstract RefreshHeader setRefreshHeader(Context mContext);

    /**
     * 设置刷新尾部布局
     *
     * @param mContext 上下文
     * @return 尾部布局
     */
    public abstract RefreshFooter setRefreshFooter(Context mContext);

    /**
     * 设置首次刷新或者手动刷新显示的时间
     */
    public abstract int setRefreshTimeOut();

    /**
     * 设置加载更多显示的时间
     */
    public abstract int setLoadMoreTimeOut();

    /**
     * 设置传递给数据获取器的tag
     */
    public void setTag(Object tag) {
        // Affects only fetches started after this call.
        this.tag = tag;
    }

}
