// Stand-in for com.nil.vvv.utils.AdSwitchUtils from the maker's closed SDK (com.nil), which cannot
// be had: every remote ad/feature switch is off and no remote values are set; reports are logged.
package com.nil.vvv.utils;

import android.content.Context;
import android.util.Log;

public final class AdSwitchUtils {
    private static final String TAG = "AdSwitchUtils";

    public enum Sws {
        C6, C10, C11, O8, Ys2;
        public boolean flag = false;
    }

    public enum Vs {
        kf_qq;
        public String value = "";
    }

    private AdSwitchUtils() {
    }

    public static void reportEvent(Context context, String event, String value) {
        Log.i(TAG, "event " + event + ": " + value);
    }

    public static void reportInfo(Context context, String info) {
        Log.i(TAG, "info: " + info);
    }
}
