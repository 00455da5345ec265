/*
 * Talks to the invoice API for one screen: it fetches an invoice's details and sends an address
 * change. Each request runs on the IO scheduler, answers on the main thread and hands its
 * disposable to the base presenter's addDisposable. Results go to the attached InvoiceDetailView
 * through mView.
 */
package com.quamemex.fq.ui.user.presenter;

import com.quamemex.fq.base.BasePresenter;
import com.quamemex.fq.http.ApiService;
import com.quamemex.fq.http.RetrofitServiceManager;
import com.quamemex.fq.ui.user.view.InvoiceDetailView;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one invoice and changes its delivery address.
 */
public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {

    private ApiService api() {
        // A new service object is requested from RetrofitServiceManager for each call.
        return RetrofitServiceManager.getInstance().create(ApiService.class);
    }

    /** Loading view while it runs; the detail, or the error view (tap to retry). */
    public void getInvoiceDetail(String invoiceNo) {
        // Called before subscribing, so the loading view appears before any reply can arrive.
        mView.showLoading("");
        addDisposable(api().getInvoiceDetail(invoiceNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.hideLoading();
                    // A success flag without data counts as an error, so onInvoiceDetailSuccess
                    // never gets null.
                    if (response.isSuccess() && response.getData() != null) {
                        mView.onInvoiceDetailSuccess(response.getData());
                    } else {
                        mView.showError("");
                    }
                }, e -> mView.showError("")));
    }

    /** params: invoiceNo, locationId. Only a failure is reported. */
    public void updateInvoiceAddress(Map<String, String> params) {
        addDisposable(api().updateInvoiceAddress(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success calls nothing on the view. A refusal passes the server's message,
                    // and a transport error passes "network error".
                    if (!response.isSuccess()) {
                        mView.showFailed(response.getMsg());
                    }
                }, e -> mView.showFailed("网络错误")));
    }
}
