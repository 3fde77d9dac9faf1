/*
 * Configures the shared RefreshHelper for the index list. It passes all collaborators straight to
 * the base class and overrides its hooks to supply a classic header and footer for the
 * SmartRefreshLayout, plus the same value of 500 for both the refresh and load-more timeouts.
 */
package com.talrebex.ask.home.index.refresh;

import android.content.Context;

import com.talrebex.ask.home.converter.DataConverter;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class IndexRefreshHelper extends RefreshHelper {
    public IndexRefreshHelper(Context context,
                              SmartRefreshLayout refreshLayout,
                              DataConverter converter,
                              DataFetcher fetcher,
                              Callback callback) {
        // Holds no state of its own; the base class keeps the layout, converter, fetcher and
        // callback.
        super(context, refreshLayout, converter, fetcher, callback);
    }

    @Override
    protected RefreshHeader setRefreshHeader(Context context) {
        return new ClassicsHeader(context);
    }

    @Override
    protected RefreshFooter setRefreshFooter(Context context) {
        return new ClassicsFooter(context);
    }
    @Override
    protected int setLoadMoreTimeOut() {
        // Both timeout hooks return 500, so changing only one makes pull-down and load-more behave
        // differently.
        return 500;
    }

    @Override
    protected int setRefreshTimeOut() {
        return 500;
    }
}
