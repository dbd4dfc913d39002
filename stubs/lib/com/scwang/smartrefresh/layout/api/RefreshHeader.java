/*
 * Stand-in for SmartRefreshLayout's RefreshHeader interface (not served by any registry): the view
 * shown over the content while a refresh runs.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Told when a refresh starts (true) and ends (false). */
    void onRefreshStateChanged(boolean refreshing);
}
