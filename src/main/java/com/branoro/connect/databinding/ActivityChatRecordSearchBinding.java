/*
 * Binds activity_chat_record_search, exposing a back icon, a cancel label, a search field and a
 * result list under a LinearLayout root. bind looks up the four views in order and returns the
 * binding only if all exist. The first missing one ends the search, and its resource name goes
 * into a thrown NullPointerException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityChatRecordSearchBinding implements ViewBinding {

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final LinearLayout rootView;

    /**
     * The unnamed parameters map in order: imageView to backImage, textView to cancelText,
     * recyclerView to recyclerView, and editText to searchEdit.
     */
    public ActivityChatRecordSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull EditText editText) {
        this.rootView = rootView;
        this.backImage = imageView;
        this.cancelText = textView;
        this.recyclerView = recyclerView;
        this.searchEdit = editText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityChatRecordSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatRecordSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so addView below needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_chat_record_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatRecordSearchBinding bind(@NonNull View rootView) {
        int i = R.id.actionbar_back_iv;
        ImageView imageView = (ImageView) rootView.findViewById(i);
        if (imageView != null) {
            i = R.id.btn_cancel;
            TextView textView = (TextView) rootView.findViewById(i);
            if (textView != null) {
                // The list id comes from com.mobile.boe.R, not this module's R, so it matches only
                // if this layout uses that same id value.
                i = com.mobile.boe.R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(i);
                if (recyclerView != null) {
                    i = R.id.search;
                    // ActivityChatRecordBinding reads the same id name as a LinearLayout; here the
                    // view must be an EditText or the cast fails.
                    EditText editText = (EditText) rootView.findViewById(i);
                    if (editText != null) {
                        return new ActivityChatRecordSearchBinding((LinearLayout) rootView, imageView, textView, recyclerView, editText);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
