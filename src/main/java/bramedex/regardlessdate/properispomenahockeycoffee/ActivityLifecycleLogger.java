/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so once
 * registered with an Application it receives each activity's create, start, resume, pause,
 * save-state, stop and destroy events and does nothing with them.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }
}
