// Stand-in for OkGo 3's request callback (not served): converts the HTTP response, then gets the outcome on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
