// Stand-in for the TalkingData game analytics SDK's payment events (not served): events are logged.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAVirtualCurrency {
    private TDGAVirtualCurrency() {
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.i("TalkingDataGA", "charge request " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i("TalkingDataGA", "charge success " + orderId);
    }
}
