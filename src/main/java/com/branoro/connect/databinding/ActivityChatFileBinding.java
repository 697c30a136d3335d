/*
 * Gives typed access to the activity_chat_file layout. This covers the file icon and name, the
 * sender label, the download and online-transfer buttons, and a progress area with its bar, status
 * text, cancel and retry buttons. inflate creates the view tree and passes its root to bind, which
 * finds the ten required children one by one in a nested chain. The first child that cannot be
 * found ends the chain, and bind throws a NullPointerException with that child's resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityChatFileBinding implements ViewBinding {

    @NonNull
    public final ImageButton cancelButton;

    @NonNull
    public final Button downloadButton;

    @NonNull
    public final TextView downloadingText;

    @NonNull
    public final ImageView fileImage;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressLayout;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageButton retryButton;

    @NonNull
    public final TextView senderText;

    @NonNull
    public final Button transferOnlineWpsButton;

    /**
     * Argument order differs from field order, so callers must follow the parameter list. The two
     * Buttons come first, and the two ImageButtons are cancelButton and then, later, retryButton.
     */
    public ActivityChatFileBinding(@NonNull ConstraintLayout rootView, @NonNull Button downloadButton, @NonNull Button transferOnlineWpsButton, @NonNull ImageButton cancelButton, @NonNull TextView downloadingText, @NonNull ImageView fileImage, @NonNull TextView fileNameText, @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressLayout, @NonNull ImageButton retryButton, @NonNull TextView senderText) {
        this.rootView = rootView;
        this.downloadButton = downloadButton;
        this.transferOnlineWpsButton = transferOnlineWpsButton;
        this.cancelButton = cancelButton;
        this.downloadingText = downloadingText;
        this.fileImage = fileImage;
        this.fileNameText = fileNameText;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.retryButton = retryButton;
        this.senderText = senderText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityChatFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below rather than by the inflater, so passing
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_chat_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatFileBinding bind(@NonNull View rootView) {
        // Each successful lookup nests one level deeper, and i always carries the id of the most
        // recent lookup, which is the missing one when the chain falls through. Each cast assumes
        // the layout declares that id on a view of the named widget type. Otherwise
        // ClassCastException is thrown instead of the missing-view error.
        int i = R.id.btn_download;
        Button button = (Button) rootView.findViewById(i);
        if (button != null) {
            i = R.id.btn_transfer_online_wps;
            Button button2 = (Button) rootView.findViewById(i);
            if (button2 != null) {
                i = R.id.chat_file_cancel;
                ImageButton imageButton = (ImageButton) rootView.findViewById(i);
                if (imageButton != null) {
                    i = R.id.chat_file_downloading;
                    TextView textView = (TextView) rootView.findViewById(i);
                    if (textView != null) {
                        i = R.id.chat_file_image;
                        ImageView imageView = (ImageView) rootView.findViewById(i);
                        if (imageView != null) {
                            i = R.id.chat_file_name;
                            TextView textView2 = (TextView) rootView.findViewById(i);
                            if (textView2 != null) {
                                // chat_file_process is the ProgressBar and
                                // chat_file_process_layout is a RelativeLayout. The two ids are
                                // checked separately and both are required.
                                i = R.id.chat_file_process;
                                ProgressBar progressBar = (ProgressBar) rootView.findViewById(i);
                                if (progressBar != null) {
                                    i = R.id.chat_file_process_layout;
                                    RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(i);
                                    if (relativeLayout != null) {
                                        i = R.id.chat_file_retry;
                                        ImageButton imageButton2 = (ImageButton) rootView.findViewById(i);
                                        if (imageButton2 != null) {
                                            // This id is taken from com.mobile.boe.R rather than
                                            // com.branoro.connect.R, so the lookup matches only if
                                            // activity_chat_file uses that same id value.
                                            i = com.mobile.boe.R.id.sender;
                                            TextView textView3 = (TextView) rootView.findViewById(i);
                                            if (textView3 != null) {
                                                // All ten children were found, so every field gets a
                                                // non-null value and the root is cast to
                                                // ConstraintLayout.
                                                return new ActivityChatFileBinding((ConstraintLayout) rootView, button, button2, imageButton, textView, imageView, textView2, progressBar, relativeLayout, imageButton2, textView3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. If, say, chat_file_retry is absent, i equals
        // R.id.chat_file_retry and the sender lookup never runs.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
