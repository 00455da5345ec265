/*
 * Hosts a web payment page in a WebView. onCreate reads the required "weipParams" extra and
 * configures the WebView with JavaScript on, SslWebViewClient and a JsInterface bound as "jsbind".
 * It then hands the payment URL from SdkParams and the params to WeiPRequestRunnable on a new
 * thread, or shows an alert when the URL is empty. The page ends the flow by calling
 * jsbind.call(), and the back image also closes the activity. mActivity must be set in onCreate
 * before the static helpers run.
 */
package com.qualevel.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.warrioren.and.R;

import bramedex.regardlessdate.properispomenahockeycoffee.SslWebViewClient;
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.LogHelper;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams;
import bramedex.regardlessdate.properispomenahockeycoffee.WeiPRequestRunnable;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WeiPActivity extends AppCompatActivity {
    public final String TAG = "WeiPActivity";
    public Activity mActivity;
    public String weipParams;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_weip);
        this.mActivity = this;
        // The extra is mandatory: if the starting intent lacks "weipParams", the null check below
        // throws and the activity fails to start.
        String stringExtra = this.mActivity.getIntent().getStringExtra("weipParams");
        Intrinsics.checkNotNullExpressionValue(stringExtra, "mActivity.intent.getStringExtra(\"weipParams\")");
        this.weipParams = stringExtra;
        Intrinsics.checkNotNullExpressionValue(this.findView(R.id.mWebView), "mWebView");
        WebSettings webSettings = ((WebView)this.findView(R.id.mWebView)).getSettings();
        // JavaScript must stay enabled for the page to reach the "jsbind" interface added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        WebView webView = (WebView)this.findView(R.id.mWebView);
        Intrinsics.checkNotNullExpressionValue(webView, "mWebView");
        webView.setWebViewClient(new SslWebViewClient(this));
        ((WebView)this.findView(R.id.mWebView)).addJavascriptInterface(new WeiPActivity.JsInterface(this), "jsbind");
        stringExtra = this.weipParams;
        if (stringExtra == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weipParams");
            throw null;
        }

        String weipParams = stringExtra;
        String url = SdkParams.holder.getInstance().getWpeiUrl();
        // An empty URL is treated as a configuration problem: no request thread starts and the
        // user sees an alert instead.
        if (url.length() > 0) {
            LogHelper.i(this.TAG, "开始打开网页端支付：" + url);
            LogHelper.i(this.TAG, "参数：" + weipParams);
            (new Thread(new WeiPRequestRunnable(this, url, weipParams))).start();
        } else {
            showAlert("web pay url is null");
        }

        this.findView(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getActivity(WeiPActivity.this).finish();
            }
        });
    }

    /**
     * Posts the dialog through runOnUiThread, so this can be called from the request thread or
     * other background code.
     */
    public final void showAlert(String message) {
        this.mActivity.runOnUiThread(new AlertRunnable(this, message));
    }

    // Looks up a view by id, caching the result
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        // Ids are boxed to Integer keys; a lookup that returns null is stored, but since get then
        // yields null, findViewById runs again on every later call.
        if ((view = (View)this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static accessor for mActivity that throws if called before onCreate has assigned it.
     */
    public static final Activity getActivity(WeiPActivity activity) {
        Activity mActivity = activity.mActivity;
        if (mActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
            throw null;
        }

        return mActivity;
    }

    /**
     * Same as the instance showAlert but needs only a reference, and it throws if called before
     * onCreate.
     */
    public static final void showAlert(WeiPActivity activity, String message) {
        Activity mActivity = activity.mActivity;
        if (mActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
            throw null;
        }

        mActivity.runOnUiThread(new AlertRunnable(activity, message));
    }

    // Exposed to the page's JavaScript as "jsbind"
    public static final class JsInterface {
        public Activity activity;

        @JavascriptInterface
        public final void call() {
            // Runs when the page's script calls jsbind.call(); it reports success with a toast and
            // closes the hosting activity.
            Log.v("WeiPActivity", "Js To Android");
            Toast.makeText(this.activity, "Pay Success", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }

        public JsInterface(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
        }
    }
}
