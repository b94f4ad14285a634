/*
 * Reports each return of the app to the foreground by counting started activities across the whole
 * application. init registers one instance for lifecycle callbacks. onActivityStopped marks the
 * app as backgrounded when the count drops to zero, and the next start from zero calls the
 * listener. The first launch does not notify, because no stop has happened yet.
 */
package caldara.app.applist;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes back to the foreground, i.e. an activity starts after all were stopped.
 */
public class ForegroundHelper implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private ForegroundListener listener;
    /**
     * Activities between onActivityStarted and onActivityStopped; zero means none is visible.
     */
    private int startedCount;
    /**
     * Set the first time the count falls to zero and never cleared, so every later return from
     * zero notifies.
     */
    private boolean wasInBackground;

    public interface ForegroundListener {
        void onForeground(Application application, Activity activity);
    }

    private ForegroundHelper(Application application) {
        this.application = application;
    }

    public static ForegroundHelper init(Application application) {
        ForegroundHelper helper = new ForegroundHelper(application);
        application.registerActivityLifecycleCallbacks(helper);
        return helper;
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the start that lifts it from zero to
        // one can notify; a null listener just skips the call.
        if (startedCount++ == 0 && wasInBackground && listener != null) {
            listener.onForeground(application, activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
