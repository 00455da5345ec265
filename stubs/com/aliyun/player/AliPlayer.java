// Stand-in for the Aliyun video player (a device that is not rebuilt): plays nothing, reports prepared, first frame and the position each second.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.source.UrlSource;

public class AliPlayer {
    public interface Listener {
        void onPrepared();

        void onFirstFrame();

        /** The play position in milliseconds, each second while playing. */
        void onPosition(long positionMs);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private UrlSource source;
    private boolean loop;
    private boolean playing;
    private long position;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position += 1000;
            listener.onPosition(position);
            handler.postDelayed(this, 1000);
        }
    };

    public AliPlayer(Listener listener) {
        this.listener = listener;
    }

    /** A new source is prepared and played like the first. */
    public void setDataSource(UrlSource source) {
        stop();
        this.source = source;
        position = 0;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void prepare() {
        handler.post(listener::onPrepared);
    }

    public void start() {
        if (playing) return;
        playing = true;
        handler.post(listener::onFirstFrame);
        handler.postDelayed(tick, 1000);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }
}
