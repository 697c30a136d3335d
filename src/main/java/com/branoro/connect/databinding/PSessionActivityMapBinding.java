/*
 * Binds a layout whose root is itself an McMapView, with no children looked up. Inflating produces
 * the view, and bind casts the root and exposes that one object as both rootView and rootMapView.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.location.McMapView;
import com.branoro.connect.R;

public final class PSessionActivityMapBinding implements ViewBinding {
  @NonNull
  public final McMapView rootView;

  @NonNull
  public final McMapView rootMapView;

  public PSessionActivityMapBinding(@NonNull McMapView rootView, @NonNull McMapView rootMapView) {
    this.rootView = rootView;
    this.rootMapView = rootMapView;
  }

  @Override
  @NonNull
  public McMapView getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the McMapView itself is the returned view.
    View root = inflater.inflate(R.layout.p_session_activity_map, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityMapBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only place a null root is reported by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is anything other than an McMapView.
    McMapView rootMapView = (McMapView) rootView;

    // rootView and rootMapView are the same object.
    return new PSessionActivityMapBinding((McMapView) rootView, rootMapView);
  }
}
