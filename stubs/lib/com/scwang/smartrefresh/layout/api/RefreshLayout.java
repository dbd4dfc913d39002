/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (not served by any registry): the layout
 * handed to OnRefreshListener.onRefresh.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
