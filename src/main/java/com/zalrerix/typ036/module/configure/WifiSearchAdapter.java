/*
 * Lists the device hotspots from a scan, showing each row's SSID, and tracks one selected
 * ScanResult. A tap stores that row's result and redraws every row, so only the matching row shows
 * its check mark. The screen reads the choice through getSelectedResult. Matching is by object
 * identity, not by SSID.
 */
package com.zalrerix.typ036.module.configure;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrerix.typ036.R;

import java.util.ArrayList;

/**
 * The device hotspots found, one SSID a row; a click selects that row (one at a time) and marks it.
 */
public class WifiSearchAdapter extends RecyclerView.Adapter<WifiSearchAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<ScanResult> data = new ArrayList<>();
    private ScanResult selectedResult;

    public WifiSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept, not copied: the screen fills it and then calls notifyDataSetChanged.
     */
    public void setData(ArrayList<ScanResult> data) {
        // After this call, changes to the caller's list show up here once notifyDataSetChanged
        // runs again.
        this.data = data;
        notifyDataSetChanged();
    }

    /** The selected hotspot, or null. */
    public ScanResult getSelectedResult() {
        // This is the object that was tapped. If setData later supplies new ScanResult objects, it
        // still returns the old one, but no row shows it as checked.
        return selectedResult;
    }

    public void clearSelection() {
        // Only the field is reset; rows already on screen keep their mark until they are bound
        // again.
        selectedResult = null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ScanResult result = data.get(position);
        holder.ssidView.setText(result.SSID);
        // Comparison is by reference (==), so a hotspot with the same SSID from a newer scan is
        // not marked.
        holder.checkedView.setVisibility(result == selectedResult ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind, so a recycled row always selects the result it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedResult = result;
                // Redrawing the whole list clears the mark on the previously selected row.
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ssidView;
        View checkedView;

        ViewHolder(View itemView) {
            super(itemView);
            ssidView = itemView.findViewById(R.id.item_wifi_ssid);
            checkedView = itemView.findViewById(R.id.item_wifi_checked);
        }
    }
}
