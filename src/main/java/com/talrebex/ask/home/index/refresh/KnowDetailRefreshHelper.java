/*
 * Configures RefreshHelper for the knowledge detail list, differing from the index variant only in
 * look: a Material-style header and a ball-pulse footer, with 500 returned for both timeout hooks.
 * Constructor arguments go unchanged to the base class, which holds all the state.
 */
package com.talrebex.ask.home.index.refresh;

import android.content.Context;

import com.talrebex.ask.home.converter.DataConverter;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

public class KnowDetailRefreshHelper extends RefreshHelper {
    public KnowDetailRefreshHelper(Context context, SmartRefreshLayout refreshLayout,
                                   DataConverter converter,
                                   RefreshHelper.DataFetcher fetcher,
                                   RefreshHelper.Callback callback) {
        super(context, refreshLayout, converter, fetcher, callback);
    }

    @Override
    protected RefreshHeader setRefreshHeader(Context context) {
        // A new header is built from the given context each time the base class calls this hook.
        return new MaterialHeader(context);
    }

    @Override
    protected RefreshFooter setRefreshFooter(Context context) {
        return new BallPulseFooter(context);
    }

    @Override
    protected int setLoadMoreTimeOut() {
        // Same value as the refresh timeout below, so both directions time out alike.
        return 500;
    }

    @Override
    protected int setRefreshTimeOut() {
        return 500;
    }
}
