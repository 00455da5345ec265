/*
 * Extends the base activity with a shared status bar look applied on every create and a loading
 * dialog that subclasses create with initLoadingDialog before showing it. It also adds a Toast
 * shortcut. onDestroy marks the activity as destroyed, so later showLoading calls do nothing.
 */
package com.quamemex.fq.calculator.base;

import android.os.Bundle;

import com.warrioren.and.R;
import com.quamemex.fq.dialog.LoadingDialog;
import com.quamemex.fq.utils.ToastUtils;

/**
 * 基础类
 */
public abstract class CalculatorBaseActivity extends CalculatorBBaseActivity {
    // Activity名称
    protected String activityName = this.getClass().getSimpleName();

    /**
     * 展示加载页面
     */
    protected LoadingDialog loadingDialog;

    //activity是否销毁
    protected boolean mIsDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, getResources().getColor(R.color.status_color));
        setStatusBarMode(this, true);
    }

    /**
     * 初始化 加载对话框
     */
    protected void initLoadingDialog(String message) {
        // Builds the dialog at most once per activity; repeated calls reuse the existing one.
        if (loadingDialog == null)
            //加载对话框
            loadingDialog = new LoadingDialog(this);
    }

    /**
     * 加载Loding
     */
    protected void showLoading() {
        // Dismissing first means a repeated call never calls show on a dialog that is already
        // showing. The destroyed check keeps a dialog from appearing on a finished activity.
        closeLoading();
        if (mIsDestroyed) return;
        if (loadingDialog != null) {
            loadingDialog.show();
        }

    }

    /**
     * 隐藏Loding
     */
    protected void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 封装 Toast
     */
    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has already handed the activity to the manager. With the
        // field set to null, any later showLoading or closeLoading call does nothing.
        mIsDestroyed = true;
        closeLoading();
        loadingDialog = null;
    }
}
