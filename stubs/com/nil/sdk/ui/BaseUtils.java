// Stand-in for com.nil.sdk.ui.BaseUtils from the maker's closed SDK (com.nil), which cannot be had:
// starting screens, toasts, event logging and the about-screen helpers (no update service here).
package com.nil.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.blankj.utilcode.util.Utils;

public final class BaseUtils {
    private static final String TAG = "BaseUtils";

    private BaseUtils() {
    }

    /** Starts intent from the application context (so with FLAG_ACTIVITY_NEW_TASK). */
    public static void startActivity(Intent intent) {
        Context app = Utils.getApp();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
            showToast(app, "未找到可以打开的应用");
        }
    }

    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(Utils.getApp(), cls));
    }

    public static void startActivity(String packageName, String className) {
        startActivity(new Intent().setClassName(packageName, className));
    }

    public static void openActivity(Class<?> cls) {
        startActivity(cls);
    }

    public static void openActivity(Activity activity, String className, boolean finishCaller) {
        if (activity == null) {
            startActivity(Utils.getApp().getPackageName(), className);
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, className));
        if (finishCaller) activity.finish();
    }

    /** Shows text, or the string resource when textOrStringResId is an Integer. */
    public static void showToast(Context context, Object textOrStringResId) {
        Context ctx = context != null ? context : Utils.getApp();
        CharSequence text = textOrStringResId instanceof Integer
                ? ctx.getText((Integer) textOrStringResId) : String.valueOf(textOrStringResId);
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(Context context) {
        showToast(context, "网络不可用，请检查网络连接后重试");
    }

    public static void showNoNetworkTip(Context context) {
        showToast(context, "网络不可用，请检查网络连接后重试");
    }

    public static void logEvent(String event, String value) {
        Log.i(TAG, "event " + event + ": " + value);
    }

    /** No update service in this build: the installed version is the latest one. */
    public static void checkUpdate(Activity activity, boolean showTip) {
        Log.i(TAG, "checkUpdate: no update service");
        if (showTip) showToast(activity, "当前已是最新版本");
    }

    public static void closeApp(Activity activity) {
        if (activity != null) activity.finishAffinity();
    }

    public static void exitApp(Activity activity) {
        closeApp(activity);
    }

    /** Shows the package name and version from the PackageManager. */
    public static void onVersionLongClick(Activity activity) {
        if (activity == null) return;
        String msg;
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            msg = "包名：" + pi.packageName + "\n版本名：" + pi.versionName
                    + "\n版本号：" + PackageInfoCompat.getLongVersionCode(pi);
        } catch (PackageManager.NameNotFoundException e) {
            msg = "包名：" + activity.getPackageName() + "\n版本信息不可用";
        }
        new AlertDialog.Builder(activity).setTitle("版本信息").setMessage(msg)
                .setPositiveButton("确定", null).show();
    }
}
