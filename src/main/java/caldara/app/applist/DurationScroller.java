package caldara.app.applist;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/*
 * Scroller that always scrolls with a fixed duration.
 */
public class DurationScroller extends Scroller
{
    /**
     * Used for every scroll, including calls that pass their own duration; the two-argument
     * constructor keeps 1000 ms.
     */
    private int duration = 1000;

    public DurationScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator,
            int duration)
    {
        this(context, interpolator);
        this.duration = duration;
    }

    /**
     * Callers such as paging views pass their own duration, which is discarded so every scroll
     * takes the same time.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy)
    {
        // Use the fixed duration instead of the default one
        super.startScroll(startX, startY, dx, dy, duration);
    }

}
