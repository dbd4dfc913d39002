package com.zalrerix.typ036.module.homepage;

import android.widget.SeekBar;

class WindPowerPopupWindow$1 implements SeekBar.OnSeekBarChangeListener {
    WindPowerPopupWindow popupWindow;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The level is reported only when the user lets go of the bar, not on every progress
        // change.
        if (popupWindow.listener != null) {
            popupWindow.listener.onPowerSelected(seekBar.getProgress());
        }
    }
}
