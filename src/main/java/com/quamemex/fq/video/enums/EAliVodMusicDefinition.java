package com.quamemex.fq.video.enums;

/**
 * Music definitions for downloads, by their key (FD lowest to HD highest).
 */
public enum EAliVodMusicDefinition {
    FD, LD, SD, HD;

    /** The definition with that key; LD for an unknown key. */
    public static EAliVodMusicDefinition getDefinition(String key) {
        for (EAliVodMusicDefinition d : values()) {
            if (d.name().equals(key)) return d;
        }
        return LD;
    }
}
