package caldara.app.applist;

/**
 * Maps a file name to the name it is saved under.
 */
public interface NameResolver {
    String getFileName(String oldName);
}
