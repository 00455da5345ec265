package com.quamemex.fq;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.LoginBean;

/** The local server in-process (Server.up) with Alice signed in. */
final class StudyServer {
    static void start() throws Exception {
        Server.up();
        LoginBean login = new LoginBean();
        login.setCert("cert-alice");
        AppUtils.setLoginBean(login);
        AppUtils.setIsLogin(true);
    }

    static void stop() throws Exception {
        Server.down();
    }
}
