// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the load-more item's states.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4;
    private int status = STATUS_DEFAULT;

    public int getLoadMoreStatus() { return status; }

    public void setLoadMoreStatus(int status) { this.status = status; }

    /** Layout of the load-more item. */
    public abstract int getLayoutId();

    /** Text shown for the current status. */
    public abstract String getStatusText(int status);
}
