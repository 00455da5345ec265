// Stand-in for OkGo 3's string callback (not served): the body as text; a failure is logged unless overridden.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

import okhttp3.ResponseBody;

public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }

    @Override
    public void onError(Response<String> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
