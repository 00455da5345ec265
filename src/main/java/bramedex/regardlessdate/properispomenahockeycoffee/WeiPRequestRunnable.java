/*
 * Fetches a web pay address for WeiPActivity. run builds a form-encoded POST of the given body to
 * the given url and enqueues it on OkHttp, so the network work happens off the calling thread. The
 * callbacks arrive on an OkHttp worker thread and use runOnUiThread to post the view changes. A
 * network failure or any reply hides the loading overlay. A reply with code 0 loads its url into
 * mWebView, and other codes and network errors show an alert.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.qualevel.game.WeiPActivity;
import com.warrioren.and.R;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.LogHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class WeiPRequestRunnable implements Runnable {
    public final WeiPActivity activity;
    public final String url;
    public final String body;

    public WeiPRequestRunnable(WeiPActivity activity, String url, String body) {
        this.activity = activity;
        this.url = url;
        this.body = body;
    }

    // Posts the form body to the url, then loads the returned pay url in the web view.
    public final void run() {
        // MediaType.parse returns null for a malformed string, and the check stops the build
        // there.
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        Intrinsics.checkNotNull(mediaType);
        Request.Builder builder = new Request.Builder();
        String requestUrl = this.url;
        Intrinsics.checkNotNull(requestUrl);
        builder.url(requestUrl);
        // The body string is sent as given, so the caller must already have form-encoded it, for
        // example "a=1&b=2".
        RequestBody requestBody = RequestBody.create(mediaType, this.body);
        Intrinsics.checkParameterIsNotNull(requestBody, "body");
        builder.method("POST", requestBody);
        Intrinsics.checkParameterIsNotNull("Content-Type", "name");
        Intrinsics.checkParameterIsNotNull("application/x-www-form-urlencoded", "value");
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = builder.build();
        // Each run makes a new client with default settings. newBuilder().build() copies those
        // settings and changes nothing.
        OkHttpClient defaultClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = defaultClient.newBuilder();
        OkHttpClient client = clientBuilder.build();
        Intrinsics.checkParameterIsNotNull(request, "request");
        // enqueue returns at once. Later, OkHttp calls exactly one of onFailure or onResponse on a
        // worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                // Views may only be changed on the UI thread, so hiding the overlay and showing
                // the alert are posted there.
                WeiPActivity.getActivity(WeiPRequestRunnable.this.activity).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The overlay is looked up by id each time. The check fails fast if the
                        // layout has no loadingRel view.
                        RelativeLayout loadingLayout = (RelativeLayout) WeiPRequestRunnable.this.activity.findView(R.id.loadingRel);
                        Intrinsics.checkNotNullExpressionValue(loadingLayout, "loadingRel");
                        // The loading overlay is removed even when the request fails.
                        loadingLayout.setVisibility(View.GONE);
                        WeiPActivity.showAlert(WeiPRequestRunnable.this.activity, "web pay url open fail: net error");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                WeiPActivity.getActivity(WeiPRequestRunnable.this.activity).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        RelativeLayout loadingLayout = (RelativeLayout) WeiPRequestRunnable.this.activity.findView(R.id.loadingRel);
                        Intrinsics.checkNotNullExpressionValue(loadingLayout, "loadingRel");
                        loadingLayout.setVisibility(View.GONE);
                    }
                });
                // The overlay is already hidden before parsing starts, so it stays hidden whatever
                // the body holds. Only JSONException is caught: a non-JSON body prints a stack
                // trace and shows the failure message, and an IOException from reading the body
                // leaves this method.
                try {
                    ResponseBody responseBody = response.body();
                    Intrinsics.checkNotNull(responseBody);
                    // string() reads the whole body into memory and closes it, so it can only be
                    // called once per response.
                    String responseText = responseBody.string();
                    JSONObject json = new JSONObject(responseText);
                    LogHelper.i(WeiPRequestRunnable.this.activity.TAG,
                            "\u83b7\u53d6\u7f51\u9875\u7aef\u652f\u4ed8\u94fe\u63a5\u8fd4\u56de\uff1a" + json);
                    // optInt returns 0 when "code" is missing or not numeric. A reply without a
                    // code field therefore takes the success branch.
                    int code = json.optInt("code");
                    if (code == 0) {
                        WeiPActivity.getActivity(WeiPRequestRunnable.this.activity).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // json is captured by the posted runnable and read on the UI
                                // thread after onResponse has already returned.
                                String payUrl = json.optString("url");
                                Intrinsics.checkNotNullExpressionValue(payUrl, "url");
                                // Prefix a scheme when the returned url has none
                                if (!payUrl.startsWith("http")) {
                                    payUrl = "http://" + payUrl;
                                }
                                // Logs the final address before it is loaded into the mWebView
                                // view.
                                LogHelper.i(WeiPRequestRunnable.this.activity.TAG,
                                        "\u7f51\u9875\u652f\u4ed8\u5730\u5740: " + payUrl);
                                ((WebView) WeiPRequestRunnable.this.activity.findView(R.id.mWebView)).loadUrl(payUrl);
                            }
                        });
                    } else {
                        WeiPActivity.getActivity(WeiPRequestRunnable.this.activity).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // The alert ends with the reply's code. For example, a code of 3
                                // gives "web pay url open fail: 3".
                                WeiPActivity.showAlert(WeiPRequestRunnable.this.activity,
                                        new StringBuilder("web pay url open fail: ")
                                                .append(code).toString());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WeiPActivity.showAlert(WeiPRequestRunnable.this.activity, "web pay url open fail: bad reply");
                }
            }
        });
    }
}
