/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener (not served by the registry here):
 * called when the content is pulled up past the footer.
 */
package com.scwang.smartrefresh.layout.api;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
