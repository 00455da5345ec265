package com.quamemex.fq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.warrioren.and.R;

/**
 * The loading dialog.
 */
public class NewLoadingDialog extends Dialog {
    public NewLoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
