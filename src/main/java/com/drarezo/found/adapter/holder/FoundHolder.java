/*
 * Holds the views of one found-list row: a layout, an icon, a label, a count label and two
 * alternative header views, each looked up once per row. setStart then switches which of the two
 * headers is shown.
 */
package com.drarezo.found.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.boe.R;

public class FoundHolder extends RecyclerView.ViewHolder {

    public TextView tv_count;

    public ImageView iv_found;

    public TextView tv_found;

    public View found_layout;

    public View headerStart;

    public View headerNotStart;

    public FoundHolder(View itemView) {
        super(itemView);
        found_layout = itemView.findViewById(R.id.found_layout);
        iv_found = itemView.findViewById(R.id.iv_found);
        tv_found = itemView.findViewById(R.id.tv_found);
        headerStart = itemView.findViewById(R.id.head_start);
        headerNotStart = itemView.findViewById(R.id.head_not_start);
        tv_count = itemView.findViewById(R.id.task_count_tv);
    }

    /**
     * Exactly one header stays visible: true shows headerStart and hides headerNotStart, false
     * does the reverse, and GONE also frees the hidden header's space.
     */
    public void setStart(boolean startHeader) {
        headerNotStart.setVisibility(startHeader ? View.GONE : View.VISIBLE);
        headerStart.setVisibility(startHeader ? View.VISIBLE : View.GONE);
    }
}
