/*
 * Base ViewModel for list screens that extends the BaseCommViewModel pattern. The constructor
 * calls three abstract factories and stores the adapter, layout manager and item decoration in
 * LiveData for the view to bind. Fetched pages go through setNewDatas or setMoreDatas into the
 * adapter. Each outcome is reported as an integer on refreshStatusLiveData: 7 asks for a refresh,
 * 8 ends a request, 9 means more items were added, and 10 means nothing more came back. Page
 * status, login status, subscriptions and scheduling work as in BaseCommViewModel.
 */
package com.quamemex.fq.base.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamemex.fq.http.RetrofitServiceManager;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class BaseListViewModel extends AndroidViewModel implements LifecycleObserver {

    public MutableLiveData<BaseQuickAdapter> liveAdapter = new MutableLiveData<>();
    public MutableLiveData<RecyclerView.LayoutManager> liveLayoutManager = new MutableLiveData<>();
    public MutableLiveData<RecyclerView.ItemDecoration> liveItemDecoration = new MutableLiveData<>();

    /**
     * Carries only the codes 7 to 10 written by the methods below; it has no initial value.
     */
    public MutableLiveData<Integer> refreshStatusLiveData = new MutableLiveData<>();

    protected BaseListViewModel mListViewModel = this;
    private CompositeDisposable mCompositeDisposable;

    private MutableLiveData<Integer> mPageStatusLiveData;
    private MutableLiveData<Integer> mLoginStatusLiveData;

    public BaseListViewModel(Application application) {
        super(application);
        // These abstract methods run inside the superclass constructor, before the subclass's own
        // field initializers. An implementation must therefore not rely on its instance fields.
        // The adapter is created once, here.
        liveAdapter.setValue(setAdapter());
        liveLayoutManager.setValue(setLayoutManager());
        liveItemDecoration.setValue(setItemDecoration());
    }

    /**
     * 设置Adapter
     */
    public abstract BaseQuickAdapter setAdapter();

    /**
     * 设置ItemDecoration
     */
    public abstract RecyclerView.ItemDecoration setItemDecoration();

    /**
     * 设置LayoutManager
     */
    public abstract RecyclerView.LayoutManager setLayoutManager();

    /**
     * Returns the adapter stored at construction; it is null if setAdapter returned null.
     */
    public BaseQuickAdapter getAdapter(){
        return liveAdapter.getValue();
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
     * 设置自动刷新
     */
    public void autoRefresh(){
        // Only emits code 7; no request is started here.
        refreshStatusLiveData.setValue(7);
    }

    /**
     * 刷新列表数据
     */
    protected void setNewDatas(List list) {
        // A null or empty list leaves the adapter's current rows untouched, but code 8 is still
        // emitted, so observers learn the request ended in both cases. The adapter LiveData must
        // be non-null here.
        if (list != null && list.size() > 0) {
            liveAdapter.getValue().setNewData(list);
        }
        // 请求结束
        refreshStatusLiveData.setValue(8);
    }

    /**
     * 加载更多列表数据
     */
    protected void setMoreDatas(List list) {
        // A non-empty page is appended and code 9 follows. A null or empty page emits 10; for
        // example, a page of 0 items gives 10 and adds nothing.
        if (list != null && list.size() > 0) {
            liveAdapter.getValue().addData(list);
            // 加载更多成功
            refreshStatusLiveData.setValue(9);
        }else {
            // 没有更多数据
            refreshStatusLiveData.setValue(10);
        }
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
        // Unlike BaseCommViewModel, the empty and error views first emit refresh code 8 so the
        // request state ends. The page status then changes to 3 or 4.
        refreshStatusLiveData.setValue(8);
        // 空页面
        mPageStatusLiveData.setValue(3);
    }

    protected  void showErrorView(){
        if (mPageStatusLiveData == null) {
            mPageStatusLiveData = new MutableLiveData<>();
        }
        refreshStatusLiveData.setValue(8);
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

    protected ObservableTransformer schedulersTransformer() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same lifecycle rule as in BaseCommViewModel: this runs only when registered as a Lifecycle
     * observer, and clear() keeps the container reusable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
