// Stand-in for the SmartRefreshLayout library (not served by any registry): the refresh layout
// interface with the one call this app makes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
