/* Stand-in for SmartRefreshLayout 1.1, not served on Maven Central: the refresh layout as listeners see it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
