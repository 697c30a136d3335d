package com.belrozo.videobox.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Shows a text with a link in it: the text of a string resource (given the link's words as its
 * argument), where the link's words open a page. Without a page the text is shown plain.
 */
public final class HyperlinkTextUtil {

    private HyperlinkTextUtil() {
    }

    public static void setLinkText(@NonNull ZMActivity activity, @Nullable TextView textView, int textRes,
                                   String linkText, @Nullable String url) {
        if (textView == null) {
            return;
        }
        String text = activity.getString(textRes, linkText);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(linkText)) {
            textView.setText(text);
            return;
        }
        int start = text.indexOf(linkText);
        if (start < 0) {
            text = text + " " + linkText;
            start = text.length() - linkText.length();
        }
        SpannableString spannable = new SpannableString(text);
        final String page = url;
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
                } catch (ActivityNotFoundException ignored) {
                    // no browser to open the page
                }
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The same as setLinkText. */
    public static void bindLinkText(@NonNull ZMActivity activity, @Nullable TextView textView, int textRes,
                                    String linkText, @Nullable String url) {
        setLinkText(activity, textView, textRes, linkText, url);
    }
}
