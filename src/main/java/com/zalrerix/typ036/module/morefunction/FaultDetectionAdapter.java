/*
 * Feeds a RecyclerView one row per string of the fault_detection_items array, each with a title
 * and a state text. setFaultCode only stores the reply and showResult switches the rows to result
 * mode and redraws them, so a result appears only after both calls; a later setFaultCode alone
 * changes nothing on screen until the next rebind. A row tap goes to both optional listeners,
 * onSelected with the row and title first, then onItemClick.
 */
package com.zalrerix.typ036.module.morefunction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.FaultCode;

/**
 * Rows of the self-diagnosis checks (R.array.fault_detection_items). Row i stands for robot fault
 * code i + 1: 1 main brush, 2 side brush, 3 wheels, 4 dust box, 5 cliff sensor, 6 battery.
 * The state column stays empty until showResult, which marks each row normal or faulty from the
 * last FaultCode given.
 */
public class FaultDetectionAdapter extends RecyclerView.Adapter<FaultDetectionAdapter.ViewHolder> {
    private Context context;
    private String[] titles;
    private FaultCode faultCode;
    /**
     * Nothing in this class sets it back to false, so once the result is shown every later bind
     * shows a state.
     */
    private boolean resultShown;
    private OnRecyclerViewItemClick onRecyclerViewItemClick;
    private OnListener onListener;

    public interface OnRecyclerViewItemClick {
        void onItemClick();
    }

    public interface OnListener {
        void onSelected(int position, String title);
    }

    public FaultDetectionAdapter(Context context) {
        this.context = context;
        titles = context.getResources().getStringArray(R.array.fault_detection_items);
    }

    public void setOnRecyclerViewItemClick(OnRecyclerViewItemClick click) {
        this.onRecyclerViewItemClick = click;
    }

    public void setOnListener(OnListener listener) {
        this.onListener = listener;
    }

    /**
     * Keeps the robot's reply; nothing is shown until showResult.
     */
    public void setFaultCode(FaultCode faultCode) {
        this.faultCode = faultCode;
    }

    public void showResult() {
        resultShown = true;
        notifyDataSetChanged();
    }

    /**
     * Scans the whole code list for position + 1. Codes [2, 5] mark rows 1 and 4 as faulty. A null
     * reply or a null list counts as no fault, so the row reads as normal.
     */
    private boolean hasFault(int position) {
        if (faultCode != null && faultCode.getFaultCodes() != null) {
            for (int code : faultCode.getFaultCodes()) {
                if (code == position + 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fault_detection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String title = titles[position];
        holder.title.setText(title);
        if (!resultShown) {
            // Cleared on purpose because holders are recycled, and an old state text would
            // otherwise remain.
            holder.state.setText("");
        } else {
            holder.state.setText(hasFault(position) ? R.string.fault_detection_state_fault : R.string.fault_detection_state_ok);
        }
        // A new listener is set on every bind and captures the position and title of this bind.
        // That stays right because the array behind the rows never changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onSelected(position, title);
                }
                if (onRecyclerViewItemClick != null) {
                    onRecyclerViewItemClick.onItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the string array alone, not from the fault codes.
        return titles.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.fault_title);
            state = itemView.findViewById(R.id.fault_state);
        }
    }
}
