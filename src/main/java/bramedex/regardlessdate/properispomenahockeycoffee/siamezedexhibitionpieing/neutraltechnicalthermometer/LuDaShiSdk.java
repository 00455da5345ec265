/*
 * Connects the game's SdkHelper to Facebook and Google sign-in, to Facebook app-event logging and
 * to TDGAProfile and TDGAVirtualCurrency tracking. A successful login by either method ends in
 * reportLogin, which sets the tracking profile and passes a uid, nickname, isAnonymous and os map
 * to listener.requestLogin. Failures go to showErrorDialog, which shows its alert on the UI
 * thread. The constructor fills eventLogger and sdkContext, the login paths fill userId and
 * profile, and productId fills productPrefix lazily. paymentListener records a purchase after
 * payment succeeds, and productId turns a price string or a productJson key into a store product
 * id.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.neutraltechnicalthermometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.warrioren.and.R;
import com.qualevel.game.sdk.LuDaShiApplication;

import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.properispomenahockeycoffee;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkHelper;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate.GoogleLoginManager;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate.LoginCallback;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate.PayCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LuDaShiSdk implements properispomenahockeycoffee {
    public SdkHelper listener;
    public Activity activity;
    /**
     * Holds whichever login succeeded last: the Graph id for Facebook, or the Firebase uid for
     * Google.
     */
    public String userId;
    public TDGAProfile profile;
    public AppEventsLogger eventLogger;
    /**
     * productId sets this lazily to the package name plus a dot, for example "a.b.".
     */
    public String productPrefix;
    /**
     * When non-null, productId checks this map of product keys to id suffixes before it falls back
     * to the price table.
     */
    public JSONObject productJson;

    // LuDaShi sdk
    public CallbackManager sdkContext;

    public LuDaShiSdk(SdkHelper listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
        // requireNonNull makes construction throw if SdkParams.holder has no instance yet, so
        // SdkParams must be ready before this constructor runs.
        this.listener.setLanguage(Objects.requireNonNull(SdkParams.holder.getInstance()).gameLanguage);

        eventLogger = AppEventsLogger.newLogger(this.activity);
        // loginWithFacebook registers its result callback on this shared CallbackManager.
        sdkContext = LuDaShiApplication.sdkConfig;

        // Must come after eventLogger is assigned. Passing null takes logEvent's branch that logs
        // only the event name.
        logEvent("my_loading", null);
    }

    /**
     * Registers the result callback before login starts, so the login launched at the end already
     * has a handler. Each call registers again on the same manager.
     */
    public final void loginWithFacebook() {
        LoginManager.getInstance().registerCallback(sdkContext, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("LuDaShiSdk", "facebook login success");
                logEvent("FB_Login", null);
                AccessToken accessToken = loginResult.getAccessToken();
                if (null != accessToken) {
                    String token = accessToken.getToken();
                    // The Graph me request runs asynchronously. Its callback stores the Graph id
                    // in userId and passes the token string, the name and "0" to reportLogin. A
                    // missing id or name throws JSONException, which is only printed, so no login
                    // is reported.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
                        try {
                            userId = object.getString("id");
                            //获取名字
                            String userName = object.getString("name");
                            reportLogin(token, userName, "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,email,gender,birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                } else {
                    showErrorDialog(LuDaShiSdk.this, "get facebook accessToken fail");
                }
            }

            @Override
            public void onCancel() {
                Log.e("LuDaShiSdk", "facebook login cancel");
                // createInstance must run before CookieSyncManager.getInstance can be used.
                // Cancelling clears all WebView cookies and reports nothing to the listener.
                CookieSyncManager.createInstance(activity);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

            @Override
            public void onError(FacebookException error) {
                // The error text follows "facebook login fail" directly, with no separator.
                showErrorDialog(LuDaShiSdk.this, new StringBuilder("facebook login fail")
                        .append(error.toString()).toString());
            }
        });

        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /**
     * Points the shared GoogleLoginManager singleton at this activity and a new callback. It then
     * either reports the current Firebase user at once or opens the Google sign-in screen.
     */
    public final void loginWithGoogle() {
        GoogleLoginManager googleLogin =
                GoogleLoginManager.getInstance();
        googleLogin.activity = activity;
        googleLogin.callback = new LoginCallback() {
            @Override
            public void onSuccess(String uid, String displayName, boolean isAnonymous) {
                Log.e("LuDaShiSdk", "google login success");
                userId = uid;
                logEvent("my_gplogin", null);

                // The boolean becomes the string "1" or "0" for the map that reportLogin builds.
                reportLogin(uid, displayName, isAnonymous ? "1" : "0");
            }

            @Override
            public void onFail(String errorMsg) {
                Log.e("LuDaShiSdk", "login fail: " + errorMsg);
                showErrorDialog(LuDaShiSdk.this, errorMsg);
            }
        };

        // 已登录则直接回调，否则发起Google登录
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // With a signed-in Firebase user there is no sign-in UI, and the callback runs
        // synchronously on the calling thread.
        if (currentUser != null) {
            googleLogin.callback.onSuccess(currentUser.getUid(), currentUser.getDisplayName(), currentUser.isAnonymous());
        } else {
            Log.e("GoogleLoginManager", "Start Google Login");
            // Asks Google sign-in for an ID token for the default_web_client_id resource and for
            // the account email.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(googleLogin.activity.getResources().getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            // The client and the FirebaseAuth instance are stored on the singleton, not on this
            // object.
            googleLogin.googleSignInClient = GoogleSignIn.getClient(googleLogin.activity, options);
            googleLogin.firebaseAuth = FirebaseAuth.getInstance();
            Intent signInIntent = googleLogin.googleSignInClient.getSignInIntent();
            // The result arrives later, with request code 0, in the activity's onActivityResult;
            // this method returns without waiting.
            googleLogin.activity.startActivityForResult(signInIntent, 0);
        }
    }

    /**
     * Static with an explicit sdk argument, so anonymous callbacks pass LuDaShiSdk.this. Posting
     * to the UI thread lets callbacks from other threads show the alert, which has one confirm
     * button that only dismisses it.
     */
    public static void showErrorDialog(final LuDaShiSdk sdk, final String message) {
        sdk.activity.runOnUiThread(() ->
                new AlertDialog.Builder(sdk.activity)
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton(R.string.confirm, DismissListener.DISMISS)
                        .create()
                        .show()
        );
    }

    /**
     * Shared last step of both logins. It builds the tracking profile and hands the account map to
     * the game; isAnonymous arrives as "1" or "0".
     */
    public final void reportLogin(String uid, String userName, String isAnonymous) {
        Log.e("LuDaShiSdk", "获取登录信息成功："+"uid:" + uid + "---" + "userName:" + userName);
        // 游戏基本账户信息统计
        profile = TDGAProfile.setProfile(uid);
        profile.setProfileName(userName);

        HashMap<String, String> result = new HashMap<>();
        result.put("uid", uid);
        result.put("nickname", userName);
        result.put("isAnonymous", isAnonymous);
        result.put("os", "Android");

        // 回调google/facebook登录信息
        listener.requestLogin(result);
    }


    /**
     * Handles payment outcomes. Success logs a purchase event and reports the charge by orderId,
     * failure shows an alert, and cancel only writes to the log.
     */
    public PayCallback paymentListener = new PayCallback() {
        @Override
        public void onSuccess(String orderId, String productId) {
            Log.e("LuDaShiSdk", "pay success");
            logEvent("fb_mobile_purchase", productId);
            TDGAVirtualCurrency.onChargeSuccess(orderId);
        }

        @Override
        public void onFail(String message) {
            showErrorDialog(LuDaShiSdk.this, "pay fail: " + message);
        }

        @Override
        public void onCancel(String message) {
            Log.e("LuDaShiSdk", "pay cancel");
        }
    };

    /**
     * Maps a product to an id made of package name, dot and suffix. A productJson entry wins;
     * otherwise the argument must equal one of the fourteen price strings, and its position picks
     * a two-digit suffix. For package a.b, "4.99" sits at index 3 and gives "a.b.04", while "5.00"
     * matches nothing and gives "".
     */
    public final String productId(String productId) {
        if (productPrefix == null) {
            productPrefix = activity.getApplication().getPackageName() + ".";
        }

        // optString returns the mapped value as text, so a numeric entry such as 7 becomes the
        // suffix "7".
        if (productJson != null && productJson.has(productId)) {
            return productPrefix + productJson.optString(productId);
        }

        // prices and ids are parallel arrays: index i in one pairs with index i in the other, so
        // both must keep the same length and order.
        String[] prices = new String[]{"0.99", "1.99", "2.99", "4.99", "9.99", "14.99", "19.99", "29.99", "49.99", "59.99", "89.99", "99.99", "199.99", "399.99"};
        String[] ids = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14"};

        ArrayList<String> priceList = new ArrayList<>(Arrays.asList(prices));
        // indexOf compares with String.equals, so "4.990" or "$4.99" does not match.
        int index = priceList.indexOf(productId);

        if (index < 0) {
            return "";
        }

        return productPrefix + ids[index];
    }

    /**
     * Logs a named Facebook app event. With productInfo, it instead logs the event with a value
     * and also logs a USD purchase.
     */
    public final void logEvent(String eventName, String productInfo) {
        if (productInfo == null) {
            // 不带参数
            eventLogger.logEvent(eventName);
            return;
        }

        try {
            // productInfo must be JSON object text. This local productJson shadows the field of
            // the same name and leaves the field unchanged; malformed JSON is caught below and
            // nothing is logged.
            JSONObject productJson = new JSONObject(productInfo);

            // 带参数
            Bundle params = new Bundle();
            params.putString("fb_currency", "USD");
            params.putString("fb_content_type", productJson.optString("goodsId"));
            params.putString("fb_description", "product");

            // A missing or non-numeric amount makes parseDouble throw NumberFormatException, which
            // reaches the caller because only JSONException is caught. For example,
            // {"goodsId":"g1","amount":"4.99"} logs value 4.99.
            double amount = Double.parseDouble(productJson.optString("amount"));
            eventLogger.logEvent(eventName, amount, params);

            // BigDecimal.valueOf uses the double's string form, so 4.99 stays exactly 4.99 in the
            // purchase, not its binary expansion.
            BigDecimal bigDecimal = BigDecimal.valueOf(amount);

            Currency currency = Currency.getInstance("USD");
            eventLogger.logPurchase(bigDecimal, currency, params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
