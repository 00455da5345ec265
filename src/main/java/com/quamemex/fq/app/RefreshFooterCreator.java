/*
 * Supplies SmartRefreshLayout with its default load-more footer, built from the app's SmartFooter.
 */
package com.quamemex.fq.app;

import android.content.Context;

import com.quamemex.fq.helper.SmartFooter;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class RefreshFooterCreator implements DefaultRefreshFooterCreator {
    RefreshFooterCreator() {
    }
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        SmartFooter footer = new SmartFooter(context);
        // The layout uses whatever the chained setter returns, so that setter must return the
        // footer it was called on.
        return footer.setDrawableSize(20.0F);
    }
}
