package caldara.app.applist;

/**
 * Build-wide settings from the app's manifest meta-data.
 */
public class AppConfig {
    /**
     * Simple mode shows the tabs without icons; set by the meta-data "SIMPLE_MODE" = "true".
     */
    public static boolean isSimpleMode() {
        // Missing meta-data or any other text, even "TRUE", leaves simple mode off.
        return "true".equals(MetaDataUtils.getMetaData(AppContext.getContext(), "SIMPLE_MODE"));
    }
}
