/*
 * Binds the diagnosis screen's ring, list, label and rotating background into the activity, and
 * sends taps on the ring and the back icon to its onClick. The back icon has no field in the
 * activity, so only its listener is kept here. unbind nulls the four fields, detaches both
 * listeners, and throws if called twice.
 */
package com.zalrerix.typ036.module.morefunction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class FaultDetectionActivity_ViewBinding implements Unbinder {
    private FaultDetectionActivity target;
    /**
     * Kept solely so unbind can remove the listeners set in the constructor.
     */
    private View progressBarView;
    private View backView;

    @UiThread
    public FaultDetectionActivity_ViewBinding(FaultDetectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar' and method 'onClick'");
        // Cast to FaultDetectionProgressBar so the activity can call setMax, setProgress and reset
        // on it.
        target.roundProgressBar = Utils.castView(view, R.id.roundProgressBar, "field 'roundProgressBar'", FaultDetectionProgressBar.class);
        progressBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.tvRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.tv_roundProgressBar, "field 'tvRoundProgressBar'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // Debounced like the ring's listener, so a burst of taps on back reaches onClick, and
        // finish, only once.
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
        FaultDetectionActivity target = this.target;
        // The local copy of target lets the fields be cleared after this.target is nulled to mark
        // the release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundProgressBar = null;
        target.recyclerView = null;
        target.tvRoundProgressBar = null;
        target.ivBackground = null;

        progressBarView.setOnClickListener(null);
        progressBarView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
