/*
 * A RelativeLayout whose drawing is clipped by a RoundHelper. onLayout passes the helper the
 * view's current width and height. draw asks the helper to clip the canvas before the background
 * and children are painted, then restores the canvas.
 */
package com.quaretec.vbsq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import caldara.app.applist.RoundHelper;

public class RoundRelativeLayout extends RelativeLayout {
    private RoundHelper roundHelper;

    /**
     * Each constructor builds the helper bound to this view, so onLayout and draw can use it
     * without a null check.
     */
    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (roundHelper == null) {
            roundHelper = new RoundHelper(this, getContext());
        }
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (roundHelper == null) {
            roundHelper = new RoundHelper(this, getContext());
        }
    }

    public RoundRelativeLayout(Context context) {
        super(context);
        if (roundHelper == null) {
            roundHelper = new RoundHelper(this, getContext());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Super runs first so getWidth and getHeight already hold the bounds just laid out, and
        // the helper sees each size change before the next draw.
        super.onLayout(changed, l, t, r, b);
        int width = getWidth();
        int height = getHeight();
        roundHelper.setSize(width,height);
    }

    @Override
    public void draw(Canvas canvas) {
        // clipCanvas must leave one saved state on the canvas, because the restore after
        // super.draw pops exactly one; the pair keeps the clip from carrying into later drawing on
        // the same canvas.
        roundHelper.clipCanvas(canvas);
        super.draw(canvas);
        canvas.restore();
    }
}
