package com.zalrerix.typ036.module.homepage;

import android.view.View;

class WindPowerPopupWindow$3 implements View.OnClickListener {
    WindPowerPopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        // Sets level 1 on the bar and reports it. Nothing happens when no listener is set.
        if (popupWindow.listener != null) {
            popupWindow.seekBar.setProgress(1);
            popupWindow.listener.onPowerSelected(1);
        }
    }
}
