package com.quamemex.fq;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.LoginBean;
import com.quamemex.fq.common.Config;
import com.quamemex.fq.http.RetrofitServiceManager;

import java.lang.reflect.Field;

import server.LocalServer;

/** Starts the local server in-process on a free port, points the study API at it, signs in as Alice. */
final class StudyServer {
    private static final String BASE_URL = Config.BASE_URL;

    static void start() throws Exception {
        LocalServer.start(0);
        useApi(LocalServer.base() + "/");
        LoginBean login = new LoginBean();
        login.setCert("cert-alice");
        AppUtils.setLoginBean(login);
        AppUtils.setIsLogin(true);
    }

    /** Stops the server and puts the API address back. */
    static void stop() throws Exception {
        LocalServer.stop();
        useApi(BASE_URL);
    }

    private static void useApi(String baseUrl) throws Exception {
        Config.BASE_URL = baseUrl;
        Field instance = RetrofitServiceManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
