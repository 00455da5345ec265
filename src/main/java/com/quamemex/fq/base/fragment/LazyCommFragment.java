/*
 * Lazily loading base fragment that binds a subclass layout to a view model and drives the shared
 * overlays from that view model's page status. initPage builds the binding and view model, lets
 * the subclass set up its views, and then subscribes to page and login status. fetchData(false)
 * runs once, the first time the fragment is both visible to the user and past onActivityCreated.
 * Those two callbacks can arrive in either order, so each one records its flag and calls
 * prepareFetchData. A login status of 5 reloads with fetchData(true).
 */
package com.quamemex.fq.base.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.quamemex.fq.base.model.BaseCommViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class LazyCommFragment<B extends ViewDataBinding, VM extends BaseCommViewModel>
    extends BaseBindFragment {

  protected VM mViewModel;

  /**
   * Binding variable id taken from initViewModelId and used to assign mViewModel into the layout.
   */
  private int mViewModelId;

  protected B mDataBinding;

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
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    isViewInitiated = true;
    Log.i(LazyCommFragment.class.getSimpleName(), getClass().getName() + "=>onActivityCreated");
    prepareFetchData();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
    Log.i(LazyCommFragment.class.getSimpleName(), getClass().getName() + "=>setUserVisibleHint="+isVisibleToUser);
    prepareFetchData();
  }

  public void prepareFetchData() {
    // Example: a hint of true arrives before the view is ready, so nothing happens.
    // onActivityCreated then sets isViewInitiated and fetchData(false) runs. Later hints find
    // isDataInitiated true and skip.
    if ((isVisibleToUser) && isViewInitiated && !isDataInitiated) {
      fetchData(false);
      // Set only after fetchData returns, so if fetchData throws, the next trigger tries again.
      isDataInitiated = true;
    }
  }

  @Override
  protected void initPage() {
    Log.i(LazyCommFragment.class.getSimpleName(), getClass().getName() + "=>initPage");
    initBinding();
    initView();
    initStatusView();
  }

  private void initBinding() {
    mViewModel = initViewModel();
    if (null == mViewModel) {
      // Without an override, the view model class is read from the second type argument of the
      // direct superclass. For example, class Foo extends LazyCommFragment<FooBinding, FooVM>
      // yields FooVM, while a subclass of Foo sees Foo as its superclass instead.
      Type type = getClass().getGenericSuperclass();
      if (type instanceof ParameterizedType) {
        mViewModel = createViewModel((Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1]);
      } else {
        // Fallback used when the direct superclass carries no type arguments.
        mViewModel = (VM) createViewModel(BaseCommViewModel.class);
      }
    }
    // Inflated with no parent and then added into the shell's frame layout.
    mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), initLayout(), null, false);
    mBaseBinding.frameLayout.addView(mDataBinding.getRoot());
    // 初始化业务数据
    mViewModelId = initViewModelId();
    mDataBinding.setVariable(mViewModelId, mViewModel);
    mDataBinding.setLifecycleOwner(this);
    // The view model is registered as an observer of this fragment's lifecycle, so it receives the
    // fragment's lifecycle events.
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
        Log.i(LazyCommFragment.class.getSimpleName(),"LOGIN_AGAIN_SUCCESS");
        // Runs regardless of isDataInitiated and leaves that flag unchanged.
        fetchData(true);
      }
    });
  }

  private <T extends ViewModel> T createViewModel(Class<T> cls) {
    // Scoped to this fragment, so the provider returns the same instance for the same class while
    // the fragment's store lives.
    return ViewModelProviders.of(this).get(cls);
  }

  /**
   * 初始化ViewModel
   */
  public VM initViewModel() {
    return null;
  }

  /**
   * 获取到ViewModel的id
   */
  public abstract int initViewModelId();

  protected abstract void fetchData(boolean isRefresh);

  protected abstract int initLayout();

  protected abstract void initView();

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mDataBinding != null) {
      mDataBinding.unbind();
    }
  }
}
