package com.quamemex.fq.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The gesture-lock watcher in its smallest form: it runs while the home screen lives.
 */
public class LockService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
