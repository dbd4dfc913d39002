/*
 * Adapts a fixed array of language names to a list, reusing or inflating one row per name and
 * showing the check image only on the row whose position equals the saved language, which is read
 * once when the adapter is built.
 */
package com.zalrerix.typ036.module.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.language.LanguageUtil;

/**
 * Rows of the login language popup: one language name a row, the saved one marked.
 */
public class SpannerAdapter extends BaseAdapter {
    private String[] names;
    private Context context;
    /**
     * Read at construction only, so a language saved later shows up only in a new adapter. It is
     * compared with row positions, so the names must be ordered to match the saved values.
     */
    private int saved = LanguageUtil.getSavedLanguage();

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
        // A recycled row gets both its text and its mark set again below, so nothing from the name
        // it showed before carries over.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.recyclerview_item_general_language, parent, false);
        ((TextView) row.findViewById(R.id.languageTextView)).setText(names[position]);
        // The saved language carries the same mark as in LanguageActivity.
        row.findViewById(R.id.confrimImageView).setVisibility(
                position == saved ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
