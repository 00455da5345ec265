// Stand-in for SmartRefreshLayout 1.x (not served): a frame that runs refresh / load-more callbacks.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * This stub tracks no pull gesture, unlike SmartRefreshLayout, so refresh and load-more start only
 * through autoRefresh and autoLoadMore, and their listeners run at once with no header or footer
 * animation.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshFooter footer;
    private boolean enableRefresh = true, enableLoadMore = true, refreshing, loading, noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This stub drops the created header. SmartRefreshLayout adds it above the content.
        if (sHeaderCreator != null) sHeaderCreator.createRefreshHeader(context, this);
        if (sFooterCreator != null) footer = sFooterCreator.createRefreshFooter(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (footer instanceof View) addView((View) footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void setEnableRefresh(boolean enable) { enableRefresh = enable; }

    public void setEnableLoadMore(boolean enable) { enableLoadMore = enable; updateFooter(); }

    /**
     * This setter and the next three ignore their argument here. SmartRefreshLayout stores each
     * flag or duration and acts on it.
     */
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) { }

    public void setEnableFooterFollowWhenLoadFinished(boolean enable) { }

    public void setEnableAutoLoadMore(boolean enable) { }

    public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; }

    @Override
    public void setReboundDuration(int duration) { }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) setBackgroundColor(getContext().getResources().getColor(colorIds[0]));
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || refreshListener == null) return false;
        refreshing = true;
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (!enableLoadMore || loading || noMoreData || loadMoreListener == null) return false;
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public boolean isRefreshing() { return refreshing; }

    public boolean isLoading() { return loading; }

    public void finishRefresh() { refreshing = false; }

    public void finishLoadMore() { loading = false; }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        updateFooter();
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
        updateFooter();
    }

    public boolean isNoMoreData() { return noMoreData; }

    private void updateFooter() {
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
            ((View) footer).setVisibility(enableLoadMore ? VISIBLE : GONE);
        }
    }
}
