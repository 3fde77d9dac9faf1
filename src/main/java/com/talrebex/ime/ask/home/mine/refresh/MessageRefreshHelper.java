/*
 * Configures the shared RefreshHelper for lists of MessageBean, where fetched and converted data
 * keep the same list type. Pull-to-refresh uses a Material header, and load-more uses a ball pulse
 * footer. Both operations report a timeout value of 500.
 */
package com.talrebex.ime.ask.home.mine.refresh;

import android.content.Context;

import com.talrebex.ime.ask.home.converter.DataConverter;
import com.talrebex.ime.ask.home.mine.bean.MessageBean;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.List;

public class MessageRefreshHelper extends RefreshHelper<List<MessageBean>, List<MessageBean>> {
    /**
     * Every argument goes unchanged to the RefreshHelper constructor; only the header, footer and
     * timeout hooks differ.
     */
    public MessageRefreshHelper(Context context, SmartRefreshLayout swipeRefreshLayout, DataConverter<List<MessageBean>, List<MessageBean>> converter,
                                DataFetcher<List<MessageBean>, List<MessageBean>> fetcher,
                                Callback<List<MessageBean>> callback) {
        super(context, swipeRefreshLayout, converter, fetcher, callback);
    }

    @Override
    public int setLoadMoreTimeOut() {
        return 500;
    }

    @Override
    public RefreshFooter setRefreshFooter(Context context) {
        return new BallPulseFooter(context);
    }

    @Override
    public RefreshHeader setRefreshHeader(Context context) {
        // A new header is created from the given context on each call.
        return new MaterialHeader(context);
    }

    @Override
    public int setRefreshTimeOut() {
        return 500;
    }
}
