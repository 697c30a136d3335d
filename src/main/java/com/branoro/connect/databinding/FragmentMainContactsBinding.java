/*
 * Binds fragment_main_contacts, a LinearLayout holding five plain buttons and a ProgressButton, to
 * typed final fields. inflate inflates and optionally attaches the layout, then calls bind, which
 * finds the six children by id in declaration order. The binding is built only when every lookup
 * succeeds; otherwise a NullPointerException names the first absent id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.commonui.widget.ProgressButton;
import com.branoro.connect.R;

public final class FragmentMainContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnLm;

  @NonNull
  public final Button btnOrganization;

  @NonNull
  public final Button btnTest1;

  @NonNull
  public final Button btnTest2;

  @NonNull
  public final Button btnTest3;

  @NonNull
  public final ProgressButton progressButton;

  /**
   * The constructor stores the views as given without checks; going through bind is what
   * guarantees they are non-null and were all found under the same root.
   */
  public FragmentMainContactsBinding(@NonNull LinearLayout root, @NonNull Button btnLm,
      @NonNull Button btnOrganization, @NonNull Button btnTest1, @NonNull Button btnTest2,
      @NonNull Button btnTest3, @NonNull ProgressButton progressButton) {
    this.root = root;
    this.btnLm = btnLm;
    this.btnOrganization = btnOrganization;
    this.btnTest1 = btnTest1;
    this.btnTest2 = btnTest2;
    this.btnTest3 = btnTest3;
    this.progressButton = progressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMainContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainContactsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order: btn_lm, btn_organization, btn_test1, btn_test2, btn_test3,
    // progress_button. If btn_test2 and progress_button are both absent, only btn_test2 is
    // reported, because the break happens at the first null.
    missingId: {
      id = R.id.btn_lm;
      Button btnLm = rootView.findViewById(id);
      if (btnLm == null) {
        break missingId;
      }

      id = R.id.btn_organization;
      Button btnOrganization = rootView.findViewById(id);
      if (btnOrganization == null) {
        break missingId;
      }

      id = R.id.btn_test1;
      Button btnTest1 = rootView.findViewById(id);
      if (btnTest1 == null) {
        break missingId;
      }

      id = R.id.btn_test2;
      Button btnTest2 = rootView.findViewById(id);
      if (btnTest2 == null) {
        break missingId;
      }

      id = R.id.btn_test3;
      Button btnTest3 = rootView.findViewById(id);
      if (btnTest3 == null) {
        break missingId;
      }

      id = R.id.progress_button;
      // The generic findViewById result is cast to ProgressButton on assignment, so a view with
      // this id but of another class raises ClassCastException instead of the missing-view error.
      ProgressButton progressButton = rootView.findViewById(id);
      if (progressButton == null) {
        break missingId;
      }

      return new FragmentMainContactsBinding((LinearLayout) rootView, btnLm, btnOrganization,
          btnTest1, btnTest2, btnTest3, progressButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
