package com.quamemex.fq;

import android.content.Context;

import com.aliyun.downloader.AliMediaDownloader;
import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.common.Config;
import com.quamemex.fq.http.RetrofitServiceManager;

import java.lang.reflect.Field;

import server.LocalServer;

/**
 * Starts the local server on a free port and points the app's settings at it; down() puts the
 * settings back and clears the stored preferences, so later tests start clean.
 */
final class Server {
    static void up() throws Exception {
        LocalServer.start(0);
        point(LocalServer.base());
    }

    static void down() throws Exception {
        LocalServer.stop();
        point("http://127.0.0.1:" + LocalServer.DEFAULT_PORT);
        AppUtils.getmInstance().getContext().getSharedPreferences("fq_config", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static void point(String base) throws Exception {
        Config.BASE_URL = base + "/";
        AliMediaDownloader.endpoint = base + "/api/download/file";
        Field instance = RetrofitServiceManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
