/*
 * Registers an ActivityLifecycleLogger at process start so it receives callbacks for every
 * activity created afterwards.
 */
package com.qualevel.game;

import bramedex.regardlessdate.properispomenahockeycoffee.ActivityLifecycleLogger;

public final class Application extends android.app.Application {

  @Override
  public void onCreate() {
    super.onCreate();
    registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
  }
}
