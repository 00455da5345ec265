package com.qualevel.game.sdk;

import android.app.Application;

import com.tendcloud.tenddata.TalkingDataGA;

import bramedex.tropicalhocusing.appointmentrestrainproof.identifyemploy;
import bramedex.tropicalhocusing.plugreluctant;
import bramedex.tropicalhocusing.regardlessdate;

public class LuDaShiApplication extends Application {
    public static LuDaShiApplication instance;
    public static regardlessdate sdkConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        plugreluctant.bramedex(this);
        sdkConfig = regardlessdate.properispomenahockeycoffee.properispomenahockeycoffee();
        identifyemploy.properispomenahockeycoffee(this);
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "play.google.com");
    }

    public regardlessdate getSdkConfig() {
        return sdkConfig;
    }
}
