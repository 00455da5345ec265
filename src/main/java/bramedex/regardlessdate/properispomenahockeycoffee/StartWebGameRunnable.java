/*
 * Passes a JSON object to the page in MainActivity's WebView. The JSON is turned into UTF-8 text,
 * Base64-encoded, and given to the page's startGame function as one single-quoted string argument.
 * The callback only logs a line once the script has run.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qualevel.game.MainActivity;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.LogHelper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class StartWebGameRunnable implements Runnable {
    public final MainActivity activity;
    public final JSONObject json;

    public StartWebGameRunnable(MainActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    public final void run() {
        // The Base64 step below keeps quotes, backslashes and line breaks in the JSON text from
        // reaching the script source.
        String jsonText = this.json.toString();
        Intrinsics.checkNotNullExpressionValue(jsonText, "jsonObject.toString()");
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
        byte[] bytes = jsonText.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        // No line wrapping, because a line break inside the string literal would break the script.
        String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
        // The WebView must already exist here, because checkNotNull throws if getWebView returns
        // null.
        WebView webView = this.activity.getWebView();
        Intrinsics.checkNotNull(webView);
        // Base64 output holds only letters, digits, '+', '/' and '=', so it can never close the
        // single-quoted literal. Android requires WebView calls such as evaluateJavascript on the
        // thread that owns the view.
        webView.evaluateJavascript("javascript:startGame('" + encoded + "')", new ValueCallback() {
            // Bridges the raw ValueCallback interface to the typed method below. The value the
            // script returns is ignored.
            public void onReceiveValue(Object obj) {
                onReceiveValue((String) obj);
            }

            public final void onReceiveValue(String result) {
                LogHelper.i(StartWebGameRunnable.this.activity.getTag(), "call js start game");
            }
        });
    }
}
