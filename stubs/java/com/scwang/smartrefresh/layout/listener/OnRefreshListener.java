/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener (not served by the registry here):
 * called when the content is pulled down past the header.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
