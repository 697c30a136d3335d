/*
 * Gives named access to the six LinearLayout children of the fragment_order_scroll layout, whose
 * root is also a LinearLayout. inflate creates the view tree and passes it to bind. bind looks the
 * children up in a fixed order and either returns a binding holding all six or throws a
 * NullPointerException naming the first one it could not find. The fields are final and set once
 * in the constructor, so a binding never changes the views it points to.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentOrderScrollBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout orderDot;

  @NonNull
  public final LinearLayout orderFire;

  @NonNull
  public final LinearLayout orderNormal;

  @NonNull
  public final LinearLayout orderNumber;

  @NonNull
  public final LinearLayout orderRight;

  @NonNull
  public final LinearLayout orderStar;

  public FragmentOrderScrollBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout orderDot, @NonNull LinearLayout orderFire,
      @NonNull LinearLayout orderNormal, @NonNull LinearLayout orderNumber,
      @NonNull LinearLayout orderRight, @NonNull LinearLayout orderStar) {
    this.rootView = rootView;
    this.orderDot = orderDot;
    this.orderFire = orderFire;
    this.orderNormal = orderNormal;
    this.orderNumber = orderNumber;
    this.orderRight = orderRight;
    this.orderStar = orderStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only consulted here for layout params. Adding to it happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderScrollBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the missing view. For
    // example, if order_normal is absent, order_dot and order_fire are found, the break fires at
    // order_normal, and that ID's resource name goes into the message.
    missingId: {
      id = R.id.order_dot;
      LinearLayout orderDot = rootView.findViewById(id);
      if (orderDot == null) {
        break missingId;
      }

      id = R.id.order_fire;
      LinearLayout orderFire = rootView.findViewById(id);
      if (orderFire == null) {
        break missingId;
      }

      id = R.id.order_normal;
      LinearLayout orderNormal = rootView.findViewById(id);
      if (orderNormal == null) {
        break missingId;
      }

      id = R.id.order_number;
      LinearLayout orderNumber = rootView.findViewById(id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_right;
      LinearLayout orderRight = rootView.findViewById(id);
      if (orderRight == null) {
        break missingId;
      }

      id = R.id.order_star;
      LinearLayout orderStar = rootView.findViewById(id);
      if (orderStar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new FragmentOrderScrollBinding((LinearLayout) rootView, orderDot, orderFire,
          orderNormal, orderNumber, orderRight, orderStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
