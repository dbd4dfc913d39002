package com.zalrerix.typ036.module.homepage;

import android.widget.PopupWindow;
import android.widget.SeekBar;

public class WindPowerPopupWindow extends PopupWindow {
    SeekBar seekBar;
    OnListener listener;

    /**
     * Receives the wind power level the user picked and notice of the popup closing.
     */
    public interface OnListener {

        /**
         * 风量
         *
         * @param level 风量等级
         */
        void onPowerSelected(int level);

        void dismiss();
    }

}
