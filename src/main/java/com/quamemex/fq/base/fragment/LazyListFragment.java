/*
 * Lazily loading base fragment for list pages. It places a fixed list layout with a
 * pull-to-refresh container into the shell, binds a view model to it, and maps the view model's
 * page status onto the shared overlays. fetchData runs the first time the fragment is both visible
 * and past onActivityCreated, and prepareFetchData(true) lets callers reload while both conditions
 * hold. Pull-down and pull-up gestures reach this class through the refresh layout's listeners and
 * are forwarded to the abstract onRefresh and onLoadMore. A login status of 5 calls fetchData
 * again.
 */
package com.quamemex.fq.base.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.warrioren.and.R;
import com.quamemex.fq.base.model.BaseListViewModel;
import com.quamemex.fq.databinding.FragmentListLayoutBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class LazyListFragment<VM extends BaseListViewModel> extends BaseBindFragment
    implements OnRefreshListener, OnLoadMoreListener {


  /**
   * Binding variable id used to place the view model into the list layout. Its value is fixed in
   * initBinding.
   */
  private int mViewModelId;

  protected VM mViewModel;

  protected FragmentListLayoutBinding mDataBinding;

  /**
   * 是否显示在当前页面
   */
  protected boolean isVisibleToUser;

  /**
   * 是否初始化页面
   */
  protected boolean isViewInitiated;

  /**
   * 是否获取数据
   */
  protected boolean isDataInitiated;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    isViewInitiated = true;
    prepareFetchData();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
    prepareFetchData();
  }

  public boolean prepareFetchData() {
    return prepareFetchData(false);
  }

  /**
   * 准备获取数据
   * @param forceUpdate 是否强制校验
   */
  public boolean prepareFetchData(boolean forceUpdate) {
    // forceUpdate skips only the already-loaded check. A hidden fragment, or one before
    // onActivityCreated, still returns false, so prepareFetchData(true) while hidden does nothing.
    if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
      fetchData();
      isDataInitiated = true;
      // True tells the caller that a fetch was started.
      return true;
    }
    return false;
  }

  @Override
  protected void initPage() {
    initBinding();
    initView();
    initStatusView();
  }

  /**
   * 初始化 View
   */
  protected void initView() {
    // Subclasses that override initView must call super, or these flags and listeners are never
    // set. enableRefresh and enableLoadMore are read only here, so later changes to their answers
    // have no effect.
    mDataBinding.smartRefreshLayout.setEnableRefresh(enableRefresh());
    mDataBinding.smartRefreshLayout.setEnableLoadMore(enableLoadMore());
    mDataBinding.smartRefreshLayout.setOnRefreshListener(this);
    mDataBinding.smartRefreshLayout.setOnLoadMoreListener(this);
    mDataBinding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//在内容不满一页的时候，不可以上拉加载
    mDataBinding.smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容

  }

  /**
   * 是否需要下拉刷新
   *
   * @return true:需要,false:不需要
   */
  protected abstract boolean enableRefresh();

  /**
   * 是否需要上拉加载
   *
   * @return true:需要,false:不需要
   */
  protected abstract boolean enableLoadMore();

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Clears any no-more-data state a previous load-more set, so loading more works again after a
    // refresh.
    refreshLayout.resetNoMoreData();
    onRefresh();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    onLoadMore();
  }

  /**
   * 下拉刷新回调方法
   */
  protected abstract void onRefresh();

  /**
   * 上拉加载回调方法
   */
  protected abstract void onLoadMore();


  private void initBinding() {
    // The layout is fixed rather than supplied by the subclass, and it is inflated with no parent
    // before being added to the shell's frame layout.
    mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_list_layout, null, false);
    mBaseBinding.frameLayout.addView(mDataBinding.getRoot());
    // 初始化业务数据
    mViewModelId = 19;
    mViewModel = initViewModel();
    if (null == mViewModel) {
      Type type = getClass().getGenericSuperclass();
      if (type instanceof ParameterizedType) {
        // Index 0 is used because VM is the only type parameter. For example, class Foo extends
        // LazyListFragment<FooVM> yields FooVM.
        mViewModel = createViewModel((Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0]);
      } else {
        mViewModel = (VM) createViewModel(BaseListViewModel.class);
      }
    }
    mDataBinding.setVariable(mViewModelId, mViewModel);
    mDataBinding.setLifecycleOwner(this);
    getLifecycle().addObserver(mViewModel);
  }

  private void initStatusView() {
    // 1: loading, 2: loaded, 3: empty, otherwise error
    mViewModel.getPageStatusLiveData().observe(getViewLifecycleOwner(), pageStatus -> {
      if (1 == pageStatus) {
        showLoadingView();
      } else if (2 == pageStatus) {
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
      } else if (3 == pageStatus) {
        showEmptyView();
      } else {
        showErrorView();
      }
    });
    // 5: logged in again successfully
    mViewModel.getLoginStatusLiveData().observe(getViewLifecycleOwner(), loginStatus -> {
      if (5 == loginStatus) {
        // Reloads regardless of isDataInitiated or visibility, and leaves that flag unchanged.
        fetchData();
      }
    });
  }

  private <M extends ViewModel> M createViewModel(Class<M> cls) {
    return ViewModelProviders.of(this).get(cls);
  }

  /**
   * 初始化ViewModel
   */
  public VM initViewModel() {
    return null;
  }

  public abstract void fetchData();

  @Override
  public void onDestroy() {
    super.onDestroy();
    // super.onDestroy unbinds the shell binding, and this call unbinds the list binding as well.
    if (mDataBinding != null) {
      mDataBinding.unbind();
    }
  }
}
