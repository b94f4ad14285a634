/*
 * Debug-level Log wrappers; log uses the fixed tag "vbsq", and logWithTag prints a null object as
 * "null".
 */
package caldara.app.applist;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "vbsq";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, Object obj) {
        Log.d(tag, String.valueOf(obj));
    }
}
