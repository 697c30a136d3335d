/*
 * Binds one media list row to typed final fields: a constraint layout holding a checkbox, an image
 * and a video view. inflate creates the row and delegates to bind. bind finds the three children
 * in a fixed order and throws if any is absent; it builds the binding only after all three are
 * found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galmelix.base.R;
import com.drarezo.session.widget.VideoView;
import com.drarezo.widget.McCheckBox;

public final class PSessionRecyclerItemRoamingMediaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final McCheckBox checkbox;

    @NonNull
    public final ImageView image;

    @NonNull
    public final VideoView video;

    public PSessionRecyclerItemRoamingMediaBinding(@NonNull ConstraintLayout rootView,
            @NonNull McCheckBox checkbox, @NonNull ImageView image, @NonNull VideoView video) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.image = image;
        this.video = video;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionRecyclerItemRoamingMediaBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PSessionRecyclerItemRoamingMediaBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent only to get layout params; attaching is done by hand below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(com.branoro.connect.R.layout.p_session_recycler_item_roaming_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PSessionRecyclerItemRoamingMediaBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on a break it names the first missing child. For
        // example, with checkbox present and image missing, the error names image even if video is
        // missing too.
        missingId: {
            // The checkbox ID is read from a different R class than the image and video IDs. The
            // lookup and the error report use the same constant.
            id = R.id.checkbox;
            McCheckBox checkbox = rootView.findViewById(R.id.checkbox);
            if (checkbox == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.image;
            ImageView image = rootView.findViewById(com.branoro.connect.R.id.image);
            if (image == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.video;
            VideoView video = rootView.findViewById(com.branoro.connect.R.id.video);
            if (video == null) {
                break missingId;
            }

            // The labelled block does not check the root cast. A root that is not a
            // ConstraintLayout throws a ClassCastException rather than the missing-view error.
            return new PSessionRecyclerItemRoamingMediaBinding((ConstraintLayout) rootView, checkbox,
                    image, video);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
