/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh, v1 API).
 * The published library (io.github.scwang90 2.x) still links against the old Android support
 * library, which is not on Maven Central, so this app carries a small pull-to-refresh of its own.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a refresh that was running. */
    RefreshLayout finishRefresh();

    /** Ends a refresh that was running, telling whether it succeeded. */
    RefreshLayout finishRefresh(boolean success);

    boolean isRefreshing();
}
