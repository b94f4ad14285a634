package caldara.app.applist;

/**
 * No-op adapters of the floating window callbacks; override only what is needed.
 */
public class FloatCallbacks {

    /**
     * Empty bodies, so subclasses override only onShow or onHide.
     */
    public static class LifecycleAdapter implements LifecycleCallback {
        @Override
        public void onShow(String tag) {
        }

        @Override
        public void onHide(String tag) {
        }
    }

    /**
     * extra is the FloatWindow itself when FloatWindow and its builder call these.
     */
    public static class ViewCallbackAdapter implements ViewCallback {
        @Override
        public void onCreateView(int x, int y, String tag, Object extra) {
        }

        @Override
        public void onDisplay(String tag, Object extra) {
        }
    }
}
