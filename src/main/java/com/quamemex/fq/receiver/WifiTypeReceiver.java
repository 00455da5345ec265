package com.quamemex.fq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.utils.LogUtils;

/**
 * Action com.hj.jinkao.fx_project.wifi_type; nothing in the app sends it, so it only logs.
 */
public class WifiTypeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("wifi_type " + intent.getAction());
    }
}
