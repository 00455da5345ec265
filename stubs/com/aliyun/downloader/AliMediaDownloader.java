// Stand-in for the Aliyun VOD downloader: fetches a VidSts's video from the VOD endpoint (the local server) into a file.
package com.aliyun.downloader;

import com.aliyun.player.source.VidSts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AliMediaDownloader {
    /** The VOD service's file address; a setting that points at this machine. */
    public static String endpoint = "http://127.0.0.1:8765/api/download/file";

    public interface Listener {
        void onCompletion(String filePath);

        void onError(String message);
    }

    private final File file;
    private final Listener listener;
    private volatile boolean stopped;

    public AliMediaDownloader(File saveDir, String vid, Listener listener) {
        this.file = new File(saveDir, vid + ".mp4");
        this.listener = listener;
    }

    /** Downloads on its own thread; a stop() before the end reports nothing. */
    public void start(VidSts sts) {
        stopped = false;
        new Thread(() -> {
            try {
                fetch(sts);
                if (!stopped) listener.onCompletion(file.getAbsolutePath());
            } catch (IOException e) {
                if (!stopped) listener.onError(String.valueOf(e));
            }
        }, "AliMediaDownloader").start();
    }

    private void fetch(VidSts sts) throws IOException {
        URL url = new URL(endpoint + "?vid=" + URLEncoder.encode(sts.getVid(), "UTF-8")
                + "&token=" + URLEncoder.encode(String.valueOf(sts.getSecurityToken()), "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
        file.getParentFile().mkdirs();
        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; !stopped && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    public void stop() {
        stopped = true;
    }

    public void deleteFile() {
        stop();
        file.delete();
    }

    public void release() {
        stop();
    }
}
