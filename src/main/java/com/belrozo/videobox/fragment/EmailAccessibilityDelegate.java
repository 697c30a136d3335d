/*
 * Builds the text a screen reader speaks for the report form's e-mail field. It reads the
 * fragment's emailInput hint and typed text and removes every "..." run from each. The typed text
 * wins when it is non-empty; otherwise the hint is used.
 */
package com.belrozo.videobox.fragment;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import us.zoom.androidlib.utils.ZmStringUtils;

public final class EmailAccessibilityDelegate extends View.AccessibilityDelegate {
    private final ReportParticipantIssuesFragment fragment;

    public EmailAccessibilityDelegate(ReportParticipantIssuesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        String descString = "";
        CharSequence hint = fragment.emailInput.getHint();
        if (hint != null) {
            // A hint of "Email..." becomes "Email". A hint made only of dots becomes empty, so it
            // is skipped.
            String hintString = hint.toString().replaceAll("\\.\\.\\.", "");
            if (!ZmStringUtils.isEmptyOrNull(hintString)) {
                descString = hintString;
            }
        }
        // The entered text, when present, replaces the hint
        CharSequence desc = fragment.emailInput.getText();
        if (desc != null) {
            String textString = desc.toString().replaceAll("\\.\\.\\.", "");
            if (!ZmStringUtils.isEmptyOrNull(textString)) {
                descString = textString;
            }
        }
        // When both strings end up empty or null, setText is not called and the node keeps what
        // the super call set.
        if (!ZmStringUtils.isEmptyOrNull(descString)) {
            info.setText(descString);
        }
    }
}
