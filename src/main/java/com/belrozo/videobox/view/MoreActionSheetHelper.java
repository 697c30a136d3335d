package com.belrozo.videobox.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The meeting window's "More" sheet as its fragment manager holds it (tag "MoreActionSheet"):
 * isShown tells whether it is shown, dismiss closes it.
 */
public final class MoreActionSheetHelper {

    public static final String TAG_MORE_ACTION_SHEET = "MoreActionSheet";

    private MoreActionSheetHelper() {
    }

    public static boolean isShown(@Nullable FragmentManager fm) {
        return fm != null && fm.findFragmentByTag(TAG_MORE_ACTION_SHEET) != null;
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }
        Fragment sheet = fm.findFragmentByTag(TAG_MORE_ACTION_SHEET);
        if (sheet instanceof ZMDialogFragment) {
            ((ZMDialogFragment) sheet).dismissAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }
}
