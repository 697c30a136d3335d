package com.drarezo.mail.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;

import java.util.ArrayList;
import java.util.List;

import app.base.mail.model.AttachmentViewInfo;
import app.base.mail.model.LoadedMessage;

/**
 * The attachments of a loaded message as a grid of cells: name, size and, while a download
 * runs, its progress.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, Object item);
    }

    private final List<AttachmentViewInfo> mItems;
    /** Download progress in percent by position; a missing entry shows no bar. */
    private final List<Integer> mProgress = new ArrayList<>();
    private OnItemClickListener mListener;

    public AttachmentAdapter(LoadedMessage loadedMessage) {
        mItems = loadedMessage.attachments == null ? new ArrayList<>() : new ArrayList<>(loadedMessage.attachments);
        for (int i = 0; i < mItems.size(); i++) {
            mProgress.add(-1);
        }
    }

    public List<AttachmentViewInfo> getItems() {
        return mItems;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Shows the download progress (0..100) of the attachment at that position. */
    public void updateProgress(int position, int progress) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        mProgress.set(position, progress);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_item_attachment, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(parent, v, mItems.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AttachmentViewInfo info = mItems.get(position);
        holder.name.setText(info.getFileName());
        holder.size.setText(Formatter.formatFileSize(holder.itemView.getContext(), info.getSize()));
        int progress = mProgress.get(position);
        if (info.downloaded || progress < 0 || progress >= 100) {
            holder.progress.setVisibility(View.GONE);
        } else {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(progress);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final ProgressBar progress;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.mail_attachment_name);
            size = itemView.findViewById(R.id.mail_attachment_size);
            progress = itemView.findViewById(R.id.mail_attachment_progress);
        }
    }
}
