package com.zalrerix.typ036.module.homepage;

import android.view.View;

class WindPowerPopupWindow$4 implements View.OnClickListener {
    WindPowerPopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        // Sets level 2 on the bar and reports it. Nothing happens when no listener is set.
        if (popupWindow.listener != null) {
            popupWindow.seekBar.setProgress(2);
            popupWindow.listener.onPowerSelected(2);
        }
    }
}
