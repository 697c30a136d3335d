/*
 * Binds the message input bar layout to typed final fields: a linear layout holding nested button
 * rows, an edit field, a quote area, a time label and many icon buttons. inflate builds the bar
 * and passes its root to bind. bind finds each required child by ID in a fixed order, leaves
 * through a labelled break at the first one missing, and calls the constructor once with the
 * results only when all are found. The root is stored twice, as rootView and as container. Nothing
 * here sets listeners or view state; callers work through the fields after binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.ChatH5EditText;
import com.drarezo.session.widget.QuoteTextLayout;
import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class PSessionSendMessageBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView actionScale;

    @NonNull
    public final LinearLayout buttonCharLayout;

    @NonNull
    public final FrameLayout buttonExLayout;

    @NonNull
    public final LinearLayout buttonFillLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final LinearLayout buttonUseLayout;

    @NonNull
    public final ImageView chatBottomAtBtn;

    /**
     * Not looked up by ID: bind fills it with the root itself, so a binding made by bind has it
     * equal to rootView.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView chatBottomBoldBtn;

    @NonNull
    public final ImageView chatBottomCaptureBtn;

    /**
     * Typed as the custom edit text class. If the view with this ID were of another type, the
     * lookup in bind would fail at its assignment with a ClassCastException.
     */
    @NonNull
    public final ChatH5EditText chatBottomEdit;

    @NonNull
    public final ConstraintLayout chatBottomEditLayout;

    @NonNull
    public final ConstraintLayout chatBottomEditLayoutWrapper;

    @NonNull
    public final ImageView chatBottomFillAtBtn;

    @NonNull
    public final ImageView chatBottomFillBlackBtn;

    @NonNull
    public final ImageView chatBottomFillBoldBtn;

    @NonNull
    public final ImageView chatBottomFillItalicBtn;

    @NonNull
    public final ImageView chatBottomFillOrderBtn;

    @NonNull
    public final ImageView chatBottomFillRichBtn;

    @NonNull
    public final ImageView chatBottomFillStickerBtn;

    @NonNull
    public final ImageView chatBottomFillUnderlineBtn;

    @NonNull
    public final ImageView chatBottomImgBtn;

    @NonNull
    public final ImageView chatBottomItalicBtn;

    @NonNull
    public final ImageView chatBottomMoreBtn;

    @NonNull
    public final ImageView chatBottomPokeBtn;

    @NonNull
    public final ImageView chatBottomRedBtn;

    @NonNull
    public final ImageView chatBottomRichBackBtn;

    @NonNull
    public final ImageView chatBottomRichBtn;

    @NonNull
    public final ImageView chatBottomStickerBtn;

    @NonNull
    public final ImageView chatBottomUnderlineBtn;

    @NonNull
    public final ImageView chatBottomVoiceBtn;

    /**
     * Typed as McButton. bind finds it under chat_send_btn rather than a name matching the field.
     */
    @NonNull
    public final McButton sendBtn;

    @NonNull
    public final ImageView ivTime;

    /**
     * Held as a plain View, so any view type carrying this ID is accepted.
     */
    @NonNull
    public final View placeholder;

    @NonNull
    public final QuoteTextLayout quoteTextLayout;

    @NonNull
    public final TextView tvTime;

    /**
     * Stores each reference exactly as given, with no checks. The NonNull annotations are only a
     * contract; only bind verifies that the views exist.
     */
    public PSessionSendMessageBarBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView actionScale, @NonNull LinearLayout buttonCharLayout,
            @NonNull FrameLayout buttonExLayout, @NonNull LinearLayout buttonFillLayout,
            @NonNull LinearLayout buttonLayout, @NonNull LinearLayout buttonUseLayout,
            @NonNull ImageView chatBottomAtBtn, @NonNull LinearLayout container,
            @NonNull ImageView chatBottomBoldBtn, @NonNull ImageView chatBottomCaptureBtn,
            @NonNull ChatH5EditText chatBottomEdit,
            @NonNull ConstraintLayout chatBottomEditLayout,
            @NonNull ConstraintLayout chatBottomEditLayoutWrapper,
            @NonNull ImageView chatBottomFillAtBtn, @NonNull ImageView chatBottomFillBlackBtn,
            @NonNull ImageView chatBottomFillBoldBtn, @NonNull ImageView chatBottomFillItalicBtn,
            @NonNull ImageView chatBottomFillOrderBtn, @NonNull ImageView chatBottomFillRichBtn,
            @NonNull ImageView chatBottomFillStickerBtn,
            @NonNull ImageView chatBottomFillUnderlineBtn, @NonNull ImageView chatBottomImgBtn,
            @NonNull ImageView chatBottomItalicBtn, @NonNull ImageView chatBottomMoreBtn,
            @NonNull ImageView chatBottomPokeBtn, @NonNull ImageView chatBottomRedBtn,
            @NonNull ImageView chatBottomRichBackBtn, @NonNull ImageView chatBottomRichBtn,
            @NonNull ImageView chatBottomStickerBtn, @NonNull ImageView chatBottomUnderlineBtn,
            @NonNull ImageView chatBottomVoiceBtn, @NonNull McButton sendBtn,
            @NonNull ImageView ivTime, @NonNull View placeholder,
            @NonNull QuoteTextLayout quoteTextLayout, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.actionScale = actionScale;
        this.buttonCharLayout = buttonCharLayout;
        this.buttonExLayout = buttonExLayout;
        this.buttonFillLayout = buttonFillLayout;
        this.buttonLayout = buttonLayout;
        this.buttonUseLayout = buttonUseLayout;
        this.chatBottomAtBtn = chatBottomAtBtn;
        this.container = container;
        this.chatBottomBoldBtn = chatBottomBoldBtn;
        this.chatBottomCaptureBtn = chatBottomCaptureBtn;
        this.chatBottomEdit = chatBottomEdit;
        this.chatBottomEditLayout = chatBottomEditLayout;
        this.chatBottomEditLayoutWrapper = chatBottomEditLayoutWrapper;
        this.chatBottomFillAtBtn = chatBottomFillAtBtn;
        this.chatBottomFillBlackBtn = chatBottomFillBlackBtn;
        this.chatBottomFillBoldBtn = chatBottomFillBoldBtn;
        this.chatBottomFillItalicBtn = chatBottomFillItalicBtn;
        this.chatBottomFillOrderBtn = chatBottomFillOrderBtn;
        this.chatBottomFillRichBtn = chatBottomFillRichBtn;
        this.chatBottomFillStickerBtn = chatBottomFillStickerBtn;
        this.chatBottomFillUnderlineBtn = chatBottomFillUnderlineBtn;
        this.chatBottomImgBtn = chatBottomImgBtn;
        this.chatBottomItalicBtn = chatBottomItalicBtn;
        this.chatBottomMoreBtn = chatBottomMoreBtn;
        this.chatBottomPokeBtn = chatBottomPokeBtn;
        this.chatBottomRedBtn = chatBottomRedBtn;
        this.chatBottomRichBackBtn = chatBottomRichBackBtn;
        this.chatBottomRichBtn = chatBottomRichBtn;
        this.chatBottomStickerBtn = chatBottomStickerBtn;
        this.chatBottomUnderlineBtn = chatBottomUnderlineBtn;
        this.chatBottomVoiceBtn = chatBottomVoiceBtn;
        this.sendBtn = sendBtn;
        this.ivTime = ivTime;
        this.placeholder = placeholder;
        this.quoteTextLayout = quoteTextLayout;
        this.tvTime = tvTime;
    }

    /**
     * Narrows the interface's return type to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionSendMessageBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PSessionSendMessageBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params suited to
        // parent without attaching it. The attach is then done by addView, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.p_session_send_message_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. A missing child therefore throws only after the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static PSessionSendMessageBarBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block turns each failed lookup into a jump to the shared error code after
        // it. id holds the ID of the lookup in progress, so the error names the first view missing
        // in this order.
        missingId: {
            // Example: if action_scale is present but button_char_layout is absent, id has just
            // been set to button_char_layout when the break happens. That name is reported, and
            // the later lookups never run.
            id = R.id.action_scale;
            ImageView actionScale = rootView.findViewById(R.id.action_scale);
            if (actionScale == null) {
                break missingId;
            }

            id = R.id.button_char_layout;
            LinearLayout buttonCharLayout = rootView.findViewById(R.id.button_char_layout);
            if (buttonCharLayout == null) {
                break missingId;
            }

            id = R.id.button_ex_layout;
            FrameLayout buttonExLayout = rootView.findViewById(R.id.button_ex_layout);
            if (buttonExLayout == null) {
                break missingId;
            }

            id = R.id.button_fill_layout;
            LinearLayout buttonFillLayout = rootView.findViewById(R.id.button_fill_layout);
            if (buttonFillLayout == null) {
                break missingId;
            }

            id = R.id.button_layout;
            LinearLayout buttonLayout = rootView.findViewById(R.id.button_layout);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.button_use_layout;
            LinearLayout buttonUseLayout = rootView.findViewById(R.id.button_use_layout);
            if (buttonUseLayout == null) {
                break missingId;
            }

            id = R.id.chat_bottom_at_btn;
            ImageView chatBottomAtBtn = rootView.findViewById(R.id.chat_bottom_at_btn);
            if (chatBottomAtBtn == null) {
                break missingId;
            }

            // Taken from the root by cast, not by lookup, so it cannot trigger the missing-view
            // error. A root that is not a LinearLayout throws a ClassCastException here, after the
            // earlier lookups have already passed.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.chat_bottom_bold_btn;
            ImageView chatBottomBoldBtn = rootView.findViewById(R.id.chat_bottom_bold_btn);
            if (chatBottomBoldBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_capture_btn;
            ImageView chatBottomCaptureBtn = rootView.findViewById(R.id.chat_bottom_capture_btn);
            if (chatBottomCaptureBtn == null) {
                break missingId;
            }

            // findViewById searches the whole tree under the root. Nesting inside the edit layouts
            // does not change how this or the following views are found.
            id = R.id.chat_bottom_edit;
            ChatH5EditText chatBottomEdit = rootView.findViewById(R.id.chat_bottom_edit);
            if (chatBottomEdit == null) {
                break missingId;
            }

            id = R.id.chat_bottom_edit_layout;
            ConstraintLayout chatBottomEditLayout = rootView.findViewById(R.id.chat_bottom_edit_layout);
            if (chatBottomEditLayout == null) {
                break missingId;
            }

            id = R.id.chat_bottom_edit_layout_wrapper;
            ConstraintLayout chatBottomEditLayoutWrapper = rootView.findViewById(R.id.chat_bottom_edit_layout_wrapper);
            if (chatBottomEditLayoutWrapper == null) {
                break missingId;
            }

            id = R.id.chat_bottom_fill_at_btn;
            ImageView chatBottomFillAtBtn = rootView.findViewById(R.id.chat_bottom_fill_at_btn);
            if (chatBottomFillAtBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_fill_black_btn;
            ImageView chatBottomFillBlackBtn = rootView.findViewById(R.id.chat_bottom_fill_black_btn);
            if (chatBottomFillBlackBtn == null) {
                break missingId;
            }

            // Each fill-prefixed button is a separate required view with its own ID constant. A
            // layout holding only the plain bold button still fails here, at
            // chat_bottom_fill_bold_btn.
            id = R.id.chat_bottom_fill_bold_btn;
            ImageView chatBottomFillBoldBtn = rootView.findViewById(R.id.chat_bottom_fill_bold_btn);
            if (chatBottomFillBoldBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_fill_italic_btn;
            ImageView chatBottomFillItalicBtn = rootView.findViewById(R.id.chat_bottom_fill_italic_btn);
            if (chatBottomFillItalicBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_fill_order_btn;
            ImageView chatBottomFillOrderBtn = rootView.findViewById(R.id.chat_bottom_fill_order_btn);
            if (chatBottomFillOrderBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_fill_rich_btn;
            ImageView chatBottomFillRichBtn = rootView.findViewById(R.id.chat_bottom_fill_rich_btn);
            if (chatBottomFillRichBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_fill_sticker_btn;
            ImageView chatBottomFillStickerBtn = rootView.findViewById(R.id.chat_bottom_fill_sticker_btn);
            if (chatBottomFillStickerBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_fill_underline_btn;
            ImageView chatBottomFillUnderlineBtn = rootView.findViewById(R.id.chat_bottom_fill_underline_btn);
            if (chatBottomFillUnderlineBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_img_btn;
            ImageView chatBottomImgBtn = rootView.findViewById(R.id.chat_bottom_img_btn);
            if (chatBottomImgBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_italic_btn;
            ImageView chatBottomItalicBtn = rootView.findViewById(R.id.chat_bottom_italic_btn);
            if (chatBottomItalicBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_more_btn;
            ImageView chatBottomMoreBtn = rootView.findViewById(R.id.chat_bottom_more_btn);
            if (chatBottomMoreBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_poke_btn;
            ImageView chatBottomPokeBtn = rootView.findViewById(R.id.chat_bottom_poke_btn);
            if (chatBottomPokeBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_red_btn;
            ImageView chatBottomRedBtn = rootView.findViewById(R.id.chat_bottom_red_btn);
            if (chatBottomRedBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_rich_back_btn;
            ImageView chatBottomRichBackBtn = rootView.findViewById(R.id.chat_bottom_rich_back_btn);
            if (chatBottomRichBackBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_rich_btn;
            ImageView chatBottomRichBtn = rootView.findViewById(R.id.chat_bottom_rich_btn);
            if (chatBottomRichBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_sticker_btn;
            ImageView chatBottomStickerBtn = rootView.findViewById(R.id.chat_bottom_sticker_btn);
            if (chatBottomStickerBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_underline_btn;
            ImageView chatBottomUnderlineBtn = rootView.findViewById(R.id.chat_bottom_underline_btn);
            if (chatBottomUnderlineBtn == null) {
                break missingId;
            }

            id = R.id.chat_bottom_voice_btn;
            ImageView chatBottomVoiceBtn = rootView.findViewById(R.id.chat_bottom_voice_btn);
            if (chatBottomVoiceBtn == null) {
                break missingId;
            }

            // This is the only lookup whose ID name differs from its field name. A failure here
            // reports chat_send_btn, not send_btn.
            id = R.id.chat_send_btn;
            McButton sendBtn = rootView.findViewById(R.id.chat_send_btn);
            if (sendBtn == null) {
                break missingId;
            }

            id = R.id.iv_time;
            ImageView ivTime = rootView.findViewById(R.id.iv_time);
            if (ivTime == null) {
                break missingId;
            }

            // The placeholder ID constant comes from a different R class. The same constant goes
            // to the lookup and to id, so a failure still names this view.
            id = com.mobile.boe.R.id.placeholder;
            View placeholder = rootView.findViewById(com.mobile.boe.R.id.placeholder);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.quote_text_layout;
            QuoteTextLayout quoteTextLayout = rootView.findViewById(R.id.quote_text_layout);
            if (quoteTextLayout == null) {
                break missingId;
            }

            // Last check. Passing it means every lookup succeeded, and the root was already cast
            // at the container step, so the cast in the constructor call below cannot fail.
            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                break missingId;
            }

            // The arguments must match the constructor's parameters by position. Many of them are
            // ImageViews, so the compiler would not catch two swapped buttons; container must also
            // stay right after chatBottomAtBtn.
            return new PSessionSendMessageBarBinding((LinearLayout) rootView, actionScale,
                    buttonCharLayout, buttonExLayout, buttonFillLayout, buttonLayout,
                    buttonUseLayout, chatBottomAtBtn, container, chatBottomBoldBtn, chatBottomCaptureBtn,
                    chatBottomEdit, chatBottomEditLayout, chatBottomEditLayoutWrapper, chatBottomFillAtBtn,
                    chatBottomFillBlackBtn, chatBottomFillBoldBtn, chatBottomFillItalicBtn,
                    chatBottomFillOrderBtn, chatBottomFillRichBtn, chatBottomFillStickerBtn,
                    chatBottomFillUnderlineBtn, chatBottomImgBtn, chatBottomItalicBtn, chatBottomMoreBtn,
                    chatBottomPokeBtn, chatBottomRedBtn, chatBottomRichBackBtn, chatBottomRichBtn,
                    chatBottomStickerBtn, chatBottomUnderlineBtn, chatBottomVoiceBtn, sendBtn, ivTime,
                    placeholder, quoteTextLayout, tvTime);
        }
        // Reached only through a break. getResourceName returns the package:type/entry form, so
        // the message ends with id/ and the missing view's entry name, such as id/tv_time. The
        // caller gets this exception rather than a binding with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
