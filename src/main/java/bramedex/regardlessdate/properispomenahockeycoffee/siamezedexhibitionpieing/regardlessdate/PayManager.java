/*
 * Runs an in-app purchase through the Play Billing library and checks it with a server before
 * reporting success. pay stores the order and callback, shows a loading dialog and opens a billing
 * connection. BillingStateListener then calls querySkuDetails, which launches the purchase screen.
 * purchasesUpdatedListener posts each new purchase token to the ticket-check URL. On an accepted
 * reply, PayRequestCallback calls sendOrderToServer and consumePurchase. The activity, order,
 * callback, billing client and current purchase live in fields that all these steps share, so each
 * new payment overwrites the previous one's state.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.warrioren.and.R;

import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.identifyemploy.LoadingDialog;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    /**
     * A single shared manager. It keeps the Activity from the first getInstance call until pay
     * replaces it.
     */
    public static PayManager instance;
    public Activity activity;
    public BillingClient billingClient;
    public PayCallback callback;
    public LoadingDialog progressDialog;
    public PayOrder order;
    /**
     * Order id of the last purchase posted for verification. purchasesUpdatedListener skips any
     * purchase whose id matches it, so an order delivered twice is checked once.
     */
    public String lastOrderId="";
    /**
     * The purchase being verified. PayRequestCallback consumes it after the server accepts.
     */
    public Purchase purchase;
    /**
     * Double-checked lazy creation. Later calls ignore their activity argument and return the
     * first instance.
     */
    public static PayManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager(activity);
                }
            }
        }
        return instance;
    }
    /**
     * Configures the process-wide OkGo client that the ticket check uses. It sets 60-second read,
     * write and connect timeouts (60*1000 ms), up to 3 retries and a JSON content-type header on
     * every request. Its cache never expires and is read only when a request fails.
     */
    public PayManager(Activity activity) {
        this.activity = activity;
        HttpHeaders headerMaps = new HttpHeaders();
        headerMaps.put("Content-Type", "application/json");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60*1000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60*1000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60*1000L, TimeUnit.MILLISECONDS);
        // global HTTP client setup
        OkGo httpClient = OkGo.getInstance();
        httpClient.init(activity.getApplication());
        OkHttpClient okHttpClient = builder.build();
        httpClient.setOkHttpClient(okHttpClient);
        httpClient.setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        httpClient.setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE);
        httpClient.setRetryCount(3);
        httpClient.addCommonHeaders(headerMaps);
    }
    /**
     * Builds the dialog on first use, or after dismissProgressDialog cleared it. It shows the
     * dialog only when it isn't already visible, so repeated calls still show one dialog. Callers
     * wrap it in runOnUiThread because a dialog must be shown on the UI thread.
     */
    public void showProgressDialog(){
        if (progressDialog==null){
            progressDialog=new LoadingDialog(activity);
        }
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    /**
     * Builds a new BillingClient on every call, with purchasesUpdatedListener receiving purchase
     * results and pending purchases enabled. The flow then continues asynchronously in
     * BillingStateListener.
     */
    public void pay(Activity activity, PayOrder order, PayCallback callback){
        this.activity = activity;
        this.order=order;
        this.callback = callback;
        this.activity.runOnUiThread(this::showProgressDialog);
        Log.e("GooglePayManager","Start Pay");
        billingClient = BillingClient.newBuilder(this.activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // A client that has not connected yet is not ready, so startConnection runs and its
        // listener drives the next step.
        if (!billingClient.isReady()){
            billingClient.startConnection(new BillingStateListener(this));
        }
    }

    /**
     * The response code picks the path. OK verifies new purchases with the server. USER_CANCELED
     * reports a cancel. ITEM_ALREADY_OWNED consumes owned items. Any other code reports failure,
     * with the debug message and the code appended.
     */
    public PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    Log.e("GooglePayManager","onPurchasesUpdated: 支付成功");
                    if (purchases!=null){
                        for (Purchase purchase : purchases) {
                            // Example: with lastOrderId "A1", a second update for A1 is ignored,
                            // while B2 is posted and becomes lastOrderId.
                            if (!lastOrderId.equals(purchase.getOrderId())){
                                Log.e("GooglePayManager","开始验证google票据: "+purchase.getOriginalJson());
                                PayManager.this.purchase=purchase;
                                lastOrderId= purchase.getOrderId();
                                ///开始验证google票据 checkGoogleTicketUrl
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("cpOrderId", order.cpOrderId);
                                    params.put("paymoney", order.amount);
                                    params.put("roleId", order.roleId);
                                    params.put("packageName", activity.getApplication().getPackageName());
                                    params.put("productId", order.goodsId);
                                    params.put("purchaseToken", purchase.getPurchaseToken());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e("GooglePayManager", "params: "+params);
                                // The URL comes from the shared SdkParams instance. requireNonNull
                                // throws if that instance is null.
                                String url= Objects.requireNonNull(SdkParams.holder.getInstance()).checkGoogleTicketUrl;
                                Log.e("GooglePayManager", "checkGoogleTicketUrl： " + url);
                                PostRequest<String> request = OkGo.<String>post(url);
                                request.tag(activity);
                                request.upJson(params.toString());
                                // The dialog is shown again because querySkuDetails dismissed it
                                // before the purchase screen opened.
                                activity.runOnUiThread(()->{
                                    showProgressDialog();
                                });
                                request.execute(new PayRequestCallback(PayManager.this));
                            }
                        }
                    }
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    Log.e("GooglePayManager","onPurchasesUpdated: 支付取消");
                    callback.onCancel(activity.getString(R.string.pay_cancel));
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    Log.e("GooglePayManager","onPurchasesUpdated: 上次购买的商品未消耗");
                    // Consumes every owned in-app purchase so the product can be bought again. No
                    // callback method runs on this path.
                    Purchase.PurchasesResult PurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (PurchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : Objects.requireNonNull(PurchasesResult.getPurchasesList())) {
                            consumePurchase(purchase);
                        }
                    }
                    break;
                default:
                    Log.e("GooglePayManager", "支付失败："+billingResult.getDebugMessage()+"-> "+billingResult.getResponseCode());
                    callback.onFail(billingResult.getDebugMessage()+billingResult.getResponseCode());
            }
        }
    };


    /**
     * Queries details for the one product in order.goodsId. The result handler first closes the
     * dialog. If the code is OK and at least one detail comes back, it launches the purchase
     * screen on the UI thread for each detail; otherwise it reports the query-failure text. It
     * needs pay to have set order and billingClient, and the connection to be ready.
     */
    public final void querySkuDetails() {
        Log.e("GooglePayManager","查询商品信息: "+order.goodsId);
        ArrayList<String> skuList = new ArrayList<> ();
        skuList.add(order.goodsId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult,skuDetailsList) -> {
                    dismissProgressDialog();
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList!=null && skuDetailsList.size()>0) {
                        Log.e("GooglePayManager", "拉起支付");
                        activity.runOnUiThread(()->{
                            for (SkuDetails skuDetails:skuDetailsList) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                billingClient.launchBillingFlow(activity, flowParams);
                            }
                        });
                    }else {
                        callback.onFail(activity.getResources().getString(R.string.query_goods_fail));
                    }
                });
    }

    /**
     * Consuming lets the same product be bought again. On success the connection ends and
     * billingClient becomes null, so the next pay() builds a new one. On failure a log is written
     * and the dialog closes.
     */
    public final void consumePurchase(Purchase purchase) {
        Log.e("GooglePayManager", "消耗商品");
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.consumeAsync(consumeParams, (billingResult1, s) -> {
            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK){
                Log.e("GooglePayManager", "商品消耗成功");
                if (billingClient!=null && billingClient.isReady()){
                    Log.e("GooglePayManager", "断开连接");
                    billingClient.endConnection();
                    billingClient=null;
                    dismissProgressDialog();
                }
            }else {
                Log.e("GooglePayManager", "商品消耗失败: "+billingResult1.getResponseCode());
                dismissProgressDialog();
            }
        });
    }
    /**
     * Posts to the UI thread so billing and network callbacks can call it. Clearing the field
     * makes the next showProgressDialog build a new dialog.
     */
    public final void dismissProgressDialog(){
        activity.runOnUiThread(()->{
            if (progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog=null;
            }
        });
    }

    /**
     * Makes no request. It builds the order JSON and passes it, with the order id, to the pay
     * callback's onSuccess. For example, amount "6" and goodsId "g1" yield JSON containing
     * "amount":"6" and "goodsId":"g1". The order id goes under the key "oderId".
     */
    public final void sendOrderToServer() {
        JSONObject params = new JSONObject();
        try {
            params.put("oderId", order.cpOrderId);
            params.put("amount", order.amount);
            params.put("roleId", order.roleId);
            params.put("serverName", order.serverName);
            params.put("goodsId", order.goodsId);
            params.put("packageName", activity.getApplication().getPackageName());
            callback.onSuccess(order.cpOrderId,params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
