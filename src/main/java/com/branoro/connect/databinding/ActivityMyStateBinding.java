/*
 * Binds the views of the activity_my_state layout to typed final fields so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the six child views by id in a fixed order and builds an instance holding them.
 * bind can also be called on a view tree inflated elsewhere, as long as it has the same ids and
 * widget types. The fields are final, and getRoot returns the NestedScrollView at the top of the
 * layout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.ChatEditText;
import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ActivityMyStateBinding implements ViewBinding {
  /**
   * Top of the layout. bind casts the view it receives to NestedScrollView only after every child
   * lookup succeeds, so a root of another type throws ClassCastException at that last step.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final McButton stateBusiness;

  @NonNull
  public final ChatEditText stateInput;

  @NonNull
  public final McButton stateMeet;

  @NonNull
  public final AppCompatTextView stateSize;

  @NonNull
  public final McButton stateVacation;

  @NonNull
  public final McButton stateWork;

  /**
   * Assigns each argument as passed and does no lookup or null check of its own. bind is where the
   * presence of each view is verified.
   */
  public ActivityMyStateBinding(@NonNull NestedScrollView rootView,
      @NonNull McButton stateBusiness, @NonNull ChatEditText stateInput,
      @NonNull McButton stateMeet, @NonNull AppCompatTextView stateSize,
      @NonNull McButton stateVacation, @NonNull McButton stateWork) {
    this.rootView = rootView;
    this.stateBusiness = stateBusiness;
    this.stateInput = stateInput;
    this.stateMeet = stateMeet;
    this.stateSize = stateSize;
    this.stateVacation = stateVacation;
    this.stateWork = stateWork;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand lets a non-null parent supply
    // layout params while this method decides whether to attach. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyStateBinding bind(@NonNull View rootView) {
    // On a missing view, break out with id set to the one not found.
    int id;
    // Lookups run in declaration order, and the first id not found ends the block. Only that id is
    // reported, even when several views are absent.
    missingId: {
      id = R.id.state_business;
      McButton stateBusiness = (McButton) rootView.findViewById(id);
      if (stateBusiness == null) {
        break missingId;
      }

      id = R.id.state_input;
      ChatEditText stateInput = (ChatEditText) rootView.findViewById(id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.state_meet;
      McButton stateMeet = (McButton) rootView.findViewById(id);
      if (stateMeet == null) {
        break missingId;
      }

      id = R.id.state_size;
      // Each cast assumes the layout declares that widget type or a subclass. A different type
      // throws ClassCastException instead of the missing-view error.
      AppCompatTextView stateSize = (AppCompatTextView) rootView.findViewById(id);
      if (stateSize == null) {
        break missingId;
      }

      id = R.id.state_vacation;
      McButton stateVacation = (McButton) rootView.findViewById(id);
      if (stateVacation == null) {
        break missingId;
      }

      id = R.id.state_work;
      McButton stateWork = (McButton) rootView.findViewById(id);
      if (stateWork == null) {
        break missingId;
      }

      return new ActivityMyStateBinding((NestedScrollView) rootView, stateBusiness, stateInput,
          stateMeet, stateSize, stateVacation, stateWork);
    }
    // getResourceName turns the numeric id back into its full resource name. For example, a
    // missing state_work gives a message ending in id/state_work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
