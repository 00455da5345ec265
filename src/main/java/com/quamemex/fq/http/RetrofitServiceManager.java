/*
 * Builds one OkHttp client and one Retrofit lazily, on the first synchronized getInstance() call,
 * and hands out API proxies from them. Every request passes through an interceptor that adds the
 * current cert header.
 */
package com.quamemex.fq.http;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.common.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on Config.BASE_URL; each request carries the session's cert.
 */
public class RetrofitServiceManager {
    private static RetrofitServiceManager mInstance;
    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String cert = AppUtils.getLoginBean().getCert();
                    return chain.proceed(chain.request().newBuilder().header("cert", cert == null ? "" : cert).build());
                })
                .build();
        retrofit = new Retrofit.Builder().baseUrl(Config.BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitServiceManager getInstance() {
        if (mInstance == null) mInstance = new RetrofitServiceManager();
        return mInstance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
