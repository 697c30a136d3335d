/*
 * Binds activity_contact_book_chooser, a LinearLayout root with a confirm row, a FrameLayout
 * container, an OK button and a RecyclerView of selections. bind resolves the four children in
 * order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityContactBookChooserBinding implements ViewBinding {

    @NonNull
    public final FrameLayout container;

    /**
     * bind sets this to the root view itself, so it is the same object as rootView.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout confirmLayout;

    @NonNull
    public final Button okButton;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView selectedList;

    /**
     * Parameters follow the lookup order in bind, not the field order: confirmLayout, container,
     * the root again as contentLayout, then okButton and selectedList.
     */
    public ActivityContactBookChooserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout confirmLayout, @NonNull FrameLayout container, @NonNull LinearLayout contentLayout, @NonNull Button okButton, @NonNull RecyclerView selectedList) {
        this.rootView = rootView;
        this.confirmLayout = confirmLayout;
        this.container = container;
        this.contentLayout = contentLayout;
        this.okButton = okButton;
        this.selectedList = selectedList;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityContactBookChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactBookChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens separately below, so a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_contact_book_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactBookChooserBinding bind(@NonNull View rootView) {
        int i = R.id.confirm_layout;
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(i);
        if (linearLayout != null) {
            // The container id is taken from com.galmelix.base.R, so it matches only if this layout
            // uses the same id value.
            i = com.galmelix.base.R.id.container;
            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(i);
            if (frameLayout != null) {
                // The root cast is done between lookups. So a root that is not a LinearLayout
                // throws ClassCastException only after confirm_layout and container were found.
                LinearLayout linearLayout2 = (LinearLayout) rootView;
                i = R.id.ok;
                Button button = (Button) rootView.findViewById(i);
                if (button != null) {
                    i = R.id.selected;
                    RecyclerView recyclerView = (RecyclerView) rootView.findViewById(i);
                    if (recyclerView != null) {
                        return new ActivityContactBookChooserBinding(linearLayout2, linearLayout, frameLayout, linearLayout2, button, recyclerView);
                    }
                }
            }
        }
        // i holds the id that failed, which becomes the resource name in the message. For example,
        // it is R.id.ok when the button is missing.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
