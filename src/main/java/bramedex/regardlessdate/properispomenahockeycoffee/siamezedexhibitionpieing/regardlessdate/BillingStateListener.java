/*
 * Handles the result of the billing connection opened by PayManager.pay. An OK setup moves on to
 * the product query. Any other code, or a dropped connection, closes the progress dialog and
 * reports failure to the manager's pay callback.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;


public class BillingStateListener implements BillingClientStateListener {
    public BillingStateListener(PayManager payManager) {
        this.payManager=payManager;
    }

    public final PayManager payManager;

    @Override
    public void onBillingServiceDisconnected() {
        payManager.dismissProgressDialog();
        payManager.callback.onFail("onBillingServiceDisconnected");
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                // querySkuDetails reads order and billingClient, and pay sets both before it
                // connects.
                payManager.querySkuDetails();
                break;
            default:
                payManager.dismissProgressDialog();
                payManager.callback.onFail(billingResult.getDebugMessage());
        }
    }
}
