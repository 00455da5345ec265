/*
 * Adds list paging: fill, clear or read the fragment-owned list, read or set the page, and signal
 * content, end of data or a finished refresh.
 */
package com.quamemex.fq.base;

import java.util.List;

public interface IListDataView<T> extends IBaseView {
    void clearListData();

    List<T> getData();

    @Override
    void showEmpty(int resIcon, int resStr);

    void setData(List<T> data);

    void setDataDesc(List<T> data);

    void showLastData();

    void showNoMore();

    void autoLoadMore();

    int getPage();

    void setPage(int page);

    void finishRefresh();

    void showContent();
}
