/*
 * Keeps floating windows in a static map by tag and builds them. The builder collects the view,
 * position, params, callbacks and flags. build() takes default params for the tag from
 * FloatConfig, removes any window already under that tag, creates and registers the new
 * FloatWindow and, unless it is built hidden, adds it to the WindowManager. get and remove use the
 * same map, so a tag names at most one window at a time.
 */
package caldara.app.applist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The floating windows by tag, and the builder that makes them.
 */
public class FloatWindowRegistry {
    private static final String DEFAULT_TAG = "default_float_window_tag";
    /**
     * Each tag holds one window, and windows built without setTag all share DEFAULT_TAG, so they
     * replace each other.
     */
    private static final Map<String, FloatWindow> windows = new HashMap<>();

    public static FloatWindow get(String tag) {
        return windows.get(tag);
    }

    /**
     * Removes the window's view from the WindowManager (telling onHide when it was showing) and
     * forgets the tag.
     */
    public static void remove(String tag) {
        // The window leaves the map first. hide() does nothing on a window that is not showing, so
        // onHide fires only if it was shown.
        FloatWindow floatWindow = windows.remove(tag);
        if (floatWindow != null) {
            floatWindow.hide();
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int x, y;
        /**
         * Either setX or setY sets this flag, and the other coordinate then stays 0; for example,
         * setX(100) alone gives params.y = 0.
         */
        private boolean hasPosition;
        /**
         * gravity starts at 0, which is Gravity.NO_GRAVITY, so without setGravity build() keeps
         * the gravity of the params.
         */
        private int gravity, offsetX, offsetY;
        private WindowManager.LayoutParams params;
        private FloatConfig.Callback callback;
        private ViewCallback viewCallback;
        private LifecycleCallback lifecycleCallback;
        private boolean dragEnable;
        private boolean visible = true;
        private String tag = DEFAULT_TAG;

        Builder(Context context) {
            // Holding the application context keeps the window from holding on to an activity.
            this.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            hasPosition = true;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            hasPosition = true;
            return this;
        }

        public Builder setParams(WindowManager.LayoutParams params) {
            this.params = params;
            return this;
        }

        public Builder setCallback(FloatConfig.Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Places the window by gravity and offsets; setX/setY, when given, win over this.
         */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setViewCallback(ViewCallback viewCallback) {
            this.viewCallback = viewCallback;
            return this;
        }

        public Builder setLifecycleCallback(LifecycleCallback lifecycleCallback) {
            this.lifecycleCallback = lifecycleCallback;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Whether build() shows the window (default true); a hidden window waits for show().
         */
        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Registers the window under its tag (replacing an older one), adds it to the
         * WindowManager unless built hidden, then tells onCreateView and, when shown, onShow and
         * onDisplay.
         */
        public FloatWindow build() {
            if (view == null) {
                throw new IllegalStateException("FloatWindow needs a view");
            }
            // These default params carry the saved or default position for the tag, and the x and
            // y override below still applies to them.
            if (params == null) {
                params = FloatConfig.create(context, tag).params;
            }
            // An explicit position moves only x and y and keeps the gravity the params already
            // have, such as TOP|START from FloatConfig.
            if (hasPosition) {
                params.x = x;
                params.y = y;
            } else if (gravity != Gravity.NO_GRAVITY) {
                params.gravity = gravity;
                params.x = offsetX;
                params.y = offsetY;
            }
            // Removing the old window first takes it out of the WindowManager, so its view does
            // not stay on screen without an entry in the map.
            remove(tag);
            FloatWindow floatWindow = new FloatWindow(context, view, params, tag);
            floatWindow.setCallback(callback);
            floatWindow.viewCallback = viewCallback;
            floatWindow.lifecycleCallback = lifecycleCallback;
            if (dragEnable) {
                // Dragging writes to this same params object and reports the final position
                // through the callback set above.
                floatWindow.enableDrag();
            }
            // The window is registered before attach, so one the system refuses still sits in the
            // map, hidden, and can be shown later.
            windows.put(tag, floatWindow);
            if (visible) {
                floatWindow.attach();
            }
            // onCreateView comes before onShow and onDisplay and gets the final x and y, and it
            // runs whether or not the window shows.
            if (viewCallback != null) {
                viewCallback.onCreateView(params.x, params.y, tag, floatWindow);
            }
            // This checks isShowing rather than visible because attach can fail without the
            // overlay permission, and then no show callbacks are sent.
            if (floatWindow.isShowing()) {
                floatWindow.notifyShown();
            }
            return floatWindow;
        }
    }
}
