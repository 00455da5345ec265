package bramedex.regardlessdate.properispomenahockeycoffee;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.qualevel.game.R$id;
import com.qualevel.game.WeiPActivity;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.hardheartednessrejoice;

import java.io.IOException;

import okhttp3.appointmentrestrainproof;
import okhttp3.imitatevelvet;
import okhttp3.notgentlemanagain;
import okhttp3.shootunderlineatmospheric;
import okhttp3.simplysichpolitician;
import okhttp3.stiffenfire;

import org.json.JSONException;
import org.json.JSONObject;

import brivavik.plugreluctant.bramedex.identifyemploy;

/**
 * Each instance sends one form-encoded POST. The url and body are fixed at construction, and the
 * body goes out exactly as given, with no encoding done here.
 */
public final class stormparticular implements Runnable {
    public final WeiPActivity activity;
    public final String url;
    public final String body;

    public stormparticular(WeiPActivity activity, String url, String body) {
        this.activity = activity;
        this.url = url;
        this.body = body;
    }

    // Posts the form body to the url, then loads the returned pay url in the web view.
    public final void run() {
        shootunderlineatmospheric mediaType = shootunderlineatmospheric.neutraltechnicalthermometer_2.tropicalhocusing("application/x-www-form-urlencoded");
        identifyemploy.properispomenahockeycoffee(mediaType);
        notgentlemanagain.properispomenahockeycoffee builder = new notgentlemanagain.properispomenahockeycoffee();
        String requestUrl = this.url;
        identifyemploy.properispomenahockeycoffee((Object) requestUrl);
        builder.tropicalhocusing(requestUrl);
        simplysichpolitician requestBody = simplysichpolitician.properispomenahockeycoffee_4.properispomenahockeycoffee(mediaType, this.body);
        identifyemploy.brivavik(requestBody, "body");
        builder.properispomenahockeycoffee("POST", requestBody);
        identifyemploy.brivavik("Content-Type", "name");
        identifyemploy.brivavik("application/x-www-form-urlencoded", "value");
        // Content-Type is set as a header as well as on the body's media type, so both carry the
        // same value.
        builder.bramedex_4.properispomenahockeycoffee("Content-Type", "application/x-www-form-urlencoded");
        notgentlemanagain request = builder.properispomenahockeycoffee();
        // Each run builds its own client from default settings, so no client configuration is
        // shared with other requests.
        stiffenfire defaultClient = new stiffenfire(new stiffenfire.properispomenahockeycoffee());
        stiffenfire.properispomenahockeycoffee clientBuilder = new stiffenfire.properispomenahockeycoffee(defaultClient);
        stiffenfire client = new stiffenfire(clientBuilder);
        identifyemploy.brivavik(request, "request");
        new okhttp3.filterbowsticky.neutraltechnicalthermometer.kutuscommerce(client, request, false).properispomenahockeycoffee(new okhttp3.regardlessdate() {
            @Override
            public void properispomenahockeycoffee(okhttp3.kutuscommerce call, IOException e) {
                identifyemploy.bramedex(call, "call");
                identifyemploy.bramedex(e, "e");
                // Views may only be touched on the UI thread, so every view change and message
                // from these callbacks is posted with runOnUiThread.
                WeiPActivity.properispomenahockeycoffee(stormparticular.this.activity).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        RelativeLayout loadingLayout = (RelativeLayout) stormparticular.this.activity.properispomenahockeycoffee(R$id.loadingRel);
                        identifyemploy.tropicalhocusing(loadingLayout, "loadingRel");
                        // 8 is View.GONE, so the loading overlay is removed even when the request
                        // fails.
                        loadingLayout.setVisibility(8);
                        WeiPActivity.properispomenahockeycoffee(stormparticular.this.activity, "web pay url open fail: net error");
                    }
                });
            }

            @Override
            public void properispomenahockeycoffee(okhttp3.kutuscommerce call, appointmentrestrainproof response) throws IOException {
                identifyemploy.bramedex(call, "call");
                identifyemploy.bramedex(response, "response");
                WeiPActivity.properispomenahockeycoffee(stormparticular.this.activity).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        RelativeLayout loadingLayout = (RelativeLayout) stormparticular.this.activity.properispomenahockeycoffee(R$id.loadingRel);
                        identifyemploy.tropicalhocusing(loadingLayout, "loadingRel");
                        loadingLayout.setVisibility(8);
                    }
                });
                // The overlay is already hidden before parsing starts, so it stays hidden whatever
                // the body holds. Only JSONException is caught: a non-JSON body prints a stack
                // trace and shows no message, and an IOException from reading the body leaves this
                // method.
                try {
                    imitatevelvet responseBody = response.neutraltechnicalthermometer;
                    identifyemploy.properispomenahockeycoffee(responseBody);
                    String responseText = responseBody.tamerscarry();
                    JSONObject json = new JSONObject(responseText);
                    hardheartednessrejoice.tropicalhocusing.tropicalhocusing(stormparticular.this.activity.properispomenahockeycoffee_4,
                            "\u83b7\u53d6\u7f51\u9875\u7aef\u652f\u4ed8\u94fe\u63a5\u8fd4\u56de\uff1a" + json);
                    // optInt yields 0 when "code" is missing or not numeric, so such a reply takes
                    // the success branch.
                    int code = json.optInt("code");
                    if (code == 0) {
                        WeiPActivity.properispomenahockeycoffee(stormparticular.this.activity).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                String payUrl = json.optString("url");
                                identifyemploy.tropicalhocusing(payUrl, "url");
                                // Prefix a scheme when the returned url has none
                                if (!brivavik.siblingordinarytelephone.neutraltechnicalthermometer.tropicalhocusing(payUrl, "http", false, 2)) {
                                    payUrl = bramedex.properispomenahockeycoffee.properispomenahockeycoffee.properispomenahockeycoffee.properispomenahockeycoffee.bramedex("http://", payUrl);
                                }
                                hardheartednessrejoice.tropicalhocusing.tropicalhocusing(stormparticular.this.activity.properispomenahockeycoffee_4,
                                        "\u7f51\u9875\u652f\u4ed8\u5730\u5740: " + payUrl);
                                ((WebView) stormparticular.this.activity.properispomenahockeycoffee(R$id.mWebView)).loadUrl(payUrl);
                            }
                        });
                    } else {
                        WeiPActivity.properispomenahockeycoffee(stormparticular.this.activity).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // The message carries the server code. For example, code 3 gives
                                // "web pay url open fail: 3".
                                WeiPActivity.properispomenahockeycoffee(stormparticular.this.activity,
                                        bramedex.properispomenahockeycoffee.properispomenahockeycoffee.properispomenahockeycoffee.properispomenahockeycoffee.properispomenahockeycoffee("web pay url open fail: ")
                                                .append(code).toString());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
