package caldara.app.applist;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the floating windows can be shown on this device.
 */
public class FloatSupportChecker {

    /**
     * The floating windows need nothing beyond the overlay permission.
     */
    public static boolean isSupported(Context context) {
        return hasOverlayPermission(context);
    }

    /**
     * Settings.canDrawOverlays on M and later; below M the manifest permission is granted at install.
     */
    public static boolean hasOverlayPermission(Context context) {
        // A null context counts as no permission.
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below M the overlay permission comes from the manifest, so there is no runtime check.
        return true;
    }
}
