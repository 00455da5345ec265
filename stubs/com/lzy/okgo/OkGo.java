// Stand-in for the OkGo 3 HTTP library (not served): the shared settings, and POST requests run on OkHttp.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    // Kept as set; the stand-in keeps no response cache, so every request goes to the network.
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
    private int retryCount;
    private HttpHeaders commonHeaders;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("okHttpClient == null");
        }
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public OkGo setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    /** How many times a request that fails on the network is sent again. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Adds to the headers sent with every request. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        if (commonHeaders == null) {
            commonHeaders = new HttpHeaders();
        }
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }
}
