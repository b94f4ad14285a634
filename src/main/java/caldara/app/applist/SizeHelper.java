package caldara.app.applist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

/**
 * System bar sizes from the framework's dimens, and the fullscreen switch of a screen.
 */
public class SizeHelper {

    public static int getStatusBarHeight() {
        return getAndroidDimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return getAndroidDimen("navigation_bar_height");
    }

    /**
     * Sets or clears the window's fullscreen flag; StatusBarHelper reports the state set last.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Read after the change, so the translucent state is reported together with the new
        // fullscreen state.
        int flags = window.getAttributes().flags;
        StatusBarHelper.setState(fullScreen,
                (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
    }

    /**
     * A pixel size of the "android" package, or 0 when it is unknown.
     */
    static int getAndroidDimen(String name) {
        Context context = AppContext.getContext();
        // Without an application context there are no resources to read.
        if (context == null) {
            return 0;
        }
        Resources rs = context.getResources();
        // Looked up by name at run time; a device without this dimen gives id 0, and so size 0.
        int id = rs.getIdentifier(name, "dimen", "android");
        return id > 0 ? rs.getDimensionPixelSize(id) : 0;
    }
}
