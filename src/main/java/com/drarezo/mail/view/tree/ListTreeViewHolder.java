/*
 * Base holder for tree rows. The adapter fills container and headSpace after creation, and
 * subclasses supply the image view used as the expand toggle.
 */
package com.drarezo.mail.view.tree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListTreeViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;
    /**
     * 处理树层级的偏移
     */
    public Space headSpace;

    public ListTreeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 标识树节点展开功能节点
     */
    public abstract AppCompatImageView getExpandIcon();
}
