package com.quamemex.fq.http;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.AppConfigBean;
import com.quamemex.fq.bean.SignBean;
import com.quamemex.fq.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app-wide requests that no single screen owns.
 */
public class SingleHttp {
    private static final SingleHttp INSTANCE = new SingleHttp();

    public static SingleHttp getInstance() {
        return INSTANCE;
    }

    private ApiService api() {
        return RetrofitServiceManager.getInstance().create(ApiService.class);
    }

    /** Loads the app config, and the user's info when logged in, into AppUtils. */
    public void initUserInfo() {
        api().getAppConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccess() && response.getData() != null) {
                for (AppConfigBean config : response.getData()) AppUtils.setAppConfig(config.getConfigKey(), config);
            }
        }, e -> LogUtils.e("SingleHttp", "app config: " + e));
        if (!AppUtils.isLogin()) return;
        api().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccess()) AppUtils.setUserInfoBean(response.getData());
        }, e -> LogUtils.e("SingleHttp", "user info: " + e));
    }

    /** Single-device sign-in goes through the push service, which this build has not. */
    public void singLogin() {
    }

    /** The session ended elsewhere: clear it here. */
    public void singLoginOut() {
        AppUtils.clearGTLogin();
    }

    /** The user's signature of the course's agreement (none while unsigned). */
    public void getAgreementByCourseId(String courseId, NetObserver<SignBean> observer) {
        api().getAgreementByCourseId(courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
