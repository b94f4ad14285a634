// Stand-in for com.android.vy.SplashUI from the maker's closed ad SDK, which cannot be had: no
// splash ad is ever shown, the calls are only logged.
package com.android.vy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class SplashUI {
    private static final String TAG = "SplashUI";

    private SplashUI() {
    }

    public static void preInitGdt(Context context) {
        Log.i(TAG, "preInitGdt: no ad SDK in this build");
    }

    public static void start(Activity activity, boolean hotStart) {
        Log.i(TAG, "start: no splash ad shown over " + activity);
    }

    public static void startAsCP(Activity activity, boolean hotStart) {
        Log.i(TAG, "startAsCP: no interstitial ad shown over " + activity);
    }
}
