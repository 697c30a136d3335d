package com.branoro.glide.target;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.ViewTarget;
import com.branoro.model.OrganizationUser;

/**
 * A Glide target that receives the record of a user (loaded through the "mc://" user loaders) for
 * a view, mostly a TextView that shows the name. The request is tied to the view: a new load into
 * the same view cancels the old one, so a recycled row never gets another row's user.
 * Subclasses show the record in onResourceReady.
 */
public abstract class UserTarget<T extends View> extends ViewTarget<T, OrganizationUser> {

    public UserTarget(@NonNull T view) {
        super(view);
    }
}
