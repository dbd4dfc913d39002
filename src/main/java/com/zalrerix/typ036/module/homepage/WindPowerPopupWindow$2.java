package com.zalrerix.typ036.module.homepage;

import android.view.View;

class WindPowerPopupWindow$2 implements View.OnClickListener {
    WindPowerPopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        // Sets level 0 on the bar and reports it. Nothing happens when no listener is set.
        if (popupWindow.listener != null) {
            popupWindow.seekBar.setProgress(0);
            popupWindow.listener.onPowerSelected(0);
        }
    }
}
