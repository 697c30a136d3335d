package com.branoro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The @-mentions of the chat input: a mention is its text ("@name" followed by the end mark)
 * covered by a span that carries who is meant, so the text can be edited and sent as it is while
 * the span tells the sender the account (uid and app key) behind it. A mention of everybody carries
 * the members as a JSON array of {"account", "appKey"}.
 */
public class RemindHandler {

    private final EditText editText;

    public RemindHandler(EditText editText) {
        this.editText = editText;
    }

    /**
     * Inserts a mention of one user at the cursor.
     */
    public void insert(String text, String uid, String appkey) {
        insertSpan(text, new RemindDynamicDrawableSpan(editText.getContext(), uid, appkey, text));
    }

    /**
     * Inserts a mention of everybody at the cursor.
     */
    public void insertAtAll(String text, String userInfoJson) {
        insertSpan(text, new RemindAllDynamicDrawableSpan(text, userInfoJson, editText.getContext()));
    }

    /**
     * Marks the mention text already in the input (a restored draft) as a mention of the user.
     */
    public void replace(String nickname, String uid, String appkey) {
        if (nickname == null) {
            return;
        }
        RemindDynamicDrawableSpan span = new RemindDynamicDrawableSpan(editText.getContext(), uid, appkey, nickname);
        markAll(nickname, span);
    }

    /**
     * Marks the text of a mention of everybody already in the input (a restored draft).
     */
    public void replaceAtAll(String displayName, String userInfoJson) {
        if (displayName == null) {
            return;
        }
        markAll(displayName, new RemindAllDynamicDrawableSpan(displayName, userInfoJson, editText.getContext()));
    }

    private void insertSpan(String text, Object span) {
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        int from = Math.min(start, end);
        editable.replace(from, Math.max(start, end), text);
        editable.setSpan(span, from, from + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(Math.min(from + text.length(), editable.length()));
    }

    private void markAll(String text, Object span) {
        Editable editable = editText.getText();
        String content = editable.toString();
        int index = content.indexOf(text);
        while (index != -1) {
            editable.setSpan(span, index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = copyOf(span);
            index = content.indexOf(text, index + text.length());
        }
    }

    private Object copyOf(Object span) {
        if (span instanceof RemindDynamicDrawableSpan) {
            RemindDynamicDrawableSpan s = (RemindDynamicDrawableSpan) span;
            return new RemindDynamicDrawableSpan(editText.getContext(), s.getUid(), s.getAppkey(), s.getNickname());
        }
        if (span instanceof RemindAllDynamicDrawableSpan) {
            RemindAllDynamicDrawableSpan s = (RemindAllDynamicDrawableSpan) span;
            return new RemindAllDynamicDrawableSpan(s.getDisplayName(), s.getUserInfoJson(), editText.getContext());
        }
        return span;
    }

    /**
     * Draws a mention as one piece in the mention colour, so it reads (and is deleted) as a unit.
     */
    abstract static class MentionSpan extends DynamicDrawableSpan {
        private final Context context;
        private final String text;

        MentionSpan(Context context, String text) {
            super(ALIGN_BOTTOM);
            this.context = context;
            this.text = text == null ? "" : text;
        }

        @Override
        public Drawable getDrawable() {
            return new TextDrawable(context, text);
        }

        @NonNull
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * A mention of one user.
     */
    public static class RemindDynamicDrawableSpan extends MentionSpan {
        private final String uid;
        private final String appkey;
        private final String nickname;

        public RemindDynamicDrawableSpan(Context context, String uid, String appkey, String nickname) {
            super(context, nickname);
            this.uid = uid;
            this.appkey = appkey;
            this.nickname = nickname;
        }

        public String getUid() {
            return uid;
        }

        public String getAppkey() {
            return appkey;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * A mention of everybody; userInfoJson lists the members as {"account", "appKey"} objects.
     */
    public static class RemindAllDynamicDrawableSpan extends MentionSpan {
        private final String displayName;
        private final String userInfoJson;

        public RemindAllDynamicDrawableSpan(String displayName, String userInfoJson, Context context) {
            super(context, displayName);
            this.displayName = displayName;
            this.userInfoJson = userInfoJson;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getUserInfoJson() {
            return userInfoJson;
        }
    }

    /**
     * The mention text drawn in the mention colour, sized to the text.
     */
    static class TextDrawable extends Drawable {
        private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        TextDrawable(Context context, String text) {
            this.text = text;
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
            paint.setColor(0xFF3377FF);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            setBounds(0, 0, (int) Math.ceil(paint.measureText(text)), fm.descent - fm.ascent);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            canvas.drawText(text, getBounds().left, getBounds().top - fm.ascent, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
