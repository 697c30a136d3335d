/*
 * Holds the four colour ImageViews of the activity_session_popup_color_selector layout plus its
 * LinearLayout root. inflate creates the layout and passes it to bind. bind finds each button by
 * its chat_bottom_pop ID, stops at the first one that is absent, and otherwise builds the object.
 * The container field is not looked up by ID: it is the root view itself, so container and
 * rootView always refer to the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivitySessionPopupColorSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView blackBtn;

  @NonNull
  public final ImageView blueBtn;

  @NonNull
  public final ImageView greenBtn;

  @NonNull
  public final ImageView redBtn;

  @NonNull
  public final LinearLayout container;

  public ActivitySessionPopupColorSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView blackBtn, @NonNull ImageView blueBtn, @NonNull ImageView greenBtn,
      @NonNull ImageView redBtn, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.blackBtn = blackBtn;
    this.blueBtn = blueBtn;
    this.greenBtn = greenBtn;
    this.redBtn = redBtn;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionPopupColorSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionPopupColorSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added afterwards only when asked, which is why
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_session_popup_color_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionPopupColorSelectorBinding bind(@NonNull View rootView) {
    // Lookups run black, blue, green, red. If both blue and red were absent, the exception would
    // name only the blue ID, because the first failure breaks out.
    int id;
    missingId: {
      id = R.id.chat_bottom_pop_black_btn;
      ImageView blackBtn = (ImageView) rootView.findViewById(id);
      if (blackBtn == null) {
        break missingId;
      }

      id = R.id.chat_bottom_pop_blue_btn;
      ImageView blueBtn = (ImageView) rootView.findViewById(id);
      if (blueBtn == null) {
        break missingId;
      }

      id = R.id.chat_bottom_pop_green_btn;
      ImageView greenBtn = (ImageView) rootView.findViewById(id);
      if (greenBtn == null) {
        break missingId;
      }

      id = R.id.chat_bottom_pop_red_btn;
      ImageView redBtn = (ImageView) rootView.findViewById(id);
      if (redBtn == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the container. The cast throws
      // ClassCastException if the root is not a LinearLayout, before any binding is returned.
      LinearLayout container = (LinearLayout) rootView;

      // The same cast root is passed twice, once as rootView and once as container.
      return new ActivitySessionPopupColorSelectorBinding((LinearLayout) rootView, blackBtn, blueBtn,
          greenBtn, redBtn, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
