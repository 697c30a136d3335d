/*
 * Binds a row layout whose root is a single TextView with no children to look up, so bind only
 * checks and casts the given view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionRecyclerItemRoamingFileDateBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public PSessionRecyclerItemRoamingFileDateBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionRecyclerItemRoamingFileDateBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PSessionRecyclerItemRoamingFileDateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because the root is added to it by
        // hand after inflation; during inflation, parent only supplies layout params.
        View root = inflater.inflate(R.layout.p_session_recycler_item_roaming_file_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PSessionRecyclerItemRoamingFileDateBinding bind(@NonNull View rootView) {
        // Explicit guard, so a null root fails with the message "rootView". A non-null root of
        // another type fails on the cast below with a ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PSessionRecyclerItemRoamingFileDateBinding((TextView) rootView);
    }
}
