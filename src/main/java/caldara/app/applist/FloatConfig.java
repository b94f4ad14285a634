package caldara.app.applist;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Position, window params and move callback of a floating window. A position the user dragged
 * the window to is kept per tag and used by the next create(Context, tag).
 */
public class FloatConfig {
    /**
     * Keys are suffixed by tag, so each window keeps its own saved position.
     */
    private static final String KEY_X = "float_x_";
    private static final String KEY_Y = "float_y_";

    public int x;
    public int y;
    public WindowManager.LayoutParams params;
    public Callback callback;

    /**
     * Hears the window being dragged to a new position.
     */
    public interface Callback {
        void onMoved(String tag, int x, int y);
    }

    /**
     * The saved position of tag, else the default: the ball at the right edge a third down the
     * screen, any other window near the top-left.
     */
    public static FloatConfig create(Context context, String tag) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int defX, defY;
        if ("FLOAT_BALL".equals(tag)) {
            // 64 dp from the right edge: e.g. 1080 px wide at density 3 gives x = 888.
            defX = dm.widthPixels - (int) (64 * dm.density);
            defY = dm.heightPixels / 3;
        } else {
            defX = (int) (16 * dm.density);
            // E.g. 2340 px tall gives y = 292, and x = 48 at density 3.
            defY = dm.heightPixels / 8;
        }
        // Saved drag positions win over these defaults.
        int x = (int) SpHelper.get(context, KEY_X + tag, defX);
        int y = (int) SpHelper.get(context, KEY_Y + tag, defY);
        return create(context, x, y);
    }

    /**
     * A config for the window at the given position.
     */
    public static FloatConfig create(FloatWindow floatWindow, String tag, int x, int y) {
        return create(floatWindow.getView().getContext(), x, y);
    }

    @SuppressWarnings("deprecation")
    private static FloatConfig create(Context context, int x, int y) {
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // 悬浮窗类型：8.0 起只能用 TYPE_APPLICATION_OVERLAY
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        SpHelper.put(appContext, "layoutParams_type", type);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; adding TYPE_PHONE
        // fails there.
        params.type = type;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable: keys and the input method stay with the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // x and y count from the top and start edges; start is the right edge in right-to-left
        // layouts.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;

        FloatConfig config = new FloatConfig();
        config.x = x;
        config.y = y;
        config.params = params;
        config.callback = new Callback() {
            @Override
            public void onMoved(String tag, int x, int y) {
                // Saved under the tag's keys, read back by create(context, tag).
                SpHelper.put(appContext, KEY_X + tag, x);
                SpHelper.put(appContext, KEY_Y + tag, y);
            }
        };
        return config;
    }
}
