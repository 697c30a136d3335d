/*
 * Builds AlertDialogs whose positive button text takes the skin's current main color from
 * SkinSvgHelper. The color is applied in two places: in a show listener attached by create(), and
 * directly after show(), once the dialog's buttons exist.
 */
package com.drarezo.sticker.theme;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import app.theme2.SkinSvgHelper;

public class ThemeAlertDialogBuilder extends AlertDialog.Builder {

    public ThemeAlertDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public ThemeAlertDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public @NonNull
    AlertDialog create() {
        final AlertDialog alertDialog = super.create();
        // Buttons only exist once the dialog is shown, so the color is set in the show listener.
        // getButton returns null when no positive button was configured, hence the check.
        alertDialog.setOnShowListener(dialog -> {
            if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(SkinSvgHelper.INSTANCE.getCurrentMainColor(getContext()));
            }
        });
        return alertDialog;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        // After super.show() the dialog is visible, so its positive button can be recolored right
        // away.
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(SkinSvgHelper.INSTANCE.getCurrentMainColor(getContext()));
        }
        return dialog;
    }
}
