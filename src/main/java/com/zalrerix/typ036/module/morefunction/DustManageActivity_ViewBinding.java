/*
 * Wires the dust-management screen's views into the activity's fields and routes taps on the four
 * level rows and the start button to its single onClick, which tells them apart by view id. The
 * constructor looks each view up by id under the given root and fails if one is missing. The
 * clickable views are also kept here so that unbind can detach their listeners after clearing the
 * activity's fields. Each binding is released once; a second unbind throws.
 */
package com.zalrerix.typ036.module.morefunction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class DustManageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already released.
     */
    private DustManageActivity target;

    /**
     * Held only so unbind can remove their click listeners; the activity's own fields are nulled
     * separately.
     */
    private View smallCustomRlView;
    private View middleCustomRlView;
    private View bigCustomRlView;
    private View neverCustomRlView;
    private View dustStartBtnView;


    /**
     * Runs on the main thread because it touches views and sets listeners. A lookup throws, naming
     * the quoted field and method, when an id is absent or the view has the wrong type.
     */
    @UiThread
    public DustManageActivity_ViewBinding(DustManageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.small_custom_rl, "field 'smallCustomRl' and method 'onClick'");
        target.smallCustomRl = Utils.castView(view, R.id.small_custom_rl, "field 'smallCustomRl'", RelativeLayout.class);
        smallCustomRlView = view;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // a burst of taps within one frame reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Labels and check-mark images are bound without listeners; the activity only toggles the
        // images' visibility.
        target.smallTv = Utils.findRequiredViewAsType(source, R.id.small_tv, "field 'smallTv'", TextView.class);
        target.smallIv = Utils.findRequiredViewAsType(source, R.id.small_iv, "field 'smallIv'", ImageView.class);
        target.middleTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middleTv'", TextView.class);
        target.middleIv = Utils.findRequiredViewAsType(source, R.id.middle_iv, "field 'middleIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.middle_custom_rl, "field 'middleCustomRl' and method 'onClick'");
        target.middleCustomRl = Utils.castView(view, R.id.middle_custom_rl, "field 'middleCustomRl'", RelativeLayout.class);
        middleCustomRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.bigTv = Utils.findRequiredViewAsType(source, R.id.big_tv, "field 'bigTv'", TextView.class);
        target.bigIv = Utils.findRequiredViewAsType(source, R.id.big_iv, "field 'bigIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.big_custom_rl, "field 'bigCustomRl' and method 'onClick'");
        target.bigCustomRl = Utils.castView(view, R.id.big_custom_rl, "field 'bigCustomRl'", RelativeLayout.class);
        bigCustomRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.neverTv = Utils.findRequiredViewAsType(source, R.id.never_tv, "field 'neverTv'", TextView.class);
        target.neverIv = Utils.findRequiredViewAsType(source, R.id.never_iv, "field 'neverIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.never_custom_rl, "field 'neverCustomRl' and method 'onClick'");
        target.neverCustomRl = Utils.castView(view, R.id.never_custom_rl, "field 'neverCustomRl'", RelativeLayout.class);
        neverCustomRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound as a Button so the activity can enable or disable it from status replies.
        view = Utils.findRequiredView(source, R.id.start_dust_btn, "field 'dustStartBtn' and method 'onClick'");
        target.dustStartBtn = Utils.castView(view, R.id.start_dust_btn, "field 'dustStartBtn'", Button.class);
        dustStartBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DustManageActivity target = this.target;
        // Guards against a double release; target is copied to a local first so its fields can
        // still be nulled after this.target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smallCustomRl = null;
        target.smallTv = null;
        target.smallIv = null;
        target.middleTv = null;
        target.middleIv = null;
        target.middleCustomRl = null;
        target.bigTv = null;
        target.bigIv = null;
        target.bigCustomRl = null;
        target.neverTv = null;
        target.neverIv = null;
        target.neverCustomRl = null;
        target.dustStartBtn = null;

        // Detaching the listeners means the views no longer reach the released activity through
        // the captured target.
        smallCustomRlView.setOnClickListener(null);
        smallCustomRlView = null;
        middleCustomRlView.setOnClickListener(null);
        middleCustomRlView = null;
        bigCustomRlView.setOnClickListener(null);
        bigCustomRlView = null;
        neverCustomRlView.setOnClickListener(null);
        neverCustomRlView = null;
        dustStartBtnView.setOnClickListener(null);
        dustStartBtnView = null;
    }
}
