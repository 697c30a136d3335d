/*
 * Binds activity_contact_book: a FrameLayout root holding an access row, a call frame, a dialog
 * label, a floating button, a sticky-header contact list and a sidebar. inflate produces the root,
 * and bind resolves six children in order. bind returns the binding when all six are found, and
 * otherwise throws a NullPointerException with the resource name of the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.Sidebar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ActivityContactBookBinding implements ViewBinding {

    @NonNull
    public final LinearLayout accessLayout;

    @NonNull
    public final FrameLayout callFrame;

    /**
     * Looked up under id lv_contacts, so the layout must give the list that id.
     */
    @NonNull
    public final StickyListHeadersListView contactsList;

    @NonNull
    public final TextView dialogText;

    @NonNull
    public final ImageView floatingButton;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Sidebar sidebar;

    /**
     * Parameter order differs from field order: floatingButton comes before contactsList, matching
     * the lookup order in bind.
     */
    public ActivityContactBookBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout accessLayout, @NonNull FrameLayout callFrame, @NonNull TextView dialogText, @NonNull ImageView floatingButton, @NonNull StickyListHeadersListView contactsList, @NonNull Sidebar sidebar) {
        this.rootView = rootView;
        this.accessLayout = accessLayout;
        this.callFrame = callFrame;
        this.dialogText = dialogText;
        this.floatingButton = floatingButton;
        this.contactsList = contactsList;
        this.sidebar = sidebar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityContactBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root. With attachToParent true the
        // parent must be non-null.
        View root = inflater.inflate(R.layout.activity_contact_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactBookBinding bind(@NonNull View rootView) {
        // Each successful lookup reassigns i before the next, so a failure leaves i on the missing
        // id. For example, if dialog_tv is absent, floating_button, lv_contacts and sidebar are
        // never looked up.
        int i = R.id.access_layout;
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(i);
        if (linearLayout != null) {
            i = R.id.call_frame;
            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(i);
            if (frameLayout != null) {
                i = R.id.dialog_tv;
                TextView textView = (TextView) rootView.findViewById(i);
                if (textView != null) {
                    i = R.id.floating_button;
                    ImageView imageView = (ImageView) rootView.findViewById(i);
                    if (imageView != null) {
                        i = R.id.lv_contacts;
                        StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) rootView.findViewById(i);
                        if (stickyListHeadersListView != null) {
                            i = R.id.sidebar;
                            // sidebar must be the com.branoro.widget.Sidebar type, or the cast
                            // fails.
                            Sidebar sidebar = (Sidebar) rootView.findViewById(i);
                            if (sidebar != null) {
                                // The root must be a FrameLayout for this cast to succeed.
                                return new ActivityContactBookBinding((FrameLayout) rootView, linearLayout, frameLayout, textView, imageView, stickyListHeadersListView, sidebar);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps the id to its full name. It throws Resources.NotFoundException if
        // the id is unknown to these resources.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
