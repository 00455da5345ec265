/*
 * Application entry that sets the default pull-to-refresh header and footer once, when the class
 * loads. On creation it runs the parent SDK set-up first, then the study side's libraries, and it
 * exposes the instance and shared executors statically.
 */
package com.quamemex.fq.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lqr.emoji.LQREmotionKit;
import com.qualevel.game.sdk.LuDaShiApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.QbSdk;

/**
 * The one application: the game side's SDK set-up (super) and then the study side's.
 */
public class App extends LuDaShiApplication {
    private static App mInstance;
    private static final AppExecutors mAppExecutors = new AppExecutors();

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only after the parent's onCreate, so getInstance() returns null before this point.
        mInstance = this;
        AppUtils.initAppContext(this);
        ARouter.init(this);
        QbSdk.initX5Environment(this, new QbSdkPreInitCallback(this));
        LQREmotionKit.init(this, new GlideImageLoader(this));
    }

    public static App getInstance() {
        return mInstance;
    }

    public static AppExecutors getmAppExecutors() {
        return mAppExecutors;
    }
}
