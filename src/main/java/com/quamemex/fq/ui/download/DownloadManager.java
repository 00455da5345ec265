/*
 * Wraps one API call that returns VidSts credentials for a category and video id. It runs on the
 * IO scheduler and reports on the main thread through a two-method listener. A reply or an error
 * each ends in one of the two listener methods.
 */
package com.quamemex.fq.ui.download;

import com.aliyun.player.source.VidSts;
import com.quamemex.fq.http.ApiService;
import com.quamemex.fq.http.RetrofitServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the API for the temporary (STS) credentials that a video download needs.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void findOneVideo(String categoryId, String vodId, RequestStsListener listener) {
        // A Throwable that is not an Exception, such as an Error, is wrapped in one before it
        // reaches getStsFailed.
        RetrofitServiceManager.getInstance().create(ApiService.class).getDownloadSts(categoryId, vodId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A success flag with null data counts as a failure, so getStsComplete is
                    // never handed null.
                    if (response.isSuccess() && response.getData() != null) {
                        listener.getStsComplete(response.getData());
                    } else {
                        // The server's message becomes the exception's text for the caller.
                        listener.getStsFailed(new IllegalStateException(response.getMsg()));
                    }
                }, e -> listener.getStsFailed(e instanceof Exception ? (Exception) e : new Exception(e)));
    }

    public interface RequestStsListener {
        void getStsFailed(Exception e);

        void getStsComplete(VidSts vidSts);
    }
}
