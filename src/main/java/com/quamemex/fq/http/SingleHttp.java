/*
 * Runs app-wide requests through the shared Retrofit service. Each call subscribes on the io
 * scheduler, delivers on the main thread, and unwraps the BaseResponse into a BaseCallback, a
 * NetObserver, or nothing for fire-and-forget posts. Results that load configuration are written
 * into AppUtils instead of being returned.
 */
package com.quamemex.fq.http;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.bean.AgreementByCourseIdBean;
import com.quamemex.fq.bean.AppConfigBean;
import com.quamemex.fq.bean.GoodsShareBean;
import com.quamemex.fq.bean.LiveChatRoomInfo;
import com.quamemex.fq.bean.LiveRoomInfo;
import com.quamemex.fq.bean.VideoProgressBean;
import com.quamemex.fq.bean.SignBean;
import com.quamemex.fq.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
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

    /**
     * Each use asks the shared Retrofit for an ApiService proxy; no state is kept here.
     */
    private ApiService api() {
        return RetrofitServiceManager.getInstance().create(ApiService.class);
    }

    /** Loads the app config, and the user's info when logged in, into AppUtils. */
    public void initUserInfo() {
        // The config request and the user-info request run independently, so either may finish
        // first; a failed or empty config answer leaves AppUtils as it was.
        api().getAppConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccess() && response.getData() != null) {
                for (AppConfigBean config : response.getData()) AppUtils.setAppConfig(config.getConfigKey(), config);
            }
        }, e -> LogUtils.e("SingleHttp", "app config: " + e));
        // Logged-out users get only the config request.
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

    public void getLiveRoomInfo(HashMap<String, String> map, BaseCallback<LiveRoomInfo> callback) {
        call(api().getLiveRoomInfo(map), callback);
    }

    public void getChatRoomInfo(HashMap<String, String> map, BaseCallback<LiveChatRoomInfo> callback) {
        call(api().getChatRoomInfo(map), callback);
    }

    /** The course's agreements the user has not signed yet. */
    public void getAgreementByCourseId(String courseId, BaseCallback<List<AgreementByCourseIdBean>> callback) {
        call(api().getAgreementByCourseId(courseId), callback);
    }

    public void signAgreement(String courseId, BaseCallback<Object> callback) {
        call(api().signAgreement(courseId), callback);
    }

    public void getShareGoodInfo(String courseId, BaseCallback<GoodsShareBean> callback) {
        call(api().getShareGoodInfo(courseId), callback);
    }

    /**
     * With a null callback the answer is dropped, and an error is only logged.
     */
    public void shareSuccess(String courseId) {
        call(api().shareSuccess(courseId), null);
    }

    /** Saves where the user stopped (time in seconds). */
    public void saveVideoProgress(int time, VideoProgressBean progress) {
        call(api().saveVideoProgress(time, progress), null);
    }

    /**
     * Shared by every BaseCallback method here. A null callback or one whose activity is finishing
     * drops the result; a server-side failure goes to onFailure with the server's message; a
     * transport error is logged, then onFailure gets the throwable's message. For example, a
     * timeout while the activity is open sends the exception text to onFailure, and the default
     * implementation shows it as a toast.
     */
    private <T> void call(Observable<BaseResponse<T>> request, BaseCallback<T> callback) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (callback == null || callback.isGone()) return;
            if (response.isSuccess()) callback.onSuccess(response.getData());
            else callback.onFailure(response.getMsg());
        }, e -> {
            LogUtils.e("SingleHttp", String.valueOf(e));
            if (callback != null && !callback.isGone()) callback.onFailure(String.valueOf(e.getMessage()));
        });
    }

    /** The user's signature of the course's agreement (none while unsigned). */
    public void getAgreementByCourseId(String courseId, NetObserver<SignBean> observer) {
        api().getAgreementSign(courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
