/*
 * Drives paged refresh and load-more for a SmartRefreshLayout. Pulling down resets the page to 0
 * and pulling up advances it. Each gesture hands a new Holder, the page, the fixed limit of 10,
 * the current tag and a new typed Notifier to the caller's DataFetcher. The fetcher fills the
 * Holder and calls Notifier.notifyDataFetch, which reports null data as a failure, or else runs
 * the DataConverter and passes the converted result to the Callback with TYPE_REFRESH or
 * TYPE_LOAD_MORE. Subclasses supply the header, the footer and the two finish delays, and the page
 * counter is shared between the listeners and the notifiers.
 */
package com.talrebex.ask.home.refresh;

import android.content.Context;

import com.talrebex.ask.home.converter.DataConverter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 刷新加载控制器基类
 * @param <P> 源数据类型
 * @param <R> 目标数据类型
 **/
public abstract class RefreshHelper<P, R> {

    /**
     * These values are passed to Callback.done so the receiver knows which gesture a result
     * answers.
     */
    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_LOAD_MORE = 1;
    /**
     * Page size sent with every fetch; no setter changes it.
     */
    private static final int limit = 10;
    /**
     * Zero-based page index, written by both layout listeners and by Notifier, which steps it back
     * after a failed load-more.
     */
    private int page = 0;
    private SmartRefreshLayout mRefreshLayout;
    private Context mContext;
    private DataConverter<P, R> mConverter;
    /**
     * Template notifier holding the converter and callback. newNotifier copies from it, and its
     * own type is never set, so it stays at the default 0.
     */
    private Notifier<P, R> mNotifier;
    private Object tag;

    /**
     * 创建数据获取对象
     *
     * @param refreshLayout 刷新加载布局
     * @param fetcher       数据获取对象
     * @param callback      回调
     */
    public RefreshHelper(Context context, SmartRefreshLayout refreshLayout, DataConverter<P, R> converter,
                         DataFetcher<P, R> fetcher, Callback<R> callback) {
        this.mContext = context;
        this.mConverter = converter;
        mNotifier = new Notifier<>();
        mNotifier.converter = mConverter;
        mNotifier.callback = callback;
        mNotifier.helper = this;
        this.mRefreshLayout = refreshLayout;
        mRefreshLayout.setRefreshHeader(setRefreshHeader(context));
        mRefreshLayout.setRefreshFooter(setRefreshFooter(context));
        mRefreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // The finish call is made as soon as the gesture starts, so the header closes after
            // the subclass's delay whether or not the fetch has returned.
            refreshLayout1.finishRefresh(setRefreshTimeOut());
            final Holder<P> holder = new Holder<>();
            // Each request gets its own notifier, so overlapping requests keep their own type.
            final Notifier<P, R> notifier = newNotifier(TYPE_REFRESH);
            // A refresh always restarts at page 0, which also undoes any load-more progress.
            page = 0;
            fetcher.fetch(holder, page, limit, tag, notifier);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            refreshLayout1.finishLoadMore(setLoadMoreTimeOut());
            final Holder<P> holder = new Holder<>();
            final Notifier<P, R> notifier = newNotifier(TYPE_LOAD_MORE);
            // The page is incremented before fetching, so the first load-more after a refresh
            // requests page 1.
            page++;
            fetcher.fetch(holder, page, limit, tag, notifier);
        });
    }

    /**
     * The tag is passed unchanged to every later fetch, so it must be set before the gesture it
     * should affect.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Each request gets its own Notifier carrying the shared converter and callback, so the type
     * reported back matches the gesture that started it.
     */
    private Notifier<P, R> newNotifier(int type) {
        final Notifier<P, R> notifier = new Notifier<>();
        notifier.converter = mNotifier.converter;
        notifier.callback = mNotifier.callback;
        notifier.helper = this;
        notifier.setType(type);
        return notifier;
    }

    /**
     * 首次加载
     */
    public void firstLoad() {
        // autoRefresh puts the layout into refreshing, which runs the refresh listener registered
        // in the constructor; that listener resets page to 0 again.
        page = 0;
        mRefreshLayout.autoRefresh();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Leaves page alone; the load-more listener does the increment.
        mRefreshLayout.autoLoadMore();
    }

    protected abstract RefreshFooter setRefreshFooter(Context context);

    protected abstract RefreshHeader setRefreshHeader(Context context);

    /**
     * Delay in milliseconds passed to finishLoadMore when a load-more starts.
     */
    protected abstract int setLoadMoreTimeOut();

    /**
     * Delay in milliseconds passed to finishRefresh when a refresh starts.
     */
    protected abstract int setRefreshTimeOut();

    /**
     * 事件通知器
     *
     * @param <P> 源数据类型
     * @param <R> 目标数据类型
     */
    public static class Notifier<P, R> {
        public DataConverter<P, R> converter;
        public RefreshHelper<P, R> helper;
        public Callback<R> callback;
        /**
         * Defaults to 0, which equals TYPE_REFRESH, when setType is never called.
         */
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 数据拿取完成通知
         */
        public void notifyDataFetch(Holder<P> data) {
            // The fetcher signals failure by leaving Holder.data null; there is no separate error
            // path.
            final P d = data.data;
            if (d == null) {
                //请求失败，修改页数计数
                if (type == RefreshHelper.TYPE_LOAD_MORE) helper.page--;
                callback.done(false, type, "get null", null);
                return;
            }
            // The conversion and the callback run on whatever thread the fetcher calls
            // notifyDataFetch from.
            final R result = converter.convert(d); //进行转换
            callback.done(true, type, null, result);
        }
    }

    /**
     * 托管子线程数据托管类
     *
     * @param <P> 源数据类型
     */
    public static class Holder<P> {
        /**
         * Filled by the fetcher before it calls notifyDataFetch; a null value here counts as a
         * failed request.
         */
        public P data;
    }

    /**
     * 数据请求器，处理子线程数据
     */
    public static abstract class DataFetcher<P, R> {
        /**
         * 开始子线程请求
         */
        protected abstract void fetch(Holder<P> data, int page, int limit, Object tag, Notifier<P, R> notifier);
    }

    /**
     * 数据回调接口
     */
    public interface Callback<R> {
        /**
         * 数据获取完成
         */
        void done(boolean success, int type, String msg, R data);
    }
}
