package com.zalrerix.typ036.module.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrerix.typ036.util.DensityUtil;

/**
 * Rows of the login language popup: one language name a row.
 */
public class SpannerAdapter extends BaseAdapter {
    private String[] names;
    private Context context;

    public SpannerAdapter(String[] names, Context context) {
        this.names = names;
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, DensityUtil.dp2px(6), 0, DensityUtil.dp2px(6));
        row.setText(names[position]);
        return row;
    }
}
