package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;

/**
 * View binding of layout p_session_view_home_entrances (as the view-binding generator writes it).
 */
public final class PSessionViewHomeEntrancesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPc;

  @NonNull
  public final LinearLayout layoutBacklog;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutSchedule;

  @NonNull
  public final TextView server;

  @NonNull
  public final TextView star;

  @NonNull
  public final TextView tvAt;

  @NonNull
  public final TextView tvBacklog;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLaterOn;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final View viewDividerPc;

  private PSessionViewHomeEntrancesBinding(@NonNull View rootView, @NonNull ImageView ivPc, @NonNull LinearLayout layoutBacklog, @NonNull LinearLayout layoutEmail, @NonNull LinearLayout layoutSchedule, @NonNull TextView server, @NonNull TextView star, @NonNull TextView tvAt, @NonNull TextView tvBacklog, @NonNull TextView tvEmail, @NonNull TextView tvLaterOn, @NonNull TextView tvSchedule, @NonNull View viewDividerPc) {
    this.rootView = rootView;
    this.ivPc = ivPc;
    this.layoutBacklog = layoutBacklog;
    this.layoutEmail = layoutEmail;
    this.layoutSchedule = layoutSchedule;
    this.server = server;
    this.star = star;
    this.tvAt = tvAt;
    this.tvBacklog = tvBacklog;
    this.tvEmail = tvEmail;
    this.tvLaterOn = tvLaterOn;
    this.tvSchedule = tvSchedule;
    this.viewDividerPc = viewDividerPc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionViewHomeEntrancesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.p_session_view_home_entrances, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionViewHomeEntrancesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pc;
      ImageView ivPc = rootView.findViewById(id);
      if (ivPc == null) {
        break missingId;
      }

      id = R.id.layout_backlog;
      LinearLayout layoutBacklog = rootView.findViewById(id);
      if (layoutBacklog == null) {
        break missingId;
      }

      id = R.id.layout_email;
      LinearLayout layoutEmail = rootView.findViewById(id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_schedule;
      LinearLayout layoutSchedule = rootView.findViewById(id);
      if (layoutSchedule == null) {
        break missingId;
      }

      id = R.id.server;
      TextView server = rootView.findViewById(id);
      if (server == null) {
        break missingId;
      }

      id = R.id.star;
      TextView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.tv_at;
      TextView tvAt = rootView.findViewById(id);
      if (tvAt == null) {
        break missingId;
      }

      id = R.id.tv_backlog;
      TextView tvBacklog = rootView.findViewById(id);
      if (tvBacklog == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_later_on;
      TextView tvLaterOn = rootView.findViewById(id);
      if (tvLaterOn == null) {
        break missingId;
      }

      id = R.id.tv_schedule;
      TextView tvSchedule = rootView.findViewById(id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.view_divider_pc;
      View viewDividerPc = rootView.findViewById(id);
      if (viewDividerPc == null) {
        break missingId;
      }

      return new PSessionViewHomeEntrancesBinding(rootView, ivPc, layoutBacklog, layoutEmail, layoutSchedule, server, star, tvAt, tvBacklog, tvEmail, tvLaterOn, tvSchedule, viewDividerPc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
