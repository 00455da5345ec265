package com.quamemex.fq;

import android.content.Context;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.LoginBean;
import com.quamemex.fq.common.Config;
import com.quamemex.fq.http.RetrofitServiceManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import server.LocalServer;

/**
 * Starts the local server in-process on a free port, points the study API at it, signs in as
 * Alice; AppUtils gets this test's application (it keeps the first one it was given).
 */
final class StudyServer {
    static void start() throws Exception {
        LocalServer.start(0);
        Config.BASE_URL = LocalServer.base() + "/";
        Field instance = RetrofitServiceManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        forgetApp();
        Method init = AppUtils.class.getDeclaredMethod("initAppContext", Context.class);
        init.setAccessible(true);
        init.invoke(null, RuntimeEnvironment.getApplication());
        LoginBean login = new LoginBean();
        login.setCert("cert-alice");
        AppUtils.setLoginBean(login);
        AppUtils.setIsLogin(true);
    }

    /** Stops the server; the next test's application sets AppUtils up afresh. */
    static void stop() throws Exception {
        LocalServer.stop();
        forgetApp();
    }

    private static void forgetApp() throws Exception {
        Field app = AppUtils.class.getDeclaredField("mInstance");
        app.setAccessible(true);
        app.set(null, null);
    }
}
