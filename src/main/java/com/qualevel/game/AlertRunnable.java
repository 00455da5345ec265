/*
 * Shows a non-cancelable dialog titled "Alert" with the given message and a confirm button that
 * only dismisses it. It must run on the UI thread, which is why WeiPActivity posts it through
 * runOnUiThread.
 */
package com.qualevel.game;

import androidx.appcompat.app.AlertDialog;

import com.warrioren.and.R;

public final class AlertRunnable implements Runnable {
    public final WeiPActivity activity;
    public final String message;

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WeiPActivity.getActivity(this.activity));
        builder.setTitle("Alert");
        builder.setMessage(this.message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.confirm, DismissClickListener.INSTANCE);
        builder.show();
    }

    public AlertRunnable(WeiPActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
}
