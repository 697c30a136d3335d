/*
 * Wraps the fragment's own view in a light-colored tip bubble with an arrow and square corners,
 * sized to at most 500 by 300 dp and never larger than the display. If the arguments carry a
 * positive view id under ANCHOR_ID_KEY, the bubble is anchored to that view in the host activity.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;

public class AnchorTipFragment extends ZMTipFragment {

  /**
   * The arguments's key for "anchorId", the type is int, which will be used as
   * an ID to *finding* a view.
   */
  public final static String ANCHOR_ID_KEY = "anchorId";

  /**
   * Overwritten from the arguments each time onCreateTip runs; 0 means no anchor, because only
   * positive ids are looked up.
   */
  public int anchorId = 0;

  private int getAnchorId() {
    return anchorId;
  }

  @Override
  @Nullable
  public ZMTip onCreateTip(@NonNull Context ctx,
      LayoutInflater inflater,
      Bundle savedInstanceState) {
    View contentView = getView();
    // No tip is built until the fragment has a view to wrap.
    if (contentView == null) {
      return null;
    }

    // Each side is capped by the display: at density 2, 500 dp is 1000 px, so on a 720 px wide
    // display the width becomes 720.
    int contentWidth = ZmUIUtils.dip2px(ctx, 500);
    if (ZmUIUtils.getDisplayWidth(ctx) < contentWidth) {
      contentWidth = ZmUIUtils.getDisplayWidth(ctx);
    }

    int contentHeight = ZmUIUtils.dip2px(ctx, 300);
    if (ZmUIUtils.getDisplayHeight(ctx) < contentHeight) {
      contentHeight = ZmUIUtils.getDisplayHeight(ctx);
    }
    contentView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));

    final ZMTip tip = new ZMTip(ctx);
    tip.setBackgroundColor(0xFFFBFBFB);
    tip.setArrowSize(ZmUIUtils.dip2px(ctx, 30), ZmUIUtils.dip2px(ctx, 11));
    tip.setCornerArcSize(0);
    tip.addView(contentView);

    final Bundle args = getArguments();
    if (args != null) {
      anchorId = args.getInt(ANCHOR_ID_KEY, 0);

      final Activity activity =getActivity();
      if (anchorId > 0 && activity != null) {
        View anchor = activity.findViewById(anchorId);
        // If no view in the activity has this id, the tip is still returned, just without an
        // anchor.
        if (anchor != null) {
          tip.setAnchor(anchor, 1);
        }
      }
    }

    return tip;
  }
}
