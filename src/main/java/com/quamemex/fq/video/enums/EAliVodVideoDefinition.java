package com.quamemex.fq.video.enums;

/**
 * Video definitions for downloads, by their key (FD lowest to HD highest).
 */
public enum EAliVodVideoDefinition {
    FD, LD, SD, HD;

    /** The definition with that key; LD for an unknown key. */
    public static EAliVodVideoDefinition getDefinition(String key) {
        for (EAliVodVideoDefinition d : values()) {
            if (d.name().equals(key)) return d;
        }
        return LD;
    }
}
