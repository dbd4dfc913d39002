/*
 * A focusable, full-width popup with a white background whose content is a GridView fed by the
 * inner Grid adapter. Subclasses reach the adapter through the protected grid field and supply
 * parallel icon and title arrays. The click listener is optional and may be set or replaced at any
 * time, because the item handler reads the field when a cell is tapped. The listener gets only the
 * position, so it must map that back to the arrays it gave the grid.
 */
package com.zalrerix.typ036.widget.BasePopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.util.DensityUtil;

/**
 * A popup holding a grid of icon + title cells. Subclasses fill it through grid.setItems and
 * grid.refresh; a tapped cell closes the popup and is reported by its position.
 */
public class GridPopupWindow extends PopupWindow {

    protected Grid grid;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GridPopupWindow(Context context) {
        // The last argument makes the popup focusable, so it takes input focus while shown.
        super(View.inflate(context, R.layout.pop_grid, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android releases.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        GridView gridView = getContentView().findViewById(R.id.pop_grid);
        grid = new Grid(context);
        gridView.setAdapter(grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the callback, so a listener that opens another popup
                // or screen does so with this one gone.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The cells of the grid: icons and titles are parallel arrays.
     */
    protected static class Grid extends BaseAdapter {
        private Context context;
        private int[] icons = new int[0];
        private String[] titles = new String[0];

        Grid(Context context) {
            this.context = context;
        }

        /**
         * The arrays are stored by reference and nothing redraws until refresh is called.
         */
        public void setItems(int[] icons, String[] titles) {
            this.icons = icons;
            this.titles = titles;
        }

        /**
         * Shows the items last given to setItems.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The shorter array sets the count: 4 icons with 3 titles give 3 cells, so no index
            // passes either array's end.
            return Math.min(icons.length, titles.length);
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps the last position's icon and text, so every property is reset
            // below.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, DensityUtil.dp2px(8), 0, DensityUtil.dp2px(8));
            cell.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
            cell.setText(titles[position]);
            return cell;
        }
    }
}
