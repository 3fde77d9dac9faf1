/*
 * Configures a RefreshHelper for the index list. Every constructor argument goes unchanged to the
 * base class. The overrides supply SmartRefreshLayout's classic header and footer and return 500
 * for both the refresh and load-more time-outs.
 */
package com.talrebex.ime.ask.home.index.refresh;

import android.content.Context;

import com.talrebex.ime.ask.home.converter.DataConverter;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class IndexRefreshHelper extends RefreshHelper {


    public IndexRefreshHelper(Context context, SmartRefreshLayout refreshLayout, DataConverter converter, DataFetcher fetcher, Callback callback) {
        super(context, refreshLayout, converter, fetcher, callback);
    }

    @Override
    public int setLoadMoreTimeOut() {
        // Same value as setRefreshTimeOut below; change both together to keep pull-down and
        // load-more limits equal.
        return 500;
    }

    @Override
    public RefreshFooter setRefreshFooter(Context context) {
        return new ClassicsFooter(context);
    }

    @Override
    public RefreshHeader setRefreshHeader(Context context) {
        return new ClassicsHeader(context);
    }

    @Override
    public int setRefreshTimeOut() {
        return 500;
    }
}
