/*
 * A pull-to-refresh header that is just a centred TextView: getView hands this view to the refresh
 * layout, and onRefreshStateChanged(true) shows the refreshing text while false restores the pull
 * text. The vertical padding is converted from 12 dp, so the header height follows screen density.
 */
package com.zalrerix.typ036.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.util.DensityUtil;

/**
 * The refresh header of the pull-to-refresh lists: one line that says "Pull to refresh" or
 * "Refreshing".
 */
public class MyClassicsHeader extends TextView implements RefreshHeader {

    public MyClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(12);
        setPadding(0, padding, 0, padding);
        setBackgroundResource(R.color.page_background);
        // A null theme reads the plain colour resource.
        setTextColor(getResources().getColor(R.color.font_grey, null));
        setText(R.string.pairing_pull_to_refresh);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshStateChanged(boolean refreshing) {
        setText(refreshing ? R.string.pairing_refreshing : R.string.pairing_pull_to_refresh);
    }
}
