package com.garvira.comm.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPSystemUtil;

/**
 * 弹出框基类
 */
public abstract class SPPopup implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {
    /** Return a new {@link SPPopup} */
    public SPPopup(SPPopupClosedListener listener) {
        // Subclasses create the dialog later through build(). Until then mDialog is null, and
        // setMessage() and setTitle() do nothing.
        mDialog = null;
        mListener = listener;
    }

    //
    // Member Data
    //

    public AlertDialog mDialog = null;					///< Object of dialog
    public SPPopupClosedListener mListener = null;		///< Listener of dialog
    /**
     * Both format strings are static and shared by every popup. Each must hold exactly one %s,
     * since String.format fills it and the result is parsed as HTML.
     */
    public static String ButtonText = "<font color='#13a0d6'>%s</font>";
    public static String MSGText = "<font color='#ff7900'>%s</font>";

    //
    // External Interface
    //

    /**
     * 设置按钮字体颜色，通常用于适合不同的主题，如：
     * html类型的字体颜色描述，"<font color='#13a0d6'>%s</font>"
     * @param buttonColor
     */
    public static void setButtonText(String buttonColor) { ButtonText = buttonColor; }

    /**
     * 设置正文字体颜色，通常用于适合不同的主题，如：
     * html类型的字体颜色描述，"<font color='#ff7900'>%s</font>"
     * @param msgColor
     */
    public static void setMSGText(String msgColor) { MSGText = msgColor; }

    /**
     * Get dialog theme
     * @return Returns the holo light theme below API 21, else the material alert dialog theme
     */
    public static int theme() {
        return android.os.Build.VERSION.SDK_INT < 21 ? 3 : themeL();
    }

    /**
     * Get Full-Screen theme
     * @return Returns the holo light full-screen theme below API 21, else the material light full-screen theme
     */
    public static int themeFS() {
        return android.os.Build.VERSION.SDK_INT < 21 ?
                android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen :
                themeFSL();
    }

    /** For tint content */
    public static CharSequence tintMessage(CharSequence msg) {
        // The message is inserted through its string form, so styling spans are dropped and any
        // markup in it is parsed. A null message becomes the text "null".
        return Html.fromHtml(String.format(MSGText, msg));
    }

    /** For tint button */
    public static CharSequence tintButtonText(CharSequence tex) {
        return Html.fromHtml(String.format(ButtonText, tex));
    }

    /**
     * Build-up the dialog instance base on the resource and style
     * @return Receive this object for calling "show" method
     */
    public AlertDialog.Builder build(Context context, CharSequence title,
                                     CharSequence message, View contentView,
                                     CharSequence positiveText,
                                     CharSequence negativeText,
                                     CharSequence neutralText) {
        // The builder is created with the API-dependent theme from theme().
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme());
        // Set Title
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Set text of message
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(tintMessage(message));
        }
        // Back and outside touches can't dismiss the dialog. It closes only through a button or
        // close(), so a button index always reaches the listeners.
        builder.setCancelable(false);
        // Set custom view
        if (contentView != null) {
            builder.setView(contentView);
        }
        // Positive button
        if (!TextUtils.isEmpty(positiveText)) {
            // All three buttons share this object as the click listener. onClick() tells them
            // apart by the "which" value.
            builder.setPositiveButton(tintButtonText(positiveText), this);
        }
        // Negative button
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(tintButtonText(negativeText), this);
        }
        // Neutral button
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(tintButtonText(neutralText), this);
        }
        // Create
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnShowListener(this);
        // The builder is returned, not mDialog. Settings made on it after this call don't reach
        // mDialog, and builder.show() creates a separate dialog.
        return builder;
    }

    /** close the dialog */
    public void close(int buttonIndex) {
        // notify dismiss
        if (null != mListener) {
            // The listener is notified before the dialog is dismissed. Index 0 notifies nothing.
            // Any index other than 0, positive or negative, including list item positions, goes to
            // onDismissNeutral.
            if (DialogInterface.BUTTON_POSITIVE == buttonIndex) {
                mListener.onDismissPositive(mDialog);
            } else if (DialogInterface.BUTTON_NEGATIVE == buttonIndex) {
                mListener.onDismissNegative(mDialog);
            } else if (0 != buttonIndex) {
                mListener.onDismissNeutral(mDialog);
            }
        }
        // Dismiss dialog
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // This always runs, even with no listener, so subclasses get every close.
        onClosePopup(buttonIndex);
    }

    /**
     * Get dialog object
     * @return Available object
     */
    public AlertDialog dialog() { return mDialog; }

    public abstract void onClosePopup(int buttonIndex);

    // DialogInterface.OnShowListener
    @Override
    public void onShow(DialogInterface dialog) { }

    // DialogInterface.OnClickListener
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog the click came from. close() then dismisses mDialog only if it is
        // showing.
        dialog.dismiss();
        close(which);
    }

    //
    // Public Member Methods
    //

    public SPPopup setMessage(final CharSequence msg) {
        if (null != mDialog) {
            // Dialog views may only be changed on the main thread. Off it, the call reposts itself
            // and takes this branch the next time.
            if (SPSystemUtil.isRunInMainThread()) {
                mDialog.setMessage(tintMessage(msg));
            } else {
                SPIntentUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setMessage(msg);
                    }
                }, 0);
            }
        }
        return this;
    }

    public SPPopup setTitle(final CharSequence title) {
        if (null != mDialog) {
            if (SPSystemUtil.isRunInMainThread()) {
                mDialog.setTitle(title);
            } else {
                SPIntentUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setTitle(title);
                    }
                }, 0);
            }
        }
        return this;
    }

    //
    // Helper Methods
    //

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int themeL() {
        // This style constant exists only from API 21. Callers must check SDK_INT first, as
        // theme() and themeFS() do.
        return android.R.style.Theme_Material_Light_Dialog_Alert;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int themeFSL() {
        return android.R.style.Theme_Material_Light_NoActionBar_Fullscreen;
    }
}
