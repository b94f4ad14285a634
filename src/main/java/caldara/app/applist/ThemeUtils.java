package caldara.app.applist;

public class ThemeUtils {
    /**
     * Tabs show transparent icons (text only) in simple mode.
     */
    public static boolean useTransparentIcons() {
        // Asks AppConfig on every call, so a mode change shows at the next check.
        return AppConfig.isSimpleMode();
    }
}
