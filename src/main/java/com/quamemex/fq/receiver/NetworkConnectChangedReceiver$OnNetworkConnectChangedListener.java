package com.quamemex.fq.receiver;

import com.quamemex.fq.utils.NetUtils;

/**
 * Receives the connected flag together with the NetUtils state on each change.
 */
interface OnNetworkConnectChangedListener {

    void OnNetworkConnectChanged(boolean connected, NetUtils.NetState netWorkState);
}
