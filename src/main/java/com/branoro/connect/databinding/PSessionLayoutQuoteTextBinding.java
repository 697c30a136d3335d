/*
 * Binds p_session_layout_quote_text, whose views are inflated straight into a caller's parent
 * rather than under a root of their own. inflate requires a parent, inflates into it and binds the
 * parent itself, so rootView is that parent and getRoot returns it. The view ids resolve through
 * the imported com.mobile.boe.R, while the layout id comes from com.branoro.connect.R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mobile.boe.R;

public final class PSessionLayoutQuoteTextBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, kept without a cast, so any View type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView quoteTextCloseBtn;

  @NonNull
  public final TextView quoteTextTv;

  public PSessionLayoutQuoteTextBinding(@NonNull View rootView,
      @NonNull ImageView quoteTextCloseBtn, @NonNull TextView quoteTextTv) {
    this.rootView = rootView;
    this.quoteTextCloseBtn = quoteTextCloseBtn;
    this.quoteTextTv = quoteTextTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutQuoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check fails fast with the message "parent" before inflation, despite the @NonNull
    // annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and its return value is not
    // used. bind searches all of parent's descendants, including views that were there before this
    // call.
    inflater.inflate(com.branoro.connect.R.layout.p_session_layout_quote_text, parent);
    return bind(parent);
  }

  @NonNull
  public static PSessionLayoutQuoteTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.quote_text_close_btn;
      ImageView quoteTextCloseBtn = rootView.findViewById(id);
      if (quoteTextCloseBtn == null) {
        break missingId;
      }

      id = R.id.quote_text_tv;
      TextView quoteTextTv = rootView.findViewById(id);
      if (quoteTextTv == null) {
        break missingId;
      }

      return new PSessionLayoutQuoteTextBinding(rootView, quoteTextCloseBtn, quoteTextTv);
    }
    // The message names the first of quote_text_close_btn and quote_text_tv that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
