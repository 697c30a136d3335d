/*
 * Builds AlertDialogs whose positive button text takes the theme's colorPrimary attribute. create
 * sets the color in a show listener because the buttons can be looked up only once the dialog is
 * shown. show also sets it right after the dialog appears. Each path first checks that a positive
 * button exists.
 */
package com.drarezo.me.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.galmelix.base.R;
import com.drarezo.util.ResUtils;

public class ThemeAlertDialogBuilder extends AlertDialog.Builder {

    public ThemeAlertDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public ThemeAlertDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @NonNull
    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        dialog.setOnShowListener(dialogInterface -> {
            // A dialog built without a positive button returns null here, so no color is set.
            if(dialog.getButton(AlertDialog.BUTTON_POSITIVE)!=null){
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResUtils.getAttrColor(getContext(), R.attr.colorPrimary));
            }
        });
        return dialog;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        if(dialog.getButton(AlertDialog.BUTTON_POSITIVE)!=null){
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResUtils.getAttrColor(getContext(), R.attr.colorPrimary));
        }
        return dialog;
    }
}
