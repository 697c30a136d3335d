/*
 * Shows a message dialog with up to three text buttons and leaves all result handling to the
 * optional SPPopupClosedListener, which close() notifies according to the button pressed. The
 * popup helpers are shortcuts for a box with a single button.
 */
package com.garvira.comm.view;

import android.content.Context;

import com.garvira.comm.app.SPApplication;

/**
 * 消息框
 */
public class SPPopupMsgBox extends SPPopup {

    /**
     * Return a new {@link com.garvira.comm.view.SPPopupMsgBox}
     * @param listener may be null, if do not receive some notification
     */
    public SPPopupMsgBox(SPPopupClosedListener listener) {
        super(listener);
    }

    //
    // Static Methods
    //

    public static SPPopupMsgBox msgbox(Context context, CharSequence title,
                                       CharSequence message, SPPopupClosedListener listener,
                                       CharSequence positiveText,
                                       CharSequence negativeText,
                                       CharSequence neutralText) {
        SPPopupMsgBox msgbox = new SPPopupMsgBox(listener);
        msgbox.build(context, title, message, null, positiveText,
                negativeText, neutralText)
                .show();
        return msgbox;
    }

    //
    // Popup Methods
    //

    public static SPPopupMsgBox popup(Context context, CharSequence title,
                                      CharSequence content) {
        // When isLocale_En() is false the button reads "确定"; otherwise it reads "Confirm".
        if (!SPApplication.isLocale_En()) {
            return msgbox(context, title, content,
                    null, "确定", null, null);
        }
        return msgbox(context, title, content,
                null, "Confirm", null, null);
    }

    public static SPPopupMsgBox popup(Context context, CharSequence title,
                                      CharSequence content, SPPopupClosedListener listener,
                                      CharSequence text) {
        // The caller chooses both the text of the single button and the listener.
        return msgbox(context, title, content, listener, text, null, null);
    }

    /**
     * Nothing is needed here, because results reach the caller only through the listener.
     */
    @Override
    public void onClosePopup(int index) { }
}
