// Stand-in for the Egret native runtime's player interface (not served): only the message handler type.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    /** A handler the game's script calls by name with one string message. */
    interface INativeInterface {
        void callback(String message);
    }
}
