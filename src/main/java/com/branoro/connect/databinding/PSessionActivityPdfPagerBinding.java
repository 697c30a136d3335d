/*
 * Inflates the PDF pager layout and keeps typed references to its FrameLayout root, a title
 * TextView and a PdfRecyclerView. The inflate overloads pass the view tree to bind, which looks up
 * the two children by id and constructs the binding. A missing child ends bind with a
 * NullPointerException naming its resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.viewer.PdfRecyclerView;
import com.mobile.boe.R;

public final class PSessionActivityPdfPagerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final PdfRecyclerView recycleView;

  public PSessionActivityPdfPagerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView documentTitle, @NonNull PdfRecyclerView recycleView) {
    this.rootView = rootView;
    this.documentTitle = documentTitle;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout root is returned; attaching happens through
    // addView, and only when a parent is supplied.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_pdf_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.document_title;
      TextView documentTitle = rootView.findViewById(R.id.document_title);
      if (documentTitle == null) {
        break missingId;
      }

      // recycle_view comes from com.branoro.wrap.R, while document_title uses com.mobile.boe.R.
      id = com.branoro.wrap.R.id.recycle_view;
      PdfRecyclerView recycleView = rootView.findViewById(com.branoro.wrap.R.id.recycle_view);
      if (recycleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new PSessionActivityPdfPagerBinding((FrameLayout) rootView, documentTitle,
          recycleView);
    }
    // id names whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
