package com.quamemex.fq.video.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.quamemex.fq.video.enums.EAliVodSpeed;
import com.quamemex.fq.video.enums.EAliVodTimer;

/**
 * The audio player's view and controls (the Aliyun player itself is not part of this build).
 */
public class AliAudioPlayerView extends FrameLayout {
    private EAliVodSpeed speed = EAliVodSpeed.getIndex(2);
    private EAliVodTimer timer = EAliVodTimer.getIndex(5);
    private boolean loop, playing;

    public AliAudioPlayerView(Context context) {
        super(context);
    }

    public void onControlSpeed(EAliVodSpeed speed) { this.speed = speed; }

    public void onControlTimer(EAliVodTimer timer) { this.timer = timer; }

    public void onControlLoop(boolean loop) { this.loop = loop; }

    public void pause() { playing = false; }

    public boolean isPlaying() { return playing; }
}
