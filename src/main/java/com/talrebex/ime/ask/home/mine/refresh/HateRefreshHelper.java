/*
 * Configures the shared RefreshHelper for lists of UserBean, where fetched and converted data keep
 * the same list type. Pull-to-refresh shows a Material header, and load-more shows a ball pulse
 * footer. Both operations report a timeout value of 500.
 */
package com.talrebex.ime.ask.home.mine.refresh;

import android.content.Context;

import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.converter.DataConverter;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.List;

public class HateRefreshHelper extends RefreshHelper<List<UserBean>, List<UserBean>> {
    /**
     * Every collaborator is handed unchanged to the RefreshHelper constructor; this subclass adds
     * only the hooks below.
     */
    public HateRefreshHelper(Context context, SmartRefreshLayout swipeRefreshLayout, DataConverter<List<UserBean>, List<UserBean>> converter,
                             DataFetcher<List<UserBean>, List<UserBean>> fetcher,
                             Callback<List<UserBean>> callback) {
        super(context, swipeRefreshLayout, converter, fetcher, callback);
    }

    @Override
    public int setLoadMoreTimeOut() {
        return 500;
    }

    @Override
    public RefreshFooter setRefreshFooter(Context context) {
        // A new footer is created from the given context on each call.
        return new BallPulseFooter(context);
    }

    @Override
    public RefreshHeader setRefreshHeader(Context context) {
        return new MaterialHeader(context);
    }

    @Override
    public int setRefreshTimeOut() {
        return 500;
    }
}
