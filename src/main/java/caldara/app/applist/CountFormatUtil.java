package caldara.app.applist;

import java.util.Locale;

public class CountFormatUtil {
    /**
     * A count as short text with the unit appended: 9999 → "9999", 12345 → "1.2万", 2.5e8 → "2.5亿".
     */
    public static String format(int count, String unit) {
        if (count < 10000) {
            return count + unit;
        } else if (count < 100000000) {
            // Locale.US keeps the decimal point a dot; 12345 / 10000 = 1.2345, shown as "1.2".
            return String.format(Locale.US, "%.1f万", count / 10000f) + unit;
        }
        return String.format(Locale.US, "%.1f亿", count / 100000000f) + unit;
    }
}
