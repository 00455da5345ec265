/*
 * Callback contract that a screen implements to receive a loaded invoice detail bean.
 */
package com.quamemex.fq.ui.user.view;

import com.quamemex.fq.base.IBaseView;
import com.quamemex.fq.ui.user.beans.InvoiceDetailBean;

public interface InvoiceDetailView extends IBaseView {
    void onInvoiceDetailSuccess(InvoiceDetailBean invoiceDetailBean);
}
