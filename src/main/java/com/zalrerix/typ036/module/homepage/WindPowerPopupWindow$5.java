package com.zalrerix.typ036.module.homepage;

import android.widget.PopupWindow;

class WindPowerPopupWindow$5 implements PopupWindow.OnDismissListener {
    WindPowerPopupWindow popupWindow;

    @Override
    public void onDismiss() {
        // Passes the popup's dismissal on to the listener, if one is set.
        if (popupWindow.listener != null) {
            popupWindow.listener.dismiss();
        }
    }
}
