package com.quamemex.fq.video.model;

import com.quamemex.fq.video.enums.EAliVodMusicDefinition;
import com.quamemex.fq.video.enums.EAliVodVideoDefinition;

/**
 * The definitions a download asks for.
 */
public class AliVodDownloaderConfig {
    private EAliVodMusicDefinition aliVodMusicDefinition;
    private EAliVodVideoDefinition aliVodVideoDefinition;

    public EAliVodMusicDefinition getAliVodMusicDefinition() { return aliVodMusicDefinition; }

    public void setAliVodMusicDefinition(EAliVodMusicDefinition aliVodMusicDefinition) { this.aliVodMusicDefinition = aliVodMusicDefinition; }

    public EAliVodVideoDefinition getAliVodVideoDefinition() { return aliVodVideoDefinition; }

    public void setAliVodVideoDefinition(EAliVodVideoDefinition aliVodVideoDefinition) { this.aliVodVideoDefinition = aliVodVideoDefinition; }
}
