package caldara.app.applist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view's drawing to a rectangle with rounded corners.
 */
public class RoundHelper {
    private final View view;
    private final float radius;
    private final Path path = new Path();

    public RoundHelper(View view, Context context) {
        this.view = view;
        // 8 dp turned into pixels for this screen: at density 2.0 the corners get a 16 px radius.
        this.radius = 8 * context.getResources().getDisplayMetrics().density;
        // Without this a view that skips onDraw would never reach the clipping.
        view.setWillNotDraw(false);
    }

    public void setSize(int width, int height) {
        // Cleared first so a new size replaces the old outline instead of adding a second one.
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
    }

    /**
     * Saves the canvas and clips it; the caller restores it after drawing.
     */
    public void clipCanvas(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
    }
}
