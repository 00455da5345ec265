/*
 * Classifies the active network as none, Wi-Fi, mobile or something else.
 */
package com.quamemex.fq.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    public enum NetState {
        NET_NO, NET_WIFI, NET_MOBILE, NET_UNKNOWN
    }

    public static NetState getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network not yet connected all
        // count as NET_NO; other types, such as Ethernet, fall through to NET_UNKNOWN.
        if (info == null || !info.isConnected()) return NetState.NET_NO;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetState.NET_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return NetState.NET_MOBILE;
        return NetState.NET_UNKNOWN;
    }
}
