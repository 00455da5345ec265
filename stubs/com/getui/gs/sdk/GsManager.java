// Stand-in for the Getui GS analytics SDK (not served): events are kept in memory only.
package com.getui.gs.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GsManager {
    private static final GsManager INSTANCE = new GsManager();
    public final List<String> events = new ArrayList<>();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, JSONObject attributes) {
        events.add(eventId);
    }
}
