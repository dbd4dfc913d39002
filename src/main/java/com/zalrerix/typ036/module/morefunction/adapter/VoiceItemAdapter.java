package com.zalrerix.typ036.module.morefunction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrerix.typ036.R;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

/**
 * Lists voice files. Each name is "label_tag", and the row whose tag equals selectedTag shows the
 * selection mark.
 */
public class VoiceItemAdapter extends RecyclerView.Adapter<VoiceItemAdapter.ViewHolder> {
    private ArrayList<SweeperFileListInfoBean> items;
    private Context context;
    private String selectedTag = "";// compared with the part after "_" in an item's name
    private OnClickListener itemClickListener;

    public VoiceItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.voice_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the adapter shows zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String voiceTagAndName = items.get(position).getName();
        // Cleared first because holders are reused, so a recycled row cannot keep another item's
        // name or mark.
        holder.voiceName.setText("");
        holder.voiceSelectIv.setVisibility(View.GONE);
        if (voiceTagAndName != null) {
            // Only a name with exactly one "_" gives two parts. "voiceA_01" shows "voiceA" with
            // tag "01", while "a_b_c" or "voiceA" show no name. Trailing empty parts are dropped,
            // so "voiceA_" also gives one part.
            String[] split = voiceTagAndName.split("_");
            if (split.length == 2) {
                holder.voiceName.setText(split[0]);
                // selectedTag must be non-null, as equals is called on it.
                if (selectedTag.equals(split[1])) {
                    holder.voiceSelectIv.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.voiceLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    /**
     * The list is kept as given and the adapter is not notified, so the caller must refresh it.
     */
    public void setItems(ArrayList<SweeperFileListInfoBean> items) {
        this.items = items;
    }

    /**
     * Redraws every row after setItems or setSelectedTag.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.voice_name)
        TextView voiceName;
        @BindView(R.id.voice_ly)
        LinearLayout voiceLy;
        @BindView(R.id.voice_select_iv)
        ImageView voiceSelectIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }
}
