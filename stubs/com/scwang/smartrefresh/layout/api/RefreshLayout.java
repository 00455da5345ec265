// Stand-in for SmartRefreshLayout 1.x (not served): the refresh layout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setReboundDuration(int duration);

    void setPrimaryColorsId(int... colorIds);

    void resetNoMoreData();
}
