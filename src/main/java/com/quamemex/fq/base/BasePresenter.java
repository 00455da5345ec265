/*
 * Links a presenter to its view and collects its RxJava subscriptions so they can be disposed
 * together.
 */
package com.quamemex.fq.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds its view while attached and the requests it started.
 */
public class BasePresenter<V extends IBaseView> {
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // After detach mView is null, so callbacks that arrive later must check it before use.
        mView = null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void removeAllDisposable() {
        // clear() disposes every held subscription but leaves the container usable, so new ones
        // can still be added afterwards.
        disposables.clear();
    }
}
