package com.quamemex.fq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.utils.NetUtils;

/**
 * Tells its listener the network state on each connectivity change.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private OnNetworkConnectChangedListener listener;

    public void setOnNetworkConnectChangedListener(OnNetworkConnectChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            NetUtils.NetState state = NetUtils.getNetState(context);
            listener.OnNetworkConnectChanged(state != NetUtils.NetState.NET_NO, state);
        }
    }

    /**
     * Receives the connected flag together with the NetUtils state on each change.
     */
    public interface OnNetworkConnectChangedListener {

        void OnNetworkConnectChanged(boolean connected, NetUtils.NetState netWorkState);
    }
}
