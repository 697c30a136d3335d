package com.belrozo.videobox.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The meeting window's "More" sheet as its fragment manager holds it (tag "MoreActionSheet"):
 * b tells whether it is shown, c closes it.
 */
public final class ad {

    public static final String TAG_MORE_ACTION_SHEET = "MoreActionSheet";

    private ad() {
    }

    public static boolean b(@Nullable FragmentManager fm) {
        return fm != null && fm.findFragmentByTag(TAG_MORE_ACTION_SHEET) != null;
    }

    public static void c(@Nullable FragmentManager fm) {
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
