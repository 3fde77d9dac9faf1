// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.FalsifyFooter): a
// footer that shows nothing (it only stands in the footer's place).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class FalsifyFooter extends View implements RefreshFooter {
    public FalsifyFooter(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
