package caldara.app.applist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Timestamps {
    /**
     * The current time as text for file names, e.g. "20240131_235959".
     */
    public static String timestamp() {
        // Locale.US keeps ASCII digits whatever the device language; the device time zone is used.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }
}
