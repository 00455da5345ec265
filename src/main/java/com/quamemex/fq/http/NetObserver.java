package com.quamemex.fq.http;

import androidx.lifecycle.Lifecycle;

import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.utils.LogUtils;
import com.quamemex.fq.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes an API answer on the main thread: its data goes to onSuccees (null when there is none), a
 * failure is shown as a toast; once the lifecycle is destroyed, nothing is delivered.
 */
public abstract class NetObserver<T> implements Observer<BaseResponse<T>> {
    private final Lifecycle lifecycle;

    public NetObserver(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    protected abstract void onSuccees(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        if (response.isSuccess()) {
            onSuccees(response.getData());
        } else {
            ToastUtils.show(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("NetObserver", String.valueOf(e));
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) ToastUtils.show("网络错误");
    }

    @Override
    public void onComplete() {
    }
}
