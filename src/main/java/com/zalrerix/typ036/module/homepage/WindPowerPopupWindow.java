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
    SeekBar seekBar;
    OnListener listener;

    /**
     * Builds the bar (levels 0 to 2) and the three level buttons, and wires them to the $1..$5
     * listeners, which report to the given listener.
     */
    public WindPowerPopupWindow(Context context, OnListener listener) {
        super(View.inflate(context, R.layout.pop_wind_power, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View view = getContentView();
        seekBar = view.findViewById(R.id.wind_power_bar);
        seekBar.setMax(2);
        WindPowerPopupWindow$1 barListener = new WindPowerPopupWindow$1();
        barListener.popupWindow = this;
        seekBar.setOnSeekBarChangeListener(barListener);
        WindPowerPopupWindow$2 quietListener = new WindPowerPopupWindow$2();
        quietListener.popupWindow = this;
        view.findViewById(R.id.wind_power_quiet).setOnClickListener(quietListener);
        WindPowerPopupWindow$3 standardListener = new WindPowerPopupWindow$3();
        standardListener.popupWindow = this;
        view.findViewById(R.id.wind_power_standard).setOnClickListener(standardListener);
        WindPowerPopupWindow$4 strongListener = new WindPowerPopupWindow$4();
        strongListener.popupWindow = this;
        view.findViewById(R.id.wind_power_strong).setOnClickListener(strongListener);
        WindPowerPopupWindow$5 dismissListener = new WindPowerPopupWindow$5();
        dismissListener.popupWindow = this;
        setOnDismissListener(dismissListener);
    }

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
