/*
 * Shows a fixed array of chat extension entries as grid cells, each with a label and an icon, and
 * reports throttled taps to a listener. The adapter keeps one click subscription per holder, so a
 * rebound holder drops its old subscription before it gets a new one.
 */
package com.drarezo.session.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.boe.R;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChatExtAdapter extends RecyclerView.Adapter<ChatExtHolder> {
    public ChatExt[] array;
    public OnItemClickListener mOnItemClickListener;
    private final Map<ChatExtHolder, Disposable> clickSubscriptions = new HashMap<>();

    public ChatExtAdapter(ChatExt... array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.length;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatExtHolder viewHolder, int i) {
        final ChatExt ext = array[i];

        viewHolder.addItem.setText(ext.getNameRes());
        viewHolder.icon.setImageResource(ext.getIconRes());
        // Disposing the old subscription stops a recycled holder from reporting clicks for the
        // entry it showed before.
        Disposable previous = clickSubscriptions.remove(viewHolder);
        if (previous != null) {
            previous.dispose();
        }
        // throttleLast passes on only the last click in each 500 ms window, so three taps within
        // 500 ms give one callback; it emits on a timer thread, so observeOn brings the callback
        // back to the main thread, and the listener is read at click time.
        clickSubscriptions.put(viewHolder, RxView.clicks(viewHolder.itemView).throttleLast(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(ext);
            }
        }));
    }

    @NonNull
    @Override
    public ChatExtHolder onCreateViewHolder(
            @NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.chat_add_grid_item, viewGroup, false);
        return new ChatExtHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(ChatExt ext);
    }
}
