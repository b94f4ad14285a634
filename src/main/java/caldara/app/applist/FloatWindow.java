package caldara.app.applist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * A view shown as an overlay window. Showing adds the view to the application's WindowManager
 * and hiding removes it again, so isShowing() is true exactly while the view is added.
 * Built and registered by FloatWindowRegistry.
 */
public class FloatWindow {
    private static final String TAG = "FloatWindow";

    private final WindowManager windowManager;
    private final View view;
    private final String tag;
    private WindowManager.LayoutParams params;
    private FloatConfig.Callback callback;
    ViewCallback viewCallback;
    LifecycleCallback lifecycleCallback;
    private boolean showing;

    /**
     * The application's WindowManager is used, so the window is not tied to any activity's
     * lifetime.
     */
    FloatWindow(Context context, View view, WindowManager.LayoutParams params, String tag) {
        this.windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        this.view = view;
        this.params = params;
        this.tag = tag;
    }

    public void show() {
        // Already showing: no second addView, which would throw, and no repeated callbacks.
        if (showing) {
            return;
        }
        // Callbacks run only when the view was really added.
        if (attach()) {
            notifyShown();
        }
    }

    public void hide() {
        if (!showing) {
            return;
        }
        // onHide is told after the view is removed.
        detach();
        if (lifecycleCallback != null) {
            lifecycleCallback.onHide(tag);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public View getView() {
        return view;
    }

    /**
     * Takes the new params at once when the window is showing.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
        // updateViewLayout throws for a view that is not added, hence the check.
        if (showing) {
            windowManager.updateViewLayout(view, params);
        }
    }

    public void setCallback(FloatConfig.Callback callback) {
        this.callback = callback;
    }

    WindowManager.LayoutParams getParams() {
        return params;
    }

    String getTag() {
        return tag;
    }

    /**
     * Adds the view to the WindowManager; false when the system refuses it (no permission).
     */
    boolean attach() {
        try {
            windowManager.addView(view, params);
            // Set only after addView succeeds, so a refused window reads as not showing.
            showing = true;
        } catch (Exception e) {
            Log.w(TAG, "cannot show " + tag + ": " + e);
        }
        return showing;
    }

    void detach() {
        // Cleared before removal, so the state reads hidden even if removal throws.
        showing = false;
        try {
            windowManager.removeViewImmediate(view);
        } catch (Exception e) {
            Log.w(TAG, "cannot remove " + tag + ": " + e);
        }
    }

    void notifyShown() {
        if (lifecycleCallback != null) {
            lifecycleCallback.onShow(tag);
        }
        if (viewCallback != null) {
            // extra is this window, which listeners may cast to hide or move it.
            viewCallback.onDisplay(tag, this);
        }
    }

    /**
     * Dragging the view moves the window. A tap stays a tap: the drag starts only past the touch
     * slop, and then the view's own press is cancelled.
     */
    @SuppressLint("ClickableViewAccessibility")
    void enableDrag() {
        final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            // Gesture state kept between the events of one touch sequence.
            private float downX, downY;
            private int startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // Moves are applied relative to where the window was at touch down.
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        // A view that is not clickable would not get the rest of the gesture.
                        return !v.isClickable();
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                            // Within the slop the view's own handling keeps the tap.
                            return false;
                        }
                        if (!dragging) {
                            dragging = true;
                            // A copy with ACTION_CANCEL ends the view's press, so no click fires
                            // after the drag.
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            v.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // x and y count from the edges the gravity names.
                        int g = Gravity.getAbsoluteGravity(params.gravity, v.getLayoutDirection());
                        boolean right = (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
                        boolean bottom = (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
                        // E.g. start x 100, finger 30 px right: x = 130, or 70 with RIGHT gravity.
                        params.x = startX + (int) (right ? -dx : dx);
                        params.y = startY + (int) (bottom ? -dy : dy);
                        // A hidden window only stores the new position for its next show.
                        if (showing) {
                            windowManager.updateViewLayout(view, params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            dragging = false;
                            if (callback != null) {
                                // Reported once at the end of the drag, with the final position.
                                callback.onMoved(tag, params.x, params.y);
                            }
                            // Consuming the up event keeps the drag from counting as a click.
                            return true;
                        }
                        return false;
                }
                return false;
            }
        });
    }
}
