package com.quamemex.fq.video;

import com.quamemex.fq.utils.SPUtils;

/**
 * The user's video settings.
 */
public class VideoUtils {
    private static final VideoUtils INSTANCE = new VideoUtils();

    public static VideoUtils getInstance() {
        return INSTANCE;
    }

    /** The key of the definition chosen for audio downloads (EAliVodMusicDefinition). */
    public String getDownEAliVodMusicDefinition() {
        return SPUtils.getString("downMusicDefinition");
    }

    /** The key of the definition chosen for video downloads (EAliVodVideoDefinition). */
    public String getDownEAliVodVideoDefinition() {
        return SPUtils.getString("downVideoDefinition");
    }
}
