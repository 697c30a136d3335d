/*
 * Holds a chat notice row with a datetime and a text view, binding both from the item view and
 * giving the text view the movement method from McLinkMovementMethod.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.widget.link.McLinkMovementMethod;
import com.branoro.wrap.R;

public class V5ChatNoticeHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.datetime)
  public TextView datetime;
  @BindView(butterknife.R.id.text)
  public TextView text;
  public V5ChatNoticeHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // Must follow bind, since text is null before it.
    text.setMovementMethod(McLinkMovementMethod.getInstance());
  }
}
