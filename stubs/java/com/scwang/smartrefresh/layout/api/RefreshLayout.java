/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (not served by the registry
 * here): what a refresh or load-more listener gets to end the spinner.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);
}
