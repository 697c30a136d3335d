/*
 * Binds the views of one roaming-file list row, whose root is a swipe layout, to typed final
 * fields. Callers either inflate the row layout, which then hands the new root to bind, or call
 * bind on a root they already hold. bind looks up each required child by ID, stops at the first
 * one that is absent, and otherwise builds the binding in a single constructor call. The fields
 * are set once and never reassigned, so a binding stays tied to the views found at bind time.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.widget.SwipeOptionLayout;
import com.mobile.boe.R;

public final class PSessionRecyclerItemRoamingFileBinding implements ViewBinding {
    @NonNull
    public final SwipeLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView deleteBtn;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final TextView fileSize;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final SwipeOptionLayout optionLayout;

    @NonNull
    public final TextView sender;

    @NonNull
    public final ConstraintLayout surface;

    @NonNull
    public final SwipeLayout swipeRoot;

    public PSessionRecyclerItemRoamingFileBinding(@NonNull SwipeLayout rootView,
            @NonNull TextView date, @NonNull TextView deleteBtn, @NonNull TextView fileName,
            @NonNull TextView fileSize, @NonNull ImageView icon,
            @NonNull SwipeOptionLayout optionLayout, @NonNull TextView sender,
            @NonNull ConstraintLayout surface, @NonNull SwipeLayout swipeRoot) {
        this.rootView = rootView;
        this.date = date;
        this.deleteBtn = deleteBtn;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.icon = icon;
        this.optionLayout = optionLayout;
        this.sender = sender;
        this.surface = surface;
        this.swipeRoot = swipeRoot;
    }

    /**
     * Returns the narrowed SwipeLayout type, so callers reach the swipe root without casting the
     * View that the interface promises.
     */
    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionRecyclerItemRoamingFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PSessionRecyclerItemRoamingFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root the parent's
        // layout params without adding it. When attachToParent is true, parent must be non-null,
        // or the addView call below throws a NullPointerException.
        View root = inflater.inflate(com.branoro.connect.R.layout.p_session_recycler_item_roaming_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PSessionRecyclerItemRoamingFileBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the ID it is about to find before looking it up. A break therefore
        // leaves id naming the first missing view in this order, and the code after the block
        // reports only that one.
        missingId: {
            id = R.id.date;
            TextView date = rootView.findViewById(R.id.date);
            if (date == null) {
                break missingId;
            }

            id = com.branoro.wrap.R.id.delete_btn;
            TextView deleteBtn = rootView.findViewById(com.branoro.wrap.R.id.delete_btn);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.file_name;
            TextView fileName = rootView.findViewById(R.id.file_name);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.file_size;
            TextView fileSize = rootView.findViewById(R.id.file_size);
            if (fileSize == null) {
                break missingId;
            }

            // The icon ID comes from a different R class than the neighbouring lookups. The same
            // constant feeds both the lookup and id, so the error report stays in step with the
            // failed search.
            id = butterknife.R.id.icon;
            ImageView icon = rootView.findViewById(butterknife.R.id.icon);
            if (icon == null) {
                break missingId;
            }

            id = R.id.option_layout;
            SwipeOptionLayout optionLayout = rootView.findViewById(R.id.option_layout);
            if (optionLayout == null) {
                break missingId;
            }

            id = R.id.sender;
            TextView sender = rootView.findViewById(R.id.sender);
            if (sender == null) {
                break missingId;
            }

            id = R.id.surface;
            ConstraintLayout surface = rootView.findViewById(R.id.surface);
            if (surface == null) {
                break missingId;
            }

            // There is no lookup here; the root itself is cast. A root that is not a SwipeLayout
            // fails with a ClassCastException rather than the missing-ID message.
            SwipeLayout swipeRoot = (SwipeLayout) rootView;

            return new PSessionRecyclerItemRoamingFileBinding((SwipeLayout) rootView, date, deleteBtn,
                    fileName, fileSize, icon, optionLayout, sender, surface, swipeRoot);
        }
        // Reached only through a break. getResourceName gives the package:type/entry form, so a
        // row lacking file_size fails with a message ending in id/file_size.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
