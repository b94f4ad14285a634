package com.yhao.floatwindow.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import caldara.app.applist.FloatWindowHelper;

/**
 * Keeps the floating windows alive: every start shows the ball when it is allowed and no
 * floating window is showing. Started, never bound.
 */
public class FloatService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FloatWindowHelper.showFloatBallIfAllowed();
        // STICKY asks the system to restart the service after it is killed. The restart calls this
        // again, possibly with a null intent, which is not read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
