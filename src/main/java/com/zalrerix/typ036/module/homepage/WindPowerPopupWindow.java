/*
 * Full-width popup for choosing one of three levels, 0, 1 or 2, by dragging a seek bar or by
 * tapping the quiet, standard or strong buttons. Each choice is reported through
 * OnListener.onPowerSelected and each dismissal through OnListener.dismiss. The handlers are
 * static nested classes whose popupWindow field is assigned right after each is created, and they
 * reach the listener and the seek bar through it. The buttons move the bar before reporting, so
 * the bar shows the last chosen level.
 */
package com.zalrerix.typ036.module.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.zalrerix.typ036.R;

public class WindPowerPopupWindow extends PopupWindow {
    /**
     * Shared with the button handlers, which move it to match their level.
     */
    SeekBar seekBar;
    /**
     * May be null; each handler checks it and then does nothing, so a button tap then does not
     * even move the bar.
     */
    OnListener listener;

    /**
     * Builds the bar (levels 0 to 2) and the three level buttons, and wires them to the listener
     * classes below, which report to the given listener.
     */
    public WindPowerPopupWindow(Context context, OnListener listener) {
        // The last argument makes the popup focusable, so it takes key input and back closes it.
        super(View.inflate(context, R.layout.pop_wind_power, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        // A background is set so outside touches can close the popup on older Android versions as
        // well.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View view = getContentView();
        seekBar = view.findViewById(R.id.wind_power_bar);
        // Max 2 gives exactly the positions 0, 1 and 2 that the buttons use.
        seekBar.setMax(2);
        BarListener barListener = new BarListener();
        // Must be set before any event arrives, since each handler dereferences popupWindow
        // without a check.
        barListener.popupWindow = this;
        seekBar.setOnSeekBarChangeListener(barListener);
        QuietListener quietListener = new QuietListener();
        quietListener.popupWindow = this;
        view.findViewById(R.id.wind_power_quiet).setOnClickListener(quietListener);
        StandardListener standardListener = new StandardListener();
        standardListener.popupWindow = this;
        view.findViewById(R.id.wind_power_standard).setOnClickListener(standardListener);
        StrongListener strongListener = new StrongListener();
        strongListener.popupWindow = this;
        view.findViewById(R.id.wind_power_strong).setOnClickListener(strongListener);
        DismissListener dismissListener = new DismissListener();
        dismissListener.popupWindow = this;
        setOnDismissListener(dismissListener);
    }

    public interface OnListener {

        /**
         * 风量
         *
         * @param level 风量等级
         */
        void onPowerSelected(int level);

        void dismiss();
    }

    static class BarListener implements SeekBar.OnSeekBarChangeListener {
        WindPowerPopupWindow popupWindow;

        /**
         * Intermediate positions are ignored and only the release in onStopTrackingTouch reports,
         * so dragging from 0 through 1 to 2 reports 2 once.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (popupWindow.listener != null) {
                popupWindow.listener.onPowerSelected(seekBar.getProgress());
            }
        }
    }

    static class QuietListener implements View.OnClickListener {
        WindPowerPopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            if (popupWindow.listener != null) {
                // setProgress from code also triggers onProgressChanged, which does nothing, so
                // the level is reported once, by the next line.
                popupWindow.seekBar.setProgress(0);
                popupWindow.listener.onPowerSelected(0);
            }
        }
    }

    static class StandardListener implements View.OnClickListener {
        WindPowerPopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            if (popupWindow.listener != null) {
                popupWindow.seekBar.setProgress(1);
                popupWindow.listener.onPowerSelected(1);
            }
        }
    }

    static class StrongListener implements View.OnClickListener {
        WindPowerPopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            if (popupWindow.listener != null) {
                popupWindow.seekBar.setProgress(2);
                popupWindow.listener.onPowerSelected(2);
            }
        }
    }

    static class DismissListener implements PopupWindow.OnDismissListener {
        WindPowerPopupWindow popupWindow;

        @Override
        public void onDismiss() {
            // Runs whenever the popup closes, whether by outside touch, back or a dismiss call.
            if (popupWindow.listener != null) {
                popupWindow.listener.dismiss();
            }
        }
    }
}
