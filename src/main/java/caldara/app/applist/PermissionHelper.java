package caldara.app.applist;

import android.util.Log;

import java.util.List;

/**
 * Callbacks of a permission request made through the permission transfer screen.
 */
public class PermissionHelper {

    public abstract static class PermissionCallback {
        /**
         * All asked permissions are held.
         */
        public abstract void onGranted(List<String> permissions);

        /**
         * The user refused at least one of the asked permissions.
         */
        public void onDenied(List<String> permissions) {
            // Only logs by default. Subclasses override this to react, while onGranted is the one
            // callback they must supply.
            Log.w("PermissionHelper", "denied: " + permissions);
        }
    }
}
