/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, v1 API): the published library
 * (io.github.scwang90 2.x) still links against the old Android support library, which is not on
 * Maven Central. This one holds its content view and starts a refresh when the content, already
 * at its top, is pulled down far enough; the listener is told and finishRefresh ends it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int pullThreshold;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the content snaps back at once. The library instead
        // animates its header closed and shows success or failure in it.
        refreshing = false;
        contentView().setTranslationY(0);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    private View contentView() {
        // The first child is taken as the content and no refresh header is drawn. With no child
        // this is null, so the touch handlers and finishRefresh need exactly one child in place.
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - downY > touchSlop && !contentView().canScrollVertically(-1)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                contentView().setTranslationY(Math.max(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (dy >= pullThreshold && listener != null) {
                    refreshing = true;
                    contentView().setTranslationY(pullThreshold / 2f);
                    listener.onRefresh(this);
                } else {
                    contentView().setTranslationY(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                contentView().setTranslationY(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
