// Stand-in for SmartRefreshLayout 1.x (not served): a load-more footer view.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    void setNoMoreData(boolean noMoreData);
}
