package com.quamemex.fq;

import com.aliyun.downloader.AliMediaDownloader;
import com.quamemex.fq.common.Config;
import com.quamemex.fq.http.RetrofitServiceManager;

import java.lang.reflect.Field;

import server.LocalServer;

/** Starts the local server once on a free port and points the app's settings at it. */
final class Server {
    private static boolean up;

    static synchronized void up() throws Exception {
        if (up) return;
        LocalServer.start(0);
        Config.BASE_URL = LocalServer.base() + "/";
        AliMediaDownloader.endpoint = LocalServer.base() + "/api/download/file";
        Field instance = RetrofitServiceManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        up = true;
    }
}
