/*
 * Supplies SmartRefreshLayout with its default pull-to-refresh header and sets up the layout it
 * will be attached to.
 */
package com.quamemex.fq.app;

import android.content.Context;

import com.quamemex.fq.widget.MyRefreshHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.warrioren.and.R;

final class RefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    RefreshHeaderCreator() {
    }

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // A duration of zero makes the layout spring back without animation.
        layout.setReboundDuration(0);
        // The first id sets the primary (background) color and the second sets the accent color.
        layout.setPrimaryColorsId(R.color.white, R.color.text_theme);
        return new MyRefreshHeader(context);
    }
}
