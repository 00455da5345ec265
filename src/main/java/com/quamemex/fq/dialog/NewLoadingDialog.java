/*
 * Serves two uses: the constructor gives a non-cancellable spinner, while show(activity) ignores
 * this dialog and builds a separate AlertDialog listing the agreements. Refusing posts REFUSED at
 * once; agreeing sends a sign request and posts SUCCESS only when the server reports success and
 * the activity is not finishing.
 */
package com.quamemex.fq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.quamemex.fq.app.App;
import com.quamemex.fq.bean.AgreementByCourseIdBean;
import com.quamemex.fq.evenBus.SignEvent;
import com.quamemex.fq.http.BaseCallback;
import com.quamemex.fq.http.SingleHttp;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The loading dialog. Made by newInstance() it shows, instead, the course agreements to sign:
 * signing posts the EventBus String SignEvent.SUCCESS, refusing posts SignEvent.REFUSED.
 */
public class NewLoadingDialog extends Dialog {
    public NewLoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    private List<AgreementByCourseIdBean> agreements;

    public static NewLoadingDialog newInstance() {
        return new NewLoadingDialog(App.getInstance());
    }

    public NewLoadingDialog setAgreementByCourseIdBeanList(List<AgreementByCourseIdBean> agreements) {
        this.agreements = agreements;
        return this;
    }

    /**
     * The agreements must be set first. Titles and contents are joined with blank lines between
     * entries, and trailing whitespace is trimmed. The sign request uses the first agreement's
     * course id; a failed request only shows a toast, and the dialog stays closed with no event
     * posted.
     */
    public void show(FragmentActivity activity) {
        StringBuilder text = new StringBuilder();
        for (AgreementByCourseIdBean a : agreements) text.append(a.getTitle()).append("\n").append(a.getContent()).append("\n\n");
        new AlertDialog.Builder(activity).setTitle("课程协议").setMessage(text.toString().trim()).setCancelable(false)
                .setNegativeButton("不同意", (d, w) -> EventBus.getDefault().post(SignEvent.REFUSED))
                .setPositiveButton("同意并签署", (d, w) -> SingleHttp.getInstance().signAgreement(agreements.get(0).getCourseId(), new BaseCallback<Object>(activity) {
                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(SignEvent.SUCCESS);
                    }
                })).show();
    }
}
