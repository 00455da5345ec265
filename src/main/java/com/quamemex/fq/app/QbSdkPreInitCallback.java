/*
 * Receives progress callbacks while the Tencent X5 browser kernel initialises.
 */
package com.quamemex.fq.app;

import com.quamemex.fq.utils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

class QbSdkPreInitCallback implements QbSdk.PreInitCallback {
    final App app;

    QbSdkPreInitCallback(App app) {
        this.app = app;
    }

    public void onViewInitFinished(boolean finished) {
        // Logs whether view initialisation finished.
        LogUtils.d("app", " onViewInitFinished is " + finished);
    }

    /**
     * Left empty, so finishing core initialisation triggers no action.
     */
    public void onCoreInitFinished() {
    }
}
