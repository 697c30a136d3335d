/*
 * Holds the row views of a group bulletin entry in a chat list; the constructor binds the
 * datetime, text, from and read-state TextViews from the item view.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoro.wrap.R;

public class V5ChatGroupBulletinHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.datetime)
  public TextView datetime;
  @BindView(butterknife.R.id.text)
  public TextView text;
  @BindView(R.id.from)
  public TextView from;

  @BindView(com.mobile.boe.R.id.message_read_state)
  public TextView messageReadState;
  public V5ChatGroupBulletinHolder(View itemView) {
    super(itemView);
    // The fields stay null until this call returns.
    ButterKnife.bind(this, itemView);
  }
}
