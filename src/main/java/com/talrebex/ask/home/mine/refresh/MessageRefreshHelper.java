/*
 * Configures the generic RefreshHelper for lists of MessageBean, with both type arguments set to
 * List<MessageBean>. It supplies a MaterialHeader for pull-to-refresh, a BallPulseFooter for
 * load-more and the value 500 for both timeout hooks. The constructor only forwards the layout,
 * converter, fetcher and callback to the base class.
 */
package com.talrebex.ask.home.mine.refresh;

import android.content.Context;

import com.talrebex.ask.home.converter.DataConverter;
import com.talrebex.ask.home.mine.bean.MessageBean;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.List;

public class MessageRefreshHelper extends RefreshHelper<List<MessageBean>, List<MessageBean>>{


    public MessageRefreshHelper(Context context, SmartRefreshLayout smartRefreshLayout,
                                DataConverter<List<MessageBean>, List<MessageBean>> dataConverter,
                                DataFetcher<List<MessageBean>, List<MessageBean>> fetcher,
                                Callback<List<MessageBean>> callback) {
        super(context, smartRefreshLayout, dataConverter, fetcher, callback);
    }


    @Override
    protected int setLoadMoreTimeOut() {
        // This is the same value the refresh timeout returns, so both directions share one timing.
        return 500;
    }

    @Override
    protected int setRefreshTimeOut() {
        return 500;
    }

    @Override
    protected RefreshHeader setRefreshHeader(Context context) {
        return new MaterialHeader(context);
    }

    @Override
    protected RefreshFooter setRefreshFooter(Context context) {
        return new BallPulseFooter(context);
    }
}
