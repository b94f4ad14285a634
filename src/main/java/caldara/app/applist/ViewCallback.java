package caldara.app.applist;

/**
 * Hears a floating window's view being created and displayed.
 */
public interface ViewCallback {
    /**
     * The window has been built and registered under tag; x and y are its position.
     * extra is the FloatWindow itself.
     */
    void onCreateView(int x, int y, String tag, Object extra);

    /**
     * The window's view has been added to the WindowManager (at build time or by show()).
     */
    void onDisplay(String tag, Object extra);
}
