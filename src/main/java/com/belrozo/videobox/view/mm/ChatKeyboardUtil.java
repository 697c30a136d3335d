package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The emoji and sticker panel of a chat's input: a view of the screen tagged PANEL_TAG.
 */
public final class ChatKeyboardUtil {

    /** Tag of the panel view. */
    public static final String PANEL_TAG = "zm_chat_keyboard_panel";

    private ChatKeyboardUtil() {
    }

    /** The panel while it is shown on the screen; null otherwise. */
    public static View getPanel(ZMActivity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View panel = activity.getWindow().getDecorView().findViewWithTag(PANEL_TAG);
        return panel != null && panel.getVisibility() == View.VISIBLE ? panel : null;
    }

    /** Hides the panel and the soft keyboard. */
    public static void dismissPanel(ZMActivity activity) {
        View panel = getPanel(activity);
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
