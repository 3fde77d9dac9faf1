/*
 * Configures a RefreshHelper for the detail list, passing every constructor argument unchanged to
 * the base class. It differs from IndexRefreshHelper only in its indicators: a MaterialHeader for
 * pull-down and a BallPulseFooter for load-more, with 500 for both time-outs.
 */
package com.talrebex.ime.ask.home.index.refresh;

import android.content.Context;

import com.talrebex.ime.ask.home.converter.DataConverter;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

public class KnowDetailRefreshHelper extends RefreshHelper {


    public KnowDetailRefreshHelper(Context context, SmartRefreshLayout refreshLayout, DataConverter converter, DataFetcher fetcher, Callback callback) {
        super(context, refreshLayout, converter, fetcher, callback);
    }

    @Override
    public int setLoadMoreTimeOut() {
        // Matches setRefreshTimeOut; keep the two equal so both directions share one limit.
        return 500;
    }

    @Override
    public RefreshFooter setRefreshFooter(Context context) {
        return new BallPulseFooter(context);
    }

    @Override
    public RefreshHeader setRefreshHeader(Context context) {
        // MaterialHeader comes from SmartRefreshLayout's separate header package, unlike the
        // footer, which is in the core layout package.
        return new MaterialHeader(context);
    }

    @Override
    public int setRefreshTimeOut() {
        return 500;
    }
}
