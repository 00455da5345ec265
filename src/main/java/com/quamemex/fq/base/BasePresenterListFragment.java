/*
 * Base for list screens built on layout_list_presenter: a SmartRefreshLayout for pull-to-refresh,
 * a ContainerLayout for state views, and a RecyclerView driven by a subclass-supplied
 * BaseQuickAdapter. Each load calls the subclass's initData with page already set to the page
 * wanted. Results come back through IListDataView: setData or setDataDesc fill mListData, and
 * showContent hands it to the adapter. Refresh resets page to 1, load-more increments it, and a
 * failed load-more or showNoMore decrements it. The first load is lazy by default, gated by the
 * visibility and activity-created flags, and goes through autoRefresh when refresh is enabled.
 */
package com.quamemex.fq.base;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.warrioren.and.R;
import com.quamemex.fq.dialog.NewLoadingDialog;
import com.quamemex.fq.utils.LogUtils;
import com.quamemex.fq.view.BottomView;
import com.quamemex.fq.view.EmptyView;
import com.quamemex.fq.widget.ContainerLayout;
import com.quamemex.fq.widget.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePresenterListFragment<P extends BasePresenter<V>, V extends IBaseView, T> extends BaseFragment implements IListDataView<T>, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private Handler handler = new Handler();
    protected P mPresenter;
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    public SmartRefreshLayout mRefreshLayout;
    private ContainerLayout mContainerLayout;
    public RecyclerView mRecyclerView;
    public BaseQuickAdapter mAdapter;
    /**
     * 1-based page number shared by every load path; it is changed before initData runs and rolled
     * back on failure or end of data.
     */
    protected int page = 1;
    /**
     * List owned by the fragment that accumulates pages. showContent gives it to the adapter with
     * setNewData.
     */
    protected List<T> mListData;
    private RecyclerView.LayoutManager mAdapterManger;
    private View headerView, footerView;
    private NewLoadingDialog mNewDialogLoading;
    private HashMap<String, String> hashMap;

    public BasePresenterListFragment() {
        // Created here so getData, setData and clearListData work even before initView.
        this.mListData = new ArrayList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_presenter;
    }

    public void showLoading(String requestCode) {
        // With refresh enabled, loads go through autoRefresh, which shows the refresh header's own
        // animation, so the full-screen loading view is skipped.
        if (this.isEnableRefresh()) {
            return;
        }
        if ("1".equals(requestCode)) {
            this.showLoadingView(1);
        } else {
            this.showLoadingView();
        }

    }

    public void hideLoading() {
        this.hideLoadingView();
    }

    /**
     * This only stops the indicators; no message is shown. A failed load-more gives its page back,
     * so the retry asks for the same page.
     */
    public void showFailed(String errorDes) {
        this.mRefreshLayout.finishLoadMore();
        this.mRefreshLayout.finishRefresh();
        if (this.mAdapter.isLoading()) {
            --this.page;
            this.mAdapter.loadMoreFail();
        }
    }

    public void showError(String requestCode) {

        LogUtils.e("onError", "classSimpleName****" + this.getClass().getSimpleName());

        this.mRefreshLayout.finishLoadMore();
        this.mRefreshLayout.finishRefresh();
        // Same load-more rollback as showFailed; the error view then replaces the content, with
        // "1" choosing its variant.
        if (this.mAdapter.isLoading()) {
            --this.page;
            this.mAdapter.loadMoreFail();
        }
        if ("1".equals(requestCode)) {
            this.showErrorView(1);
        } else {
            this.showErrorView();
        }
    }

    @Override
    public void againLogin() {
        prepareFetchData(true);
    }


    public void showEmpty(int... resIds) {
        showEmptyView(resIds);
    }




    /**
     * Order matters: findView sets mRefreshLayout and mRecyclerView, which initAdapter and the
     * non-lazy load need. A non-lazy fragment with refresh enabled loads through autoRefresh,
     * which reaches onRefresh and so starts at page 1.
     */
    protected void initView(View rootView) {
        this.findView(rootView);
        this.mPresenter = this.createPresenter();
        if (this.mPresenter != null) {
            this.mPresenter.attachView((V) this);
        }

        this.initAdapter();
        this.initListener();
        if (!this.isLazyLoading()) {
            if (this.isEnableRefresh()) {
                this.mRefreshLayout.autoRefresh();
            } else {
                Log.i("fzg55", "initView");
                this.initData();
            }
        }
    }

    /**
     * Rebuilds the adapter from getAdapter, which toSwitchType also calls. Header and footer views
     * are added only when non-null, and the RecyclerView's layout params are replaced only when a
     * subclass returns some.
     */
    private void initAdapter() {
        this.mAdapter = this.getAdapter();
        this.mAdapter.setEnableLoadMore(this.isEnableLoadMore());
        if (this.isEnableLoadMore()) {
            this.mAdapter.setLoadMoreView(new BottomView());
            // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
            // scrolled to its end.
            this.mAdapter.setOnLoadMoreListener(this, this.mRecyclerView);
        }

        this.headerView = this.getAdapterHeaderView();
        this.footerView = this.getAdapterFooterView();
        if (this.mAdapter != null && this.mRecyclerView != null) {
            if (this.headerView != null) {
                this.mAdapter.addHeaderView(this.headerView);
            }

            if (this.footerView != null) {
                this.mAdapter.addFooterView(this.footerView);
            }

            this.mAdapterManger = this.getAdapterManger();
            this.mRecyclerView.setLayoutManager(this.mAdapterManger);
            if (getRecycleLayoutParams() != null)
                this.mRecyclerView.setLayoutParams(getRecycleLayoutParams());
            this.mRecyclerView.setAdapter(this.mAdapter);
        }

    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.isViewInitiated = true;
        this.prepareFetchData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i("" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser) {
            this.prepareFetchData(false);
        }
    }

    /**
     * Feeds the same visibility flag for fragments switched with show/hide rather than by
     * visibility hints, so the first reveal triggers the lazy load.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.i("" + hidden);
        super.onHiddenChanged(hidden);
        this.isVisibleToUser = !hidden;
        if (this.isVisibleToUser) {
            this.prepareFetchData(false);
        }
    }

    /**
     * With refresh enabled, both paths load through autoRefresh and onRefresh, which resets page
     * to 1. Without it, initData runs with page unchanged, so a forced reload after page 3 asks
     * for page 3 again.
     */
    public void prepareFetchData(boolean forceUpdate) {
        if (forceUpdate) {
            if (this.isEnableRefresh()) {
                this.mRefreshLayout.autoRefresh();
            } else {
                Log.i("fzg55", "prepareFetchData1");
                this.initData();
            }
        } else if (this.isVisibleToUser && this.isViewInitiated && !this.isDataInitiated) {
            if (this.isEnableRefresh()) {
                this.mRefreshLayout.autoRefresh();
            } else {
                Log.i("fzg55", "prepareFetchData2");
                this.initData();
            }

            this.isDataInitiated = true;
        }

    }

    protected void findView(View contentView) {

        this.mRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        this.mContainerLayout = contentView.findViewById(R.id.container);
        this.mRecyclerView = contentView.findViewById(R.id.recyclerview);
        this.mRefreshLayout.setEnableRefresh(this.isEnableRefresh());
        // The refresh layout's own load-more stays off; paging is done by the adapter's load-more.
        this.mRefreshLayout.setEnableLoadMore(false);
        this.mRefreshLayout.setOnRefreshListener(this);
    }

    protected boolean isLazyLoading() {
        return true;
    }

    protected abstract P createPresenter();

    protected abstract void initData();

    protected abstract void initListener();

    protected TitleView getTitle() {
        return null;
    }

    protected abstract boolean isEnableRefresh();

    protected abstract boolean isEnableLoadMore();

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract LinearLayoutManager getAdapterManger();

    protected abstract View getAdapterHeaderView();

    protected abstract FrameLayout.LayoutParams getRecycleLayoutParams();

    protected abstract View getAdapterFooterView();

    @Override
    protected void getBundle(Bundle bundle) {

    }

    public void onDestroy() {
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
            this.mPresenter.removeAllDisposable();
            this.mPresenter = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Same reused-and-cleared map as in the non-list base, but here it is created without a lock.
     */
    public HashMap<String, String> getMap() {
        if (this.hashMap == null) {
            this.hashMap = new HashMap();
        }

        this.hashMap.clear();
        return this.hashMap;
    }

    /**
     * Ends both refresh indicators and passes mListData to the adapter. loadMoreComplete lets the
     * next scroll to the end request another page.
     */
    public void showContent() {
        this.mRefreshLayout.finishLoadMore();
        this.mRefreshLayout.finishRefresh();
        this.mContainerLayout.showContent();
        this.mAdapter.setNewData(this.mListData);
        this.mAdapter.notifyDataSetChanged();
        this.mAdapter.loadMoreComplete();
    }

    /**
     * Rolls page back because the empty page adds nothing. Example: page 3 returns nothing, page
     * goes back to 2, so a later load-more asks for page 3 again. loadMoreEnd marks the adapter's
     * load-more as ended.
     */
    public void showNoMore() {
        this.cloaseViewLoaingAnim();
        --this.page;
        this.mRefreshLayout.finishLoadMore();
        this.mRefreshLayout.finishRefresh();
        this.mRefreshLayout.setEnableAutoLoadMore(false);
        this.mAdapter.loadMoreEnd();
    }

    /**
     * A pull restarts at page 1, so setData replaces the list. When isUpFetch is true, the pull
     * requests the next page instead, and setDataDesc can put that page in front.
     */
    public void onRefresh(RefreshLayout refreshLayout) {

        if (this.isUpFetch())
            this.page++;
        else
            this.page = 1;

        this.initData();
    }

    public boolean isUpFetch() {
        return false;
    }

    public void onLoadMoreRequested() {
        Log.i("fzg55", "onLoadMoreRequested");
        // Incremented before initData so initData sees the page to fetch: after page 1, the first
        // request asks for page 2.
        ++this.page;
        this.initData();
    }

    public void autoLoadMore() {
        // Lets a presenter run the same step as scrolling to the end.
        onLoadMoreRequested();
    }

    public void clearListData() {
        this.mListData.clear();
    }

    public List<T> getData() {
        return this.mListData;
    }

    /**
     * Empties the adapter's list in place and sets the empty view; the refresh layout stays
     * visible with that view inside.
     */
    public void showEmpty(int resIcon, int resStr) {
        this.mRefreshLayout.finishLoadMore();
        this.mRefreshLayout.finishRefresh();
        this.mRefreshLayout.setVisibility(View.VISIBLE);
        this.mAdapter.getData().clear();
        this.mAdapter.setEmptyView(EmptyView.getInstance().getNoContentView(resIcon, resStr));
    }

    /**
     * Page 1 replaces the list and later pages append to it: 10 items on page 1 give 10, and 10
     * more on page 2 give 20. The adapter is not touched until showContent.
     */
    public void setData(List<T> data) {
        LogUtils.e("QuestionLibraryFragment", "dataRefresh");
        if (this.page == 1) {
            this.mListData.clear();
        }
        this.mListData.addAll(data);
    }

    /**
     * Inserts at the front: a list of [c, d] and page-2 data [a, b] give [a, b, c, d]. Page 1
     * still clears first.
     */
    public void setDataDesc(List<T> data) {
        if (this.page == 1) {
            this.mListData.clear();
        }

        this.mListData.addAll(0, data);
    }

    public void showLastData() {
        // The count covers every adapter item, including any header or footer. With no items the
        // index is -1 and there is nothing to scroll to.
        int index = this.mAdapter.getItemCount() - 1;
        if (index >= 0) {
            this.mRecyclerView.smoothScrollToPosition(index);
        }
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void finishRefresh() {
        this.mRefreshLayout.finishLoadMore();
        this.mRefreshLayout.finishRefresh();
    }

    public void notLogin() {
        // Zero icon and text resources are passed, so the empty view gets no specific icon or
        // message.
        this.mAdapter.setEmptyView(EmptyView.getInstance().getNoContentView(0, 0));
    }

    public void showNewLoadingDialog() {
        // Created on first use and reused after that; hideNewLoadingDialog does nothing if the
        // dialog was never shown.
        if (this.mNewDialogLoading == null) {
            this.mNewDialogLoading = new NewLoadingDialog(this.getContext());
        }

        this.mNewDialogLoading.show();
    }

    public void hideNewLoadingDialog() {
        if (this.mNewDialogLoading != null) {
            this.mNewDialogLoading.dismiss();
        }

    }

    /**
     * Builds a fresh adapter from getAdapter, so a subclass can return a different kind, then
     * fills it with the current mListData.
     */
    public void toSwitchType() {
        this.initAdapter();
        this.showContent();
    }

    public void setRecyclerViewColor(int resColor) {
        this.mRecyclerView.setBackgroundColor(resColor);
    }

    /**
     * Unlike the non-list base, this does not call super; it shows the loading animation and
     * reloads with page unchanged.
     */
    protected void reloadData() {
        this.showViewLoadingAnim();
        Log.i("fzg55", "reloadData");
        this.initData();
    }
}
