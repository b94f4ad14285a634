package com.yhao.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import caldara.app.applist.AppContext;
import caldara.app.applist.AppDataCache;
import caldara.app.applist.FloatPermissionCallbacks;
import caldara.app.applist.FloatSupportChecker;

/**
 * A see-through screen that asks for the overlay permission on the system settings page and
 * reports the outcome to the callback given to request().
 */
public class FloatActivity extends AppCompatActivity {
    private static final int REQUEST_OVERLAY = 1001;
    /**
     * Static, so it lives as long as the process. A new request replaces it, and the earlier
     * caller then never hears back.
     */
    private static FloatPermissionCallbacks.Callback pendingCallback;

    /**
     * Reports onGranted at once when the permission is held; otherwise keeps the callback (a later
     * request replaces it) and opens this screen.
     */
    public static void request(Activity activity, FloatPermissionCallbacks.Callback callback) {
        // With no activity and no app context, this returns without calling back.
        Context context = activity != null ? activity : AppContext.getContext();
        if (context == null) {
            return;
        }
        if (FloatSupportChecker.hasOverlayPermission(context)) {
            // Activity and Application contexts are both ContextWrappers.
            AppDataCache.setFloatEnabled((ContextWrapper) context, true);
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        pendingCallback = callback;
        Intent intent = new Intent(context, FloatActivity.class);
        // Starting an activity from a non-activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // recreated while the settings page is open: its result still comes here
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            // The settings page gives no useful result code, so report() checks the permission
            // again.
            startActivityForResult(intent, REQUEST_OVERLAY);
        } catch (Exception e) {
            // No settings page to ask on: report what is held now.
            e.printStackTrace();
            report();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            report();
        }
    }

    private void report() {
        // Taken and cleared before calling, so the callback fires at most once.
        FloatPermissionCallbacks.Callback callback = pendingCallback;
        pendingCallback = null;
        if (FloatSupportChecker.hasOverlayPermission(this)) {
            AppDataCache.setFloatEnabled(this, true);
            if (callback != null) {
                callback.onGranted();
            }
        } else if (callback != null) {
            callback.onDenied();
        }
        // Finishes in every case; this screen never stays open.
        finish();
    }
}
