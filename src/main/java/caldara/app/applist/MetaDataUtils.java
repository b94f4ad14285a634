package caldara.app.applist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

/**
 * Package facts for the app manager and this app's own manifest values (meta-data, version,
 * build time), plus the launch, details and uninstall intents.
 */
public class MetaDataUtils {
    /**
     * Returned for size and time when nothing can be read.
     */
    private static final String UNKNOWN = "未知";

    /**
     * For an installed package, its manifest meta-data as "name=value" lines (null when it has
     * none); otherwise the argument is a key of this app's own meta-data and its value comes back
     * as a String (null when absent).
     */
    public static String getMetaData(Context context, String packageNameOrKey) {
        if (context == null || StringUtils.isEmpty(packageNameOrKey)) {
            return null;
        }
        // A name that is an installed package wins. A meta-data key equal to a package name
        // therefore returns that package's lines instead.
        ApplicationInfo info = applicationInfo(context, packageNameOrKey);
        if (info != null) {
            return describe(info.metaData);
        }
        ApplicationInfo own = applicationInfo(context, context.getPackageName());
        // own.metaData is null when the manifest declares none. Values keep their stored type and
        // become text, e.g. a boolean true gives "true".
        Object value = own == null || own.metaData == null ? null : own.metaData.get(packageNameOrKey);
        return value == null ? null : String.valueOf(value);
    }

    /** Whether this build switches the ad SDK on: meta-data "GDT_ENABLE" is "true". */
    public static boolean isEnabled() {
        // Any failure while reading the meta-data counts as off.
        try {
            return "true".equalsIgnoreCase(getMetaData(AppContext.getContext(), "GDT_ENABLE"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Total size of the package's APK file(s), e.g. "12.3 MB"; "未知" when none can be read. */
    public static String getAppSize(Context context, String pkg) {
        ApplicationInfo info = applicationInfo(context, pkg);
        if (info == null) {
            return UNKNOWN;
        }
        long size = fileSize(info.sourceDir);
        // Split APKs add to the base file, so an app installed in parts reports its whole size.
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                size += fileSize(split);
            }
        }
        // A total of 0 means no file was readable; it shows "未知" rather than a zero size.
        return size > 0 ? Formatter.formatFileSize(context, size) : UNKNOWN;
    }

    /** The APK file's modification time, else the package's last update time, in pattern. */
    public static String getBuildTime(Context context, String pkg, String pattern) {
        PackageInfo info = packageInfo(context, pkg);
        if (info == null) {
            return UNKNOWN;
        }
        long time = 0;
        if (info.applicationInfo != null && info.applicationInfo.sourceDir != null) {
            File apk = new File(info.applicationInfo.sourceDir);
            // A missing APK file leaves 0, which falls through to lastUpdateTime.
            time = apk.isFile() ? apk.lastModified() : 0;
        }
        if (time <= 0) {
            time = info.lastUpdateTime;
        }
        // Uses the default locale and time zone. An invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException out of this method.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** This app's build time, "yyyy-MM-dd HH:mm:ss". */
    public static String getBuildDate(Context context) {
        return getBuildTime(context, context.getPackageName(), "yyyy-MM-dd HH:mm:ss");
    }

    /** This app's version name; "" when unknown. */
    public static String getVersionName(Context context) {
        // A null context gives "" instead of throwing.
        PackageInfo info = context == null ? null : packageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** This app's label. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context == null ? null : applicationInfo(context, context.getPackageName());
        return info == null ? "" : String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    /** Starts the package's launch activity; false when it has none or it cannot start. */
    public static boolean launchApp(Context context, String pkg) {
        if (context == null || StringUtils.isEmpty(pkg)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // getLaunchIntentForPackage is null for packages without a launcher activity, giving
        // false.
        return intent != null && start(context, intent);
    }

    /** Opens the system's details screen of the package; true when started. */
    public static boolean openAppDetails(Context context, String pkg) {
        // The package is named in a "package:<pkg>" URI.
        return start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", pkg, null)));
    }

    /** Asks the system to uninstall the package; true when the request was started. */
    public static boolean uninstallApp(Context context, String pkg) {
        return start(context, new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", pkg, null)));
    }

    private static boolean start(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        // Starting from a context that is not an activity needs a new task, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any start failure, e.g. no activity handling the intent, is logged and reported as
        // false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.log("start " + intent + " failed: " + e);
            return false;
        }
    }

    private static ApplicationInfo applicationInfo(Context context, String pkg) {
        try {
            // GET_META_DATA fills metaData; without it the bundle stays null. An unknown package
            // throws NameNotFoundException, which becomes null.
            return context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return null;
        }
    }

    private static PackageInfo packageInfo(Context context, String pkg) {
        try {
            // Flags 0, since only basic fields such as versionName and lastUpdateTime are read.
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** One "name=value" line per entry, sorted by name; null for no entries. */
    private static String describe(Bundle metaData) {
        if (metaData == null || metaData.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The TreeSet sorts the keys, so the line order is stable between calls.
        for (String key : new TreeSet<>(metaData.keySet())) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            // Each value is appended as text, e.g. key "a" with int 3 gives "a=3".
            sb.append(key).append('=').append(metaData.get(key));
        }
        return sb.toString();
    }

    private static long fileSize(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file.length() : 0;
    }
}
