/*
 * Base fragment that follows the same pattern as the activity base. Once the host activity is
 * created, it binds annotated views against the fragment's root view with ButterKnife, then runs
 * findView, initView and initListener in order. The host is stored at attach time in mActivity and
 * is used as the context for the loading dialog. onDestroy unbinds, marks the fragment destroyed,
 * then dismisses and drops the dialog, after which showLoading does nothing.
 */
package com.quamemex.fq.calculator.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quamemex.fq.dialog.LoadingDialog;
import com.quamemex.fq.utils.ToastUtils;

public abstract class CalculatorBaseFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * Holds the fully qualified class name, unlike the simple name the activity base uses.
     */
    protected String fragmentName = this.getClass().getName();

    /**
     * Nothing in this class sets this field; it holds whatever setTAG last stored and is null
     * until then.
     */
    protected String TAG;
    //fragment是否销毁
    protected boolean mIsDestroyed = false;

    protected Context mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set before onActivityCreated runs, so initView and initLoadingDialog can use it as a
        // Context.
        mActivity = activity;
    }

    /**
     * 展示加载页面
     */
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view from onCreateView, so a subclass must return its layout there
        // before this runs. The Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, getView());
        //1.根据页面ID寻找控件,并且强转
        findView();
        //2.初始化布局
        initView();
        //3.控件初始化完毕，设置监听器
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onActivityCreated having run and stored the Unbinder.
        unbinder.unbind();
        mIsDestroyed = true;
        closeLoading();
        loadingDialog = null;
    }

    /**
     * View初始化之前的准备根据页面ID寻找并强转控件
     */
    protected abstract void findView();

    /**
     * 根据页面ID寻找并强转控件
     *
     * @param id id号
     * @param <T>
     * @return
     */
    protected <T extends View> T findView(int id) {
        // The generic return lets callers assign the result without a cast. This works only after
        // onCreateView has produced the root view, because getView() is null before that.
        return getView().findViewById(id);
    }


    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 控件初始化完毕，设置监听器
     */
    protected abstract void initListener();

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /**
     * 初始化 加载对话框
     */
    protected void initLoadingDialog(String message) {
        if (loadingDialog == null)
            //加载对话框
            loadingDialog = new LoadingDialog(mActivity);
    }

    /**
     * 加载Loding
     */
    protected void showLoading() {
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

}
