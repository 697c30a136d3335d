package com.belrozo.videobox.util;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import com.belrozo.videobox.view.ContactSpan;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

/**
 * The chips of the picked contacts in a picker's input field: one ContactSpan per picked item,
 * each over a short placeholder text, followed by what the user types.
 */
public final class ContactSpanUtils {

    private ContactSpanUtils() {
    }

    private static float padding(Context context) {
        return context == null ? 8f : 6f * context.getResources().getDisplayMetrics().density;
    }

    /** Adds the item's chip (unless there is one) or, with add false, takes it away. */
    public static void updateSpan(Context context, EditText editText, boolean add, MMSelectContactsListItem item) {
        if (editText == null || item == null) {
            return;
        }
        Editable text = editText.getText();
        if (text == null) {
            return;
        }
        ContactSpan existing = findSpan(text, item);
        if (add) {
            if (existing == null) {
                insertChip(context, text, item, null);
            }
        } else if (existing != null) {
            int start = text.getSpanStart(existing);
            int end = text.getSpanEnd(existing);
            text.removeSpan(existing);
            text.delete(start, end);
        }
    }

    /** Adds the item's chip and makes a tap on it run the clickable span. */
    public static void addClickableSpan(Context context, EditText editText, MMSelectContactsListItem item, ClickableSpan clickableSpan) {
        if (editText == null || item == null) {
            return;
        }
        Editable text = editText.getText();
        if (text == null) {
            return;
        }
        ContactSpan existing = findSpan(text, item);
        if (existing != null) {
            int start = text.getSpanStart(existing);
            int end = text.getSpanEnd(existing);
            text.removeSpan(existing);
            text.delete(start, end);
        }
        insertChip(context, text, item, clickableSpan);
        editText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static ContactSpan findSpan(Spanned text, MMSelectContactsListItem item) {
        for (ContactSpan span : text.getSpans(0, text.length(), ContactSpan.class)) {
            MMSelectContactsListItem spanItem = span.getItem();
            if (spanItem != null && TextUtils.equals(spanItem.getItemId(), item.getItemId())) {
                return span;
            }
        }
        return null;
    }

    /** Puts the chip after the last chip, before the typed text. */
    private static void insertChip(Context context, Editable text, MMSelectContactsListItem item, ClickableSpan clickableSpan) {
        int at = 0;
        for (ContactSpan span : text.getSpans(0, text.length(), ContactSpan.class)) {
            at = Math.max(at, text.getSpanEnd(span));
        }
        String placeholder = " ";
        text.insert(at, placeholder);
        text.setSpan(new ContactSpan(item, padding(context)), at, at + placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickableSpan != null) {
            text.setSpan(clickableSpan, at, at + placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
