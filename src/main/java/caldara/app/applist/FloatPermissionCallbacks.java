package caldara.app.applist;

import android.util.Log;

/**
 * Callbacks of the overlay permission request made through FloatActivity.
 */
public class FloatPermissionCallbacks {

    /**
     * Override onGranted or onDenied; the defaults only log.
     */
    public static class Callback {
        /**
         * The app may draw overlays.
         */
        public void onGranted() {
            Log.d("FloatPermission", "overlay permission granted");
        }

        /**
         * The user left the settings page without granting the permission.
         */
        public void onDenied() {
            Log.w("FloatPermission", "overlay permission denied");
        }
    }
}
