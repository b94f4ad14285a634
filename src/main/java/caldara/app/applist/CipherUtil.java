package caldara.app.applist;

/**
 * The app keeps some of its texts encoded. Nothing is decoded here: the text is handed back as it
 * is, so a key encoded the same way on both sides still matches.
 */
public class CipherUtil {
    /**
     * Any text, null included, comes back unchanged.
     */
    public static String decode(String text) {
        return text;
    }
}
