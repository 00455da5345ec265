/*
 * Shows a lone spinner that back presses and outside taps cannot close; the caller must dismiss
 * it.
 */
package com.quamemex.fq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A plain progress dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
