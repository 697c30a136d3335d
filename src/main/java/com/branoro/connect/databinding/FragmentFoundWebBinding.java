/*
 * Binds the fragment_found_web layout to sixteen view fields, the root included. Either inflate
 * overload builds the tree and calls bind. bind fills fourteen fields by id lookups and one by
 * casting the root. It throws a NullPointerException naming the first id that finds nothing. A
 * complete binding therefore needs all fourteen ids present under the root, each on a view of the
 * declared type.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmelix.base.R;

/**
 * Binding for fragment_found_web. The unqualified R here is com.galmelix.base.R, so container is found
 * by that module's id. The layout and most ids come from com.branoro.connect.R, and two ids come
 * from com.mobile.boe.R.
 */
public final class FragmentFoundWebBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * bind fills this with the root itself, so when built that way it is the same object as
   * rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout layoutNetworkError;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * This is one of two ProgressBars: loadingPb comes from loading_pb and progressBar from
   * progress_bar. Each field keeps its own id, and progress_bar is resolved through
   * com.mobile.boe.R.
   */
  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final TextView mcCommonTitle;

  /**
   * This field is typed as plain View, so any view class under mc_common_title_divider passes the
   * cast in bind.
   */
  @NonNull
  public final View mcCommonTitleDivider;

  @NonNull
  public final TextView mcCommonTitleLeft;

  @NonNull
  public final TextView mcCommonTitleRight;

  @NonNull
  public final ImageButton mcCommonTitleRightExtIbtn;

  @NonNull
  public final ImageButton mcCommonTitleRightIbtn;

  @NonNull
  public final RelativeLayout mcCommonTitleRl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvFreshen;

  /**
   * The parameter order matches the field order, with container before rootLayout. bind passes
   * rootView first, then container, then the cast root again as rootLayout.
   */
  public FragmentFoundWebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout layoutNetworkError, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingPb, @NonNull TextView loadingTv, @NonNull TextView mcCommonTitle,
      @NonNull View mcCommonTitleDivider, @NonNull TextView mcCommonTitleLeft,
      @NonNull TextView mcCommonTitleRight, @NonNull ImageButton mcCommonTitleRightExtIbtn,
      @NonNull ImageButton mcCommonTitleRightIbtn, @NonNull RelativeLayout mcCommonTitleRl,
      @NonNull ProgressBar progressBar, @NonNull TextView tvFreshen) {
    this.rootView = rootView;
    this.container = container;
    this.rootLayout = rootLayout;
    this.layoutNetworkError = layoutNetworkError;
    this.loadingLayout = loadingLayout;
    this.loadingPb = loadingPb;
    this.loadingTv = loadingTv;
    this.mcCommonTitle = mcCommonTitle;
    this.mcCommonTitleDivider = mcCommonTitleDivider;
    this.mcCommonTitleLeft = mcCommonTitleLeft;
    this.mcCommonTitleRight = mcCommonTitleRight;
    this.mcCommonTitleRightExtIbtn = mcCommonTitleRightExtIbtn;
    this.mcCommonTitleRightIbtn = mcCommonTitleRightIbtn;
    this.mcCommonTitleRl = mcCommonTitleRl;
    this.progressBar = progressBar;
    this.tvFreshen = tvFreshen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoundWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoundWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through com.branoro.connect.R explicitly, since the imported R belongs to
    // another module.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_found_web, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoundWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // container is checked first, so it is reported ahead of any other missing id. The id is
      // assigned only after a null result, so on a break it names exactly the lookup that failed.
      RelativeLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      // The root is cast instead of looked up, taking the place of a lookup for rootLayout. A root
      // that is not a RelativeLayout throws ClassCastException here, after container has been
      // found.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      LinearLayout layoutNetworkError = rootView.findViewById(com.branoro.connect.R.id.layout_network_error);
      if (layoutNetworkError == null) {
        id = com.branoro.connect.R.id.layout_network_error;
        break missingId;
      }

      LinearLayout loadingLayout = rootView.findViewById(com.branoro.connect.R.id.loading_layout);
      if (loadingLayout == null) {
        id = com.branoro.connect.R.id.loading_layout;
        break missingId;
      }

      ProgressBar loadingPb = rootView.findViewById(com.branoro.connect.R.id.loading_pb);
      if (loadingPb == null) {
        id = com.branoro.connect.R.id.loading_pb;
        break missingId;
      }

      // loading_tv is read from com.mobile.boe.R, while its neighbours use com.branoro.connect.R.
      // Moving an id to another class means changing both the lookup and the id assigned on
      // failure.
      TextView loadingTv = rootView.findViewById(com.mobile.boe.R.id.loading_tv);
      if (loadingTv == null) {
        id = com.mobile.boe.R.id.loading_tv;
        break missingId;
      }

      TextView mcCommonTitle = rootView.findViewById(com.branoro.connect.R.id.mc_common_title);
      if (mcCommonTitle == null) {
        id = com.branoro.connect.R.id.mc_common_title;
        break missingId;
      }

      View mcCommonTitleDivider = rootView.findViewById(com.branoro.connect.R.id.mc_common_title_divider);
      if (mcCommonTitleDivider == null) {
        id = com.branoro.connect.R.id.mc_common_title_divider;
        break missingId;
      }

      TextView mcCommonTitleLeft = rootView.findViewById(com.branoro.connect.R.id.mc_common_title_left);
      if (mcCommonTitleLeft == null) {
        id = com.branoro.connect.R.id.mc_common_title_left;
        break missingId;
      }

      TextView mcCommonTitleRight = rootView.findViewById(com.branoro.connect.R.id.mc_common_title_right);
      if (mcCommonTitleRight == null) {
        id = com.branoro.connect.R.id.mc_common_title_right;
        break missingId;
      }

      ImageButton mcCommonTitleRightExtIbtn = rootView.findViewById(com.branoro.connect.R.id.mc_common_title_right_ext_ibtn);
      if (mcCommonTitleRightExtIbtn == null) {
        id = com.branoro.connect.R.id.mc_common_title_right_ext_ibtn;
        break missingId;
      }

      ImageButton mcCommonTitleRightIbtn = rootView.findViewById(com.branoro.connect.R.id.mc_common_title_right_ibtn);
      if (mcCommonTitleRightIbtn == null) {
        id = com.branoro.connect.R.id.mc_common_title_right_ibtn;
        break missingId;
      }

      RelativeLayout mcCommonTitleRl = rootView.findViewById(com.branoro.connect.R.id.mc_common_title_rl);
      if (mcCommonTitleRl == null) {
        id = com.branoro.connect.R.id.mc_common_title_rl;
        break missingId;
      }

      // As with loading_tv, the search and the failure id must name the same class; otherwise the
      // message would report a different resource from the one searched.
      ProgressBar progressBar = rootView.findViewById(com.mobile.boe.R.id.progress_bar);
      if (progressBar == null) {
        id = com.mobile.boe.R.id.progress_bar;
        break missingId;
      }

      TextView tvFreshen = rootView.findViewById(com.branoro.connect.R.id.tvFreshen);
      if (tvFreshen == null) {
        id = com.branoro.connect.R.id.tvFreshen;
        break missingId;
      }

      // rootView appears twice: cast for the rootView field and, as rootView_, for rootLayout.
      return new FragmentFoundWebBinding((RelativeLayout) rootView, container, rootView_,
          layoutNetworkError, loadingLayout, loadingPb, loadingTv, mcCommonTitle,
          mcCommonTitleDivider, mcCommonTitleLeft, mcCommonTitleRight, mcCommonTitleRightExtIbtn,
          mcCommonTitleRightIbtn, mcCommonTitleRl, progressBar, tvFreshen);
    }
    // getResourceName yields the id's package:type/name string, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
