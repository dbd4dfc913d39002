/*
 * Binds the activity's views and the confirm button click when ButterKnife.bind runs in initView.
 * The constructor looks up each required view by id and assigns it to the target field, failing
 * with the given description if a view is missing or of the wrong type. It also wires the confirm
 * button through a debouncing listener that calls onClick. unbind clears those fields and the
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.zalrerix.typ036.module.configure;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WifiSearchActivity_ViewBinding implements Unbinder {
    private WifiSearchActivity target;
    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View confirmButtonView;

    @UiThread
    public WifiSearchActivity_ViewBinding(final WifiSearchActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        this.confirmButtonView = view;
        // The debouncing listener forwards the click to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.layoutRecyclerviewRefresh = Utils.findRequiredViewAsType(source, R.id.layout_recyclerview_refresh, "field 'layoutRecyclerviewRefresh'", SmartRefreshLayout.class);
        target.configRl = Utils.findRequiredViewAsType(source, R.id.config, "field 'configRl'", RelativeLayout.class);
        target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", ConfigureProgressBar.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran.
        WifiSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.btnConfirm = null;
        target.layoutRecyclerviewRefresh = null;
        target.configRl = null;
        target.roundProgressBar = null;
        this.confirmButtonView.setOnClickListener(null);
        this.confirmButtonView = null;
    }
}
