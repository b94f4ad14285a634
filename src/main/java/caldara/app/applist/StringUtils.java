package caldara.app.applist;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean equals(String a, String b) {
        // Two nulls count as equal; a null and a non-null never do.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The value, or the default when the value is empty.
     */
    public static String getOrDefault(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }

    /**
     * Case-insensitive search of keyword in text; empty text or keyword never matches.
     */
    public static boolean containsText(String text, String keyword) {
        // Lower-cases in the default locale, so matching follows the device's language.
        return !isEmpty(text) && !isEmpty(keyword) && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /**
     * Whether url is the home page; no url yet counts as home, and a trailing '/' is ignored.
     */
    public static boolean isHomePage(String url, String homeUrl) {
        // Example: "a/" and "a" match; an empty url matches whatever homeUrl is.
        return isEmpty(url) || trimSlash(url).equals(trimSlash(homeUrl));
    }

    private static String trimSlash(String url) {
        // Only one trailing slash is removed; null becomes "null", so equals never throws.
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : String.valueOf(url);
    }

    /**
     * Pairs the "##"-separated labels with the values in order ("label：value"), one pair per
     * separator; labels without a value are left out.
     */
    public static String formatKeyValues(String separator, String keys, Object[] values) {
        // A keys string without "##" is a single label.
        String[] labels = keys.split("##");
        StringBuilder sb = new StringBuilder();
        // Stops at the shorter array: keys "A##B##C", values {1, 2} and ", " give "A：1, B：2".
        for (int i = 0; i < labels.length && i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(labels[i]).append("：").append(values[i]);
        }
        return sb.toString();
    }
}
