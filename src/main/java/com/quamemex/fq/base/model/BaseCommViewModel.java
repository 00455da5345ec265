/*
 * Base ViewModel that collects RxJava subscriptions in one CompositeDisposable, builds Retrofit
 * service proxies, and publishes integer page-status and login-status values through LiveData. A
 * subclass gets a service from getApiService, applies schedulersTransformer, passes the resulting
 * Disposable to addSubscribe, and calls the show/hide methods to push status codes. onDestroy
 * clears the subscriptions when a Lifecycle this object observes reaches ON_DESTROY.
 */
package com.quamemex.fq.base.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.quamemex.fq.http.RetrofitServiceManager;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BaseCommViewModel extends AndroidViewModel implements LifecycleObserver {

    protected  BaseCommViewModel mViewModel = this;
    /**
     * Created on the first addSubscribe call and null until then, which is why onDestroy checks it
     * before clearing.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Created by the getter or by whichever show/hide method runs first, so a status set before
     * the view observes it is kept as the current value.
     */
    private MutableLiveData<Integer> mPageStatusLiveData;
    private MutableLiveData<Integer> mLoginStatusLiveData;

    public BaseCommViewModel(Application application) {
        super(application);
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected <T> T getApiService(Class<T> service) {
        return RetrofitServiceManager.getInstance().create(service);
    }

    /**
     * Returns a raw transformer: subscription work runs on the io scheduler and results arrive on
     * the Android main thread, where the setValue calls in the status methods must run.
     */
    protected ObservableTransformer schedulersTransformer() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 页面显示状态
     */
    public MutableLiveData<Integer> getPageStatusLiveData() {
        if (mPageStatusLiveData == null) {
            mPageStatusLiveData = new MutableLiveData<>();
        }
        return mPageStatusLiveData;
    }

    /**
     * Each show/hide method writes one fixed code (1, 2, 3 or 4) to the same LiveData; what each
     * code displays is up to the observer.
     */
    protected  void showLoadingView(){
        if (mPageStatusLiveData == null) {
            mPageStatusLiveData = new MutableLiveData<>();
        }
        // 加载中
        mPageStatusLiveData.setValue(1);
    }

    protected void hideLoadingView(){
        if (mPageStatusLiveData == null) {
            mPageStatusLiveData = new MutableLiveData<>();
        }
        // 隐藏加载
        mPageStatusLiveData.setValue(2);
    }

    protected  void showEmptyView(){
        if (mPageStatusLiveData == null) {
            mPageStatusLiveData = new MutableLiveData<>();
        }
        // 空页面
        mPageStatusLiveData.setValue(3);
    }

    protected  void showErrorView(){
        if (mPageStatusLiveData == null) {
            mPageStatusLiveData = new MutableLiveData<>();
        }
        // 错误页面
        mPageStatusLiveData.setValue(4);
    }

    /**
     * 登录状态
     */
    public MutableLiveData<Integer> getLoginStatusLiveData() {
        if (mLoginStatusLiveData == null) {
            mLoginStatusLiveData = new MutableLiveData<>();
        }
        return mLoginStatusLiveData;
    }

    /**
     * Runs only if this object has been added as an observer of a Lifecycle. clear() disposes
     * every held subscription but leaves the container usable, so later addSubscribe calls still
     * work.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
