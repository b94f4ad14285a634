package caldara.app.applist;

/**
 * The status bar's height and the state the app last gave it through SizeHelper.setFullScreen.
 */
public class StatusBarHelper {
    private static boolean immersive;   // 全屏（状态栏隐藏）
    private static boolean translucent; // 透明状态栏

    /**
     * Package-private and set by SizeHelper.setFullScreen; both flags read false until that runs.
     */
    static void setState(boolean isImmersive, boolean isTranslucent) {
        immersive = isImmersive;
        translucent = isTranslucent;
    }

    public static int getStatusBarHeight() {
        return SizeHelper.getStatusBarHeight();
    }

    /**
     * The height the system bars take from the screen: 0 in fullscreen, otherwise the status bar
     * plus the navigation bar when the device has one.
     */
    public static int getFullOffset() {
        if (immersive) {
            // In fullscreen the bars take nothing from the screen.
            return 0;
        }
        int offset = getStatusBarHeight();
        // The navigation bar counts only when a context is there and the device has one.
        if (AppContext.getContext() != null && FloatWindowHelper.hasNavigationBar(AppContext.getContext())) {
            offset += SizeHelper.getNavBarHeight();
        }
        return offset;
    }

    public static boolean isImmersive() {
        return immersive;
    }

    public static boolean isTranslucent() {
        return translucent;
    }
}
