// Stand-in for the TalkingData game analytics SDK (not served): no analytics service; start-up is logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TalkingDataGA {
    private TalkingDataGA() {
    }

    public static void init(Context context, String appId, String channelId) {
        Log.i("TalkingDataGA", "init app " + appId + " channel " + channelId);
    }
}
