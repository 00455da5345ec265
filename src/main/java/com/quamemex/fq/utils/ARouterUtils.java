package com.quamemex.fq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.base.CommonActivity;
import com.quamemex.fq.bean.MyOrderListBean;
import com.quamemex.fq.bean.GeTuiBean;
import com.quamemex.fq.ui.home.activity.MainActivity;
import com.quamemex.fq.ui.user.activity.AddressActivity;
import com.quamemex.fq.ui.user.activity.LoginActivity;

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
        context.startActivity(new Intent(context, CommonActivity.class).putExtra("page", page).putExtra("data", data));
    }

    public static void gotoCommonActivity(Context context, int page) {
        context.startActivity(new Intent(context, CommonActivity.class).putExtra("page", page));
    }

    /** The logistics trail of a parcel. */
    public static void gotoCommonActivity(MyOrderListBean bean) {
        start(new Intent(context(), CommonActivity.class).putExtra("data", bean));
    }

    public static void gotoOrderDetailActivity(int type, String orderNo) {
        start(new Intent(context(), CommonActivity.class).putExtra("type", type).putExtra("orderNo", orderNo));
    }

    /** The address picker; it answers requestCode with extra "addressBean". */
    public static void gotoAddressActivity(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddressActivity.class).putExtra("type", type), requestCode);
    }

    private static Context context() {
        return AppUtils.getmInstance().getContext();
    }

    private static void start(Intent intent) {
        context().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
