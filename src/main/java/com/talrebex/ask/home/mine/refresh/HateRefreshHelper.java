/*
 * Configures the generic RefreshHelper for lists of UserBean, with both type arguments set to
 * List<UserBean>, by filling in its hooks. It supplies a MaterialHeader for pull-to-refresh, a
 * BallPulseFooter for load-more and the value 500 for both timeouts. The constructor only forwards
 * the layout, converter, fetcher and callback to the base class.
 */
package com.talrebex.ask.home.mine.refresh;

import android.content.Context;

import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.converter.DataConverter;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.List;

public class HateRefreshHelper extends RefreshHelper<List<UserBean>, List<UserBean>> {

    public HateRefreshHelper(Context context, SmartRefreshLayout smartRefreshLayout, DataConverter<List<UserBean>, List<UserBean>> dataConverter, DataFetcher<List<UserBean>, List<UserBean>> fetcher, Callback<List<UserBean>> callback) {
        super(context, smartRefreshLayout, dataConverter, fetcher, callback);
    }

    @Override
    protected RefreshHeader setRefreshHeader(Context context) {
        // A new header is built on each call, from the context passed in.
        return new MaterialHeader(context);
    }

    @Override
    protected int setLoadMoreTimeOut() {
        return 500;
    }

    @Override
    protected int setRefreshTimeOut() {
        return 500;
    }

    @Override
    protected RefreshFooter setRefreshFooter(Context context) {
        return new BallPulseFooter(context);
    }
}
