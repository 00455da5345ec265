/*
 * Application that keeps itself in the static instance and sets up the Facebook SDK, a shared
 * CallbackManager and TalkingData analytics at process start. getSdkConfig returns that static
 * CallbackManager, which stays null until onCreate runs.
 */
package com.qualevel.game.sdk;

import android.app.Application;

import com.tendcloud.tenddata.TalkingDataGA;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class LuDaShiApplication extends Application {
    public static LuDaShiApplication instance;
    public static CallbackManager sdkConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(this);
        sdkConfig = CallbackManager.Factory.create();
        AppEventsLogger.activateApp(this);
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "play.google.com");
    }

    public CallbackManager getSdkConfig() {
        return sdkConfig;
    }
}
