package com.quamemex.fq.utils;

import com.quamemex.fq.video.view.AliAudioPlayerView;

/**
 * Owns the audio player view while audio plays; there is none until an audio page makes one.
 */
public class AudioPlayerUtils {
    private static final AudioPlayerUtils INSTANCE = new AudioPlayerUtils();
    private AliAudioPlayerView aliVodPlayerView;

    public static AudioPlayerUtils getInstance() {
        return INSTANCE;
    }

    public AliAudioPlayerView getAliVodPlayerView() {
        return aliVodPlayerView;
    }

    public boolean audioIsPlaying() {
        return aliVodPlayerView != null && aliVodPlayerView.isPlaying();
    }

    public void onDestroy() {
        if (aliVodPlayerView != null) {
            aliVodPlayerView.pause();
            aliVodPlayerView = null;
        }
    }
}
