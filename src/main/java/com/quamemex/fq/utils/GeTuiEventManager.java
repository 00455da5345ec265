/*
 * Sends an analytics event to the GeTui GsManager with a single key-value attribute.
 */
package com.quamemex.fq.utils;

import com.getui.gs.sdk.GsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics events with one attribute.
 */
public class GeTuiEventManager {
    public static void gsManagerEnentAttribute(String event, String key, String value) {
        JSONObject attributes = new JSONObject();
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            // If the put fails, the event is still sent, with an empty attribute object.
            LogUtils.e(String.valueOf(e));
        }
        GsManager.getInstance().onEvent(event, attributes);
    }
}
