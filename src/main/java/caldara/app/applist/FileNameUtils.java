package caldara.app.applist;

public class FileNameUtils {
    /**
     * The name without its folder and without its extension, e.g. "a/b.jpeg" gives "b".
     */
    public static String baseName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "b.tar.gz" gives "b.tar", ".profile" gives "".
        return dot == -1 ? name : name.substring(0, dot);
    }
}
