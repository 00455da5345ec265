// Stand-in for OkGo 3's POST request (not served): sends the JSON with the common headers through OkHttp, retrying network failures.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String url;
    private Object tag;
    private String json = "";

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    /** Sends the request; the callback gets the outcome on the main thread. */
    public void execute(Callback<T> callback) {
        // Unlike OkGo, which also calls onStart before sending and onFinish after the outcome,
        // this stub calls only onSuccess or onError.
        OkGo okGo = OkGo.getInstance();
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        HttpHeaders headers = okGo.getCommonHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        builder.post(RequestBody.create(json, JSON));
        send(okGo.getOkHttpClient().newCall(builder.build()), callback, okGo.getRetryCount());
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private void send(Call call, Callback<T> callback, int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retriesLeft > 0 && !failed.isCanceled()) {
                    send(failed.clone(), callback, retriesLeft - 1);
                } else {
                    main().post(() -> callback.onError(Response.error(e)));
                }
            }

            @Override
            public void onResponse(Call done, okhttp3.Response response) {
                Response<T> result;
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable t) {
                    result = Response.error(t);
                }
                Response<T> outcome = result;
                if (outcome.getException() == null) {
                    main().post(() -> callback.onSuccess(outcome));
                } else {
                    main().post(() -> callback.onError(outcome));
                }
            }
        });
    }
}
