package us.zoom.androidlib.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base of the conferencing screens that show either as a dialog or as the content of their own
 * activity. finishFragment closes whichever it is; event actions queued while the screen is in the
 * background run when it is resumed.
 */
public class ZMDialogFragment extends DialogFragment implements IUIElement {

    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    /**
     * Whether a dialog should be shown under that tag: yes when none is there (or it is going away); when one is
     * there with other arguments than args, it is dismissed and the new one may be shown; with the same arguments
     * (or args null) the one shown stays and no second one is shown.
     */
    public static boolean shouldShow(@NonNull FragmentManager fragmentManager, String tag, @Nullable Bundle args) {
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing == null || existing.isRemoving()) {
            return true;
        }
        if (args != null && !sameArgs(args, existing.getArguments()) && existing instanceof DialogFragment) {
            ((DialogFragment) existing).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    private static boolean sameArgs(@NonNull Bundle a, @Nullable Bundle b) {
        if (b == null || !a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            Object va = a.get(key);
            Object vb = b.get(key);
            if (va == null ? vb != null : !va.equals(vb)) {
                return false;
            }
        }
        return true;
    }

    /** Closes the screen once the current work on the main thread is done. */
    public void postDismiss() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                finishFragment(true);
            }
        });
    }

    /** A dialog with nothing in it, for when there is nothing to show. */
    @NonNull
    public Dialog createEmptyDialog() {
        Dialog dialog = new Dialog(requireActivity());
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }

    /**
     * Whether the screen shows as a dialog that is on screen now.
     */
    public boolean isShowing() {
        return getShowsDialog() && getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        eventTaskManager.onActive();
    }

    @Override
    public void onPause() {
        eventTaskManager.onInactive();
        super.onPause();
    }

    /**
     * Closes the screen: the dialog, or the activity it is the content of.
     */
    public void finishFragment(boolean animate) {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
            if (!animate) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Whether the application holds a permission (PackageManager.PERMISSION_GRANTED or
     * PERMISSION_DENIED); denied while the screen is not attached.
     */
    public int checkSelfPermission(String permission) {
        android.content.Context context = getContext();
        return context == null ? android.content.pm.PackageManager.PERMISSION_DENIED
                : androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with requestCode. */
    public void zm_requestPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /**
     * Closes the screen and hands the result code to whoever opened its activity.
     */
    public void finishFragment(int resultCode) {
        FragmentActivity activity = getActivity();
        if (activity != null && !getShowsDialog()) {
            activity.setResult(resultCode, new Intent());
        } else if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
        }
        finishFragment(true);
    }
}
