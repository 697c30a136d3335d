/*
 * Queued by the dialog for conference and user updates, and refreshes all of its panels when run
 * without checking whether the meeting is active. Its only check is on the target type: any other
 * target is logged and rejected with a NullPointerException.
 */
package com.belrozo.videobox.dialog.security;

import androidx.annotation.NonNull;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;

public final class SinkUpdateAction extends EventAction {
    private final InMeetingSecurityDialog dialog;

    public SinkUpdateAction(InMeetingSecurityDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public final void run(@NonNull IUIElement target) {
        if (!(target instanceof InMeetingSecurityDialog)) {
            NullPointerException e = new NullPointerException("sinkUpdateUI in " + InMeetingSecurityDialog.TAG);
            ZMLog.e(InMeetingSecurityDialog.TAG, "sinkUpdateUI in " + InMeetingSecurityDialog.TAG);
            throw e;
        }
        InMeetingSecurityDialog.refreshAfterSettingChange((InMeetingSecurityDialog) target);
    }
}
