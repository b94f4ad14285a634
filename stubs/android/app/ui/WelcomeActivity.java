// Stand-in for android.app.ui.WelcomeActivity from the maker's closed SDK, which cannot be had: a
// plain splash that runs initSplash() off the main thread, then opens the screen named by the
// application meta-data "welcome_next_activity" and finishes.
package android.app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class WelcomeActivity extends AppCompatActivity {
    private static final String TAG = "WelcomeActivity";
    private static final String NEXT_ACTIVITY_KEY = "welcome_next_activity";

    /** Start-up work; runs on a background thread. */
    public abstract void initSplash();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText(getApplicationInfo().loadLabel(getPackageManager()));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        label.setGravity(Gravity.CENTER);
        setContentView(label);
        new Thread(() -> {
            try {
                initSplash();
            } catch (RuntimeException e) {
                Log.e(TAG, "initSplash failed", e);
            }
            runOnUiThread(this::openNext);
        }, "welcome-init").start();
    }

    private void openNext() {
        if (isFinishing() || isDestroyed()) return;
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String next = meta == null ? null : meta.getString(NEXT_ACTIVITY_KEY);
            if (next != null) startActivity(new Intent().setClassName(this, next));
            else Log.e(TAG, "no <meta-data android:name=\"" + NEXT_ACTIVITY_KEY + "\"> in the manifest");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "own package not found", e);
        }
        finish();
    }
}
