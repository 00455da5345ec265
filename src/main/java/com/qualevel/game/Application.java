package com.qualevel.game;

import bramedex.regardlessdate.properispomenahockeycoffee.properispomenahockeycoffee;

public final class Application extends android.app.Application {

  @Override
  public void onCreate() {
    super.onCreate();
    registerActivityLifecycleCallbacks(new properispomenahockeycoffee());
  }
}
