/*
 * Builds the intents for the login, main, host-page, order-detail, logistics and address screens.
 * Methods that take no context start from the application context through start. Methods given a
 * context start from that context directly. Every host-screen page goes through the two page
 * overloads: the int overload turns a page code into a title and passes it on, and the String
 * overload points CommonActivity at PageFragment with that title and text.
 */
package com.quamemex.fq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.base.CommonActivity;
import com.quamemex.fq.base.PageFragment;
import com.quamemex.fq.bean.MyOrderListBean;
import com.quamemex.fq.bean.GeTuiBean;
import com.quamemex.fq.constant.ARouterConstant;
import com.quamemex.fq.ui.home.activity.MainActivity;
import com.quamemex.fq.ui.user.activity.AddressActivity;
import com.quamemex.fq.ui.user.activity.LoginActivity;
import com.quamemex.fq.ui.user.beans.InvoiceDetailBean;

import java.io.Serializable;

/**
 * Opens the study screens from anywhere (application context, new task).
 */
public class ARouterUtils {
    public static final String KEY_GETUI_BEAN = "geTuiBean";

    public static void gotoLoginActivity(int type) {
        start(new Intent(context(), LoginActivity.class).putExtra("type", type));
    }

    public static void gotoMainActivity() {
        start(new Intent(context(), MainActivity.class));
    }

    public static void gotoMainActivity(GeTuiBean geTuiBean) {
        start(new Intent(context(), MainActivity.class).putExtra(KEY_GETUI_BEAN, geTuiBean));
    }

    /** The common host screen with a page code (ARouterConstant) and its data. */
    public static void gotoCommonActivity(Context context, int page, Serializable data) {
        // Only an InvoiceDetailBean supplies the text line, its order number; any other data, or
        // null, leaves text null.
        String invoiceNo = data instanceof InvoiceDetailBean ? ((InvoiceDetailBean) data).getOrderNo() : null;
        context.startActivity(page(context, page, invoiceNo).putExtra("data", data));
    }

    public static void gotoCommonActivity(Context context, int page) {
        context.startActivity(page(context, page, null));
    }

    /** The logistics trail of a parcel. */
    public static void gotoCommonActivity(MyOrderListBean bean) {
        // The text is the express name and number joined by a space, so "SF" and "123" give "SF
        // 123"; a null part shows as "null" through string concatenation.
        start(page(context(), "物流信息", bean.getExpressName() + " " + bean.getExpressNo()).putExtra("data", bean));
    }

    public static void gotoOrderDetailActivity(int type, String orderNo) {
        start(page(context(), "订单详情", orderNo).putExtra("type", type).putExtra("orderNo", orderNo));
    }

    /** A page code's screen (ARouterConstant): edit invoice or after-sale. */
    private static Intent page(Context context, int page, String text) {
        // Only ORDER_SERVICE gets the after-sale title; every other code gets the edit-invoice
        // title. The code itself also travels on as the "page" extra.
        return page(context, page == ARouterConstant.ORDER_SERVICE ? "售后服务" : "编辑发票", text).putExtra("page", page);
    }

    /** The host screen showing a PageFragment. */
    private static Intent page(Context context, String title, String text) {
        // The host screen reads the fragment class name from EXTRA_FRAGMENT, so every page built
        // here shows a PageFragment.
        return new Intent(context, CommonActivity.class).putExtra(CommonActivity.EXTRA_FRAGMENT, PageFragment.class.getName())
                .putExtra("title", title).putExtra("text", text);
    }

    /** The address picker; it answers requestCode with extra "addressBean". */
    public static void gotoAddressActivity(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddressActivity.class).putExtra("type", type), requestCode);
    }

    private static Context context() {
        return AppUtils.getmInstance().getContext();
    }

    private static void start(Intent intent) {
        // The new-task flag is needed because the application context is not an activity, and
        // Android rejects startActivity from a non-activity context without it.
        context().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
