/*
 * Stand-in for SmartRefreshLayout (not served by any registry): a FrameLayout holding its content
 * child. A pull (autoRefresh) shows the header and calls the refresh listener; finishRefresh ends it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader refreshHeader;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header goes over the top of the content, hidden until a refresh starts. */
    public void setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        View view = header.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * The pull: starts a refresh unless one is running, and calls the listener.
     *
     * @return false when a refresh was already running
     */
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        if (refreshHeader != null) {
            refreshHeader.onRefreshStateChanged(true);
            refreshHeader.getView().setVisibility(VISIBLE);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Ends the refresh and hides the header. */
    public void finishRefresh() {
        refreshing = false;
        if (refreshHeader != null) {
            refreshHeader.onRefreshStateChanged(false);
            refreshHeader.getView().setVisibility(GONE);
        }
    }
}
