/*
 * Fills the grid inherited from GridPopupWindow with twelve fixed icons and the titles from the
 * homepage_button string array, then redraws it once; nothing changes after construction.
 */
package com.zalrerix.typ036.module.homepage;

import android.content.Context;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.widget.BasePopupWindow.GridPopupWindow;

public class MorePopupWindow extends GridPopupWindow {

    /**
     * These icons and the homepage_button titles are handed to the grid together in this order, so
     * reordering one array without the other puts different text beside an icon.
     */
    private int[] iconResIds = new int[]{
            R.drawable.home_pop_map,
            R.drawable.home_pop_application,
            R.drawable.home_pop_device,
            R.drawable.homepage_light,
            R.drawable.home_pop_record,
            R.drawable.home_pop_wastage,
            R.drawable.home_pop_check,
            R.drawable.home_pop_account,
            R.drawable.button_homepage_control_normal,
            R.drawable.production_guide,

            R.drawable.homepage_btn_find_robot,
            R.drawable.home_pop_setting,

    };
    private String[] titles;

    public MorePopupWindow(Context context) {
        super(context);
        titles = context.getResources().getStringArray(R.array.homepage_button);
        // grid belongs to the superclass and is filled only after super(context) has run; refresh
        // follows so the new items are drawn.
        grid.setItems(iconResIds, titles);
        grid.refresh();
    }
}
