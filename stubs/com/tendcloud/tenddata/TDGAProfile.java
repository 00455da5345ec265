// Stand-in for the TalkingData game analytics SDK's player profile (not served): keeps and logs the values.
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * This stub only keeps and logs the values. The TalkingData SDK reports them to its analytics
 * service.
 */
public final class TDGAProfile {
    public final String profileId;
    public String profileName;
    public int level;
    public String gameServer;

    private TDGAProfile(String profileId) {
        this.profileId = profileId;
    }

    public static TDGAProfile setProfile(String profileId) {
        Log.i("TalkingDataGA", "profile " + profileId);
        return new TDGAProfile(profileId);
    }

    public void setProfileName(String name) {
        profileName = name;
        Log.i("TalkingDataGA", "profile " + profileId + " name " + name);
    }

    public void setLevel(int level) {
        this.level = level;
        Log.i("TalkingDataGA", "profile " + profileId + " level " + level);
    }

    public void setGameServer(String server) {
        gameServer = server;
        Log.i("TalkingDataGA", "profile " + profileId + " server " + server);
    }
}
