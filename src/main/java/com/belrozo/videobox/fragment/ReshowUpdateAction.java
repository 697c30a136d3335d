/*
 * Replaces a VersionUpdateDialogFragment with a fresh one. It first clears the static
 * finish-on-destroy flag so that dismissing the old dialog does not finish a force-update host. It
 * then dismisses the receiver and, if a FragmentManager is still available, shows a new instance
 * on it under the class-name tag.
 */
package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

public final class ReshowUpdateAction extends EventAction {
    public final VersionUpdateDialogFragment owner;

    public ReshowUpdateAction(VersionUpdateDialogFragment vdf) {
        super();
        owner = vdf;
    }

    @Override
    public void run(@NonNull IUIElement receiver) {
        VersionUpdateDialogFragment vfd = (VersionUpdateDialogFragment)receiver;
        VersionUpdateDialogFragment.disableFinishOnDestroy();
        vfd.dismiss();
        FragmentManager fragmentManager = vfd.getFragmentManager();
        if(null == fragmentManager)
            return;
        (new VersionUpdateDialogFragment()).show(fragmentManager, VersionUpdateDialogFragment.class.getName());
    }
}
