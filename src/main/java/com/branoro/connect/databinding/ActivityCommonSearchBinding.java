/*
 * Binds activity_common_search, whose LinearLayout root holds a required FrameLayout with id
 * other_layout. bind checks that one child and either returns the binding or throws a
 * NullPointerException naming other_layout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityCommonSearchBinding implements ViewBinding {

    /**
     * This is not a separate child: bind stores the root itself here, so contentLayout and
     * rootView are the same object.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout otherLayout;

    @NonNull
    public final LinearLayout rootView;

    public ActivityCommonSearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout otherLayout, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.otherLayout = otherLayout;
        this.contentLayout = contentLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the view is attached by addView
        // rather than by the inflater.
        View root = inflater.inflate(R.layout.activity_common_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonSearchBinding bind(@NonNull View rootView) {
        int i = R.id.other_layout;
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(i);
        if (frameLayout != null) {
            // The root is cast to LinearLayout twice, once as rootView and once as contentLayout.
            // Any other root type throws ClassCastException.
            return new ActivityCommonSearchBinding((LinearLayout) rootView, frameLayout, (LinearLayout) rootView);
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
