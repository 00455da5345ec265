package com.quamemex.fq.http;

import android.app.Activity;

import com.quamemex.fq.utils.ToastUtils;

/**
 * The answer of a SingleHttp request; dropped when the given activity is already finishing.
 */
public abstract class BaseCallback<T> {
    private final Activity activity;

    public BaseCallback(Activity activity) {
        this.activity = activity;
    }

    boolean isGone() {
        return activity != null && activity.isFinishing();
    }

    public abstract void onSuccess(T data);

    public void onFailure(String errorMessage) {
        ToastUtils.show(errorMessage);
    }
}
