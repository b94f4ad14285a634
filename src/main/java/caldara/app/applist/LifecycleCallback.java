package caldara.app.applist;

/**
 * Hears a floating window being shown or hidden.
 */
public interface LifecycleCallback {
    /**
     * Called with the tag of the window that became visible.
     */
    void onShow(String tag);

    void onHide(String tag);
}
