// Stand-in for the Getui GS analytics SDK (not served): onEvent only logs the event.
package com.getui.gs.sdk;

import android.util.Log;

import org.json.JSONObject;

public class GsManager {
    private static final GsManager INSTANCE = new GsManager();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, JSONObject properties) {
        Log.i("GsManager", "event " + eventId + (properties == null ? "" : " " + properties));
    }
}
