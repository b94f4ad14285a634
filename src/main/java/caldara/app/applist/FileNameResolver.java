/*
 * Rebuilds a file name from FileNameUtils.baseName and re-appends an extension only when one short
 * enough is found.
 */
package caldara.app.applist;

import android.text.TextUtils;

public class FileNameResolver implements NameResolver {

    @Override
    public String getFileName(String oldName) {
        String extension = getExtension(oldName);
        String nameWithoutExtension = FileNameUtils.baseName(oldName);
        if (!TextUtils.isEmpty(extension)) {
            nameWithoutExtension += "." + extension;
        }
        return nameWithoutExtension;
    }

    private String getExtension(String fileName) {
        int dotPos = fileName.lastIndexOf('.');
        int pathPos = fileName.lastIndexOf('/');
        int extensionSize = 4;
        String extension = "";
        // An extension counts only if the dot comes after the last slash and at most four
        // characters follow it: "song.mp3" gives "mp3", while "a.longext" gives "".
        if (dotPos != -1 && dotPos > pathPos && dotPos + extensionSize + 2 > fileName.length()) {
            extension = fileName.substring(dotPos + 1, fileName.length());
        }
        return extension;
    }
}
