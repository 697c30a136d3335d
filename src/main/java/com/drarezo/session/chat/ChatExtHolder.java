/*
 * Holds the label and icon views of one extension grid cell, looked up once when the holder is
 * created so each later bind can reuse them.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.boe.R;

public class ChatExtHolder extends RecyclerView.ViewHolder{

    public TextView addItem;
    public ImageView icon;

    public ChatExtHolder(@NonNull View itemView) {
        super(itemView);

        addItem = itemView.findViewById(R.id.tv_chat_add_item);
        icon = itemView.findViewById(butterknife.R.id.icon);
    }
}
