/*
 * Builds AppCompat alert dialogs whose positive button text takes the color that
 * ThemeTransferHelper resolves for the builder's context. create sets that color from a show
 * listener, because the buttons are only laid out once the dialog is shown. show recolors right
 * after super.show, and since AlertDialog.Builder.show calls create, the listener is attached on
 * that path too.
 */
package com.drarezo.start.Theme;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import app.theme3.ThemeTransferHelper;

public class ThemeAlertDialogBuilder extends AlertDialog.Builder {
    public ThemeAlertDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        dialog.setOnShowListener(di -> {
            // The null check skips recoloring whenever getButton yields no positive button.
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ThemeTransferHelper.INSTANCE.resolveThemeColor(getContext()));
            }
        });
        return dialog;
    }

    @Override
    public AlertDialog show() {
        final AlertDialog dialog= super.show();
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ThemeTransferHelper.INSTANCE.resolveThemeColor(getContext()));
        }
        return dialog;
    }
    /**
     * Applies a style resource to the dialog; the positive-button recoloring still runs on top of
     * that style.
     */
    public ThemeAlertDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }
}
