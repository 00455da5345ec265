package com.quamemex.fq.utils;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.GeTuiBean;
import com.quamemex.fq.ui.home.activity.MainActivity;
import com.quamemex.fq.ui.user.activity.LoginActivity;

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

    private static Context context() {
        return AppUtils.getmInstance().getContext();
    }

    private static void start(Intent intent) {
        context().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
