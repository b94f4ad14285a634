package caldara.app.applist;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RingCachePaths {
    /**
     * The folder downloaded rings are kept in (created when missing).
     */
    public static File getDownloadDir(Context ctx) {
        // App-specific external storage: the folder needs no storage permission. mkdirs returns
        // false also when the folder already exists, so its result is not checked.
        File dir = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "download");
        dir.mkdirs();
        return dir;
    }
}
