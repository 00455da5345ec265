/*
 * Base activity that logs creation and destruction. It registers each instance with
 * CalculatorActivityManager on create and passes it to killActivity on destroy. Status bar color
 * and mode calls go to StatusBarUtils. Overriding setContentView(int) fixes the setup order for
 * subclasses: after the layout is set, ButterKnife binds annotated views and click handlers, then
 * findView, initView and initListener run in that order. The openActivity overloads start another
 * screen by class or by action string, with optional extras.
 */
package com.quamemex.fq.calculator.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.quamemex.fq.calculator.utils.StatusBarUtils;
import com.quamemex.fq.utils.LogUtils;

/**
 * 基础类
 */
public abstract class CalculatorBBaseActivity extends FragmentActivity {

    // Activity名称
    protected String activityName = this.getClass().getSimpleName();

    /**
     * Every subclass instance reaches the manager here, so a subclass that overrides onCreate must
     * call super to stay tracked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("Create Activity:" + activityName);
        //将Activity加入管理器
        CalculatorActivityManager.getInstance().addActivity(this);
    }

    /**
     * 设置状态栏 颜色
     *
     * @param activity
     * @param color
     */
    public void setStatusBarColor(Activity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, color);
    }

    /**
     * 设置状态栏模式
     *
     * @param activity
     * @param dark
     */
    public void setStatusBarMode(Activity activity, boolean dark) {
        StatusBarUtils.setStatusBarMode(activity, dark);
    }

    @Override
    protected void onDestroy() {
        // A subclass that overrides onDestroy must call super, or killActivity is never reached
        // for this instance.
        super.onDestroy();
        LogUtils.i("Destroy Activity:" + activityName);
        //将Activity移除管理器
        CalculatorActivityManager.getInstance().killActivity(this);
    }

    /**
     * 绑定Activity，之后，不需要逐个寻找控件并强转，不需要逐个去设置监听器
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the annotated views only exist once the
        // layout is inflated. The three hooks then run with bound fields. Only this int overload
        // is overridden, so setting content with a View object skips both binding and the hooks.
        ButterKnife.bind(this);
        //1.根据页面ID寻找并强转控件
        findView();
        //2.初始化布局
        initView();
        //3.控件初始化完毕，设置监听器
        initListener();
    }

    /**
     * 1.根据页面ID寻找并强转控件
     */
    protected abstract void findView();

    /**
     * 2.初始化布局
     */
    protected abstract void initView();

    /**
     * 3.控件初始化完毕，设置监听器
     */
    protected abstract void initListener();


    /**
     * 界面跳转
     *
     * @param claz 接受跳转类
     */
    protected void openActivity(Class<?> claz) {
        openActivity(claz, null);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param claz   接受跳转类
     * @param bundle 传递数据
     */
    protected void openActivity(Class<?> claz, Bundle bundle) {
        // Explicit intent aimed at the given class; with a null bundle the intent carries no
        // extras.
        Intent intent = new Intent(this, claz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 界面跳转
     *
     * @param claz 接受跳转类
     */
    protected void openActivity(String claz) {
        openActivity(claz, null);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param claz   接受跳转类
     * @param bundle 传递数据
     */
    protected void openActivity(String claz, Bundle bundle) {
        // Implicit intent: the string is used as an action, not a class name, so Android resolves
        // the target through intent filters. startActivity throws ActivityNotFoundException if
        // nothing matches.
        Intent intent = new Intent(claz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

}
