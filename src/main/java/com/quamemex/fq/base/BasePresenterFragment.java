/*
 * Creates a presenter in initView, attaches the fragment to it as its view, and loads data either
 * right away or lazily. For lazy loading, onActivityCreated, setUserVisibleHint and
 * prepareFetchData share the isViewInitiated, isVisibleToUser and isDataInitiated flags, so the
 * first load runs once, as soon as the fragment is both visible and activity-created. againLogin
 * forces a reload that ignores those flags. For the IBaseView callbacks, request code "1" picks a
 * variant of BaseFragment's loading or error view. onDestroy detaches the presenter, clears its
 * disposables and drops pending handler callbacks.
 */
package com.quamemex.fq.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.quamemex.fq.dialog.NewLoadingDialog;
import com.quamemex.fq.utils.ToastUtils;
import com.quamemex.fq.widget.TitleView;

import java.util.HashMap;

/**
 * 带Presenter的Fragment基类
 */

public abstract class BasePresenterFragment<P extends BasePresenter<V>, V extends IBaseView> extends BaseFragment implements IBaseView {

    /**
     * Built by createPresenter in initView and set to null in onDestroy, so it is null before
     * initView, after destroy, or when a subclass returns null.
     */
    protected P mPresenter;
    /**
     * Set by the first load and never reset here, so later visibility changes do not load again.
     */
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;

    private HashMap<String, Object> hashMap;
    private NewLoadingDialog mNewDialogLoading;

    public void showLoading(String requestCode) {
        // "1".equals is null-tolerant: any other code, including null, falls back to the default
        // loading view.
        if ("1".equals(requestCode)) {
            showLoadingView(1);
        } else {
            showLoadingView();
        }
    }

    public void hideLoading() {
        hideLoadingView();
    }

    public void showNewLoadingDialog() {

    }

    public void hideNewLoadingDialog() {

    }

    public void showFailed(String errorDes) {
        ToastUtils.show(errorDes);
    }

    public void showEmpty(int... resIds) {
        showEmptyView(resIds);
    }

    public void showEmpty(int resIcon, int resStr) {
    }

    public void showError(String requestCode) {
        if ("1".equals(requestCode)) {
            showErrorView(1);
        } else {
            showErrorView();
        }
    }

    public void notLogin() {

    }

    @Override
    public void againLogin() {
        // Forced reload: initData runs whatever the flags say, and isDataInitiated is left as it
        // was.
        prepareFetchData(true);
    }

    @Override
    protected void initView(View view) {
        findView(view);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast is unchecked, so subclasses are expected to implement V themselves.
            mPresenter.attachView((V) this);
        }
        // Lazy fragments skip this and load from prepareFetchData once they are both visible and
        // activity-created; the others count as loaded, so a later visibility hint loads nothing.
        if (!isLazyLoading()) {
            initData();
            isDataInitiated = true;
        }
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retries the lazy load here because the visibility hint can arrive before the activity is
        // created. In that case prepareFetchData found isViewInitiated still false and did
        // nothing.
        isViewInitiated = true;
        prepareFetchData(false);
    }

    /**
     * 是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser) {
            prepareFetchData(false);
        }
    }

    /**
     * Example: a hint of true before onActivityCreated loads nothing, onActivityCreated then loads
     * and sets the flag, and every later hint loads nothing. A forceUpdate call always loads.
     */
    public void prepareFetchData(boolean forceUpdate) {
        if (forceUpdate) {
            initData();
        } else if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            initData();
            isDataInitiated = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
            this.mPresenter.removeAllDisposable();
            this.mPresenter = null;
        }
        // Each instance has its own handler, so this drops only this fragment's posted callbacks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    protected abstract P createPresenter();

    protected abstract void findView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    protected TitleView getTitle() {
        return null;
    }


    protected abstract boolean isLazyLoading();

    @Override
    protected void getBundle(Bundle bundle) {

    }

    protected void reloadData() {
        super.reloadData();
        initData();
    }

    /**
     * Each instance has its own handler, bound to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler();

    public void postDelayed(long mis, Runnable runnable) {
        handler.postDelayed(runnable, mis);
    }

    private long showTime = 0;

    /**
     * Returns the same instance on every call, emptied first, so callers must be done with the
     * previous contents before calling again. The lock guards only the map's creation.
     */
    public HashMap<String, Object> getMap() {
        if (hashMap == null) {
            synchronized (BasePresenterFragment.class) {
                if (hashMap == null) {
                    hashMap = new HashMap<>();
                }
            }
        }
        hashMap.clear();
        return hashMap;
    }
}
