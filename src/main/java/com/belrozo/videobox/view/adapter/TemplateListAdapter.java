package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.ptapp.TemplateItem;

import us.zoom.videomeetings.R;

/**
 * The rows of a template list: each template's name, marked when picked. With spoken feedback on,
 * each row also says whether it is picked.
 */
public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.ViewHolder> {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final boolean mSpokenEnabled;
    private final List<TemplateItem> mData = new ArrayList<>();
    @Nullable
    private OnItemClickListener mOnItemClickListener;

    public TemplateListAdapter(boolean spokenEnabled) {
        mSpokenEnabled = spokenEnabled;
    }

    public void setmOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<TemplateItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        TemplateItem info = mData.get(position);
        return info == null || info.getTemplateId() == null ? position : info.getTemplateId().hashCode();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_template_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        TemplateItem info = mData.get(position);
        String name = info == null ? "" : info.getTemplateName();
        boolean selected = info != null && info.isSelect();
        holder.txtName.setText(name);
        holder.imgSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if (mSpokenEnabled) {
            holder.itemView.setContentDescription(holder.itemView.getContext().getString(
                    selected ? R.string.zm_accessibility_row_selected : R.string.zm_accessibility_row_not_selected, name));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final ImageView imgSelected;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtTemplateName);
            imgSelected = itemView.findViewById(R.id.imgTemplateSelected);
        }
    }
}
