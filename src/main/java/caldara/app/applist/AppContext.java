package caldara.app.applist;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application context for code that is not handed one.
 */
public class AppContext {
    public static Context getContext() {
        // The application context outlives every screen, so keeping it holds no activity alive.
        return Utils.getApp();
    }
}
