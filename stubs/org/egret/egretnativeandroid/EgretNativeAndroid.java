// Stand-in for the Egret native runtime (not served): no engine or renderer; it keeps the settings, the game URL and the named message handlers both ways.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    /** Start-up settings, read by the engine when the game is loaded. */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    public final Config config = new Config();
    /** Handlers that the native side offers to the game, by name. */
    public final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    /** Messages the native side sent to the game, each as {name, message}, in order. */
    public final List<String[]> externalCalls = new ArrayList<>();
    public String url;
    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        this.url = url;
        Log.i("EgretNativeAndroid", "game at " + url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        externalInterfaces.put(name, handler);
    }

    /** The native side sends a message to the game; the stand-in records it. */
    public void callExternalInterface(String name, String message) {
        externalCalls.add(new String[]{name, message});
    }

    /** The game calls a handler the native side registered; false when none has that name. */
    public boolean callFromGame(String name, String message) {
        INativePlayer.INativeInterface handler = externalInterfaces.get(name);
        if (handler == null) {
            return false;
        }
        handler.callback(message);
        return true;
    }
}
