// Stand-in for com.nil.crash.utils.CrashApp from the maker's closed SDK (com.nil), which cannot be
// had: an Application whose onCreate logs uncaught exceptions before handing them on.
package com.nil.crash.utils;

import android.app.Application;
import android.util.Log;

public class CrashApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (!(previous instanceof CrashLogger)) Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(previous));
    }

    private static final class CrashLogger implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashLogger(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e("CrashApp", "uncaught exception in thread " + t.getName(), e);
            if (previous != null) previous.uncaughtException(t, e);
        }
    }
}
