// Stand-in for the TalkingData game-analytics SDK (not served): init records nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataGA {
    public static void init(Context context, String appId, String channel) {
    }
}
