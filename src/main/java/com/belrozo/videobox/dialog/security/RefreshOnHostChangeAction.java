/*
 * Queued by the dialog when a host or co-host status changes; when run it refreshes all of the
 * dialog's panels while the meeting is active and otherwise closes the settings activity. The
 * target is cast without a check, so it must be the dialog.
 */
package com.belrozo.videobox.dialog.security;

import androidx.annotation.NonNull;

import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

public final class RefreshOnHostChangeAction extends EventAction {

    private final InMeetingSecurityDialog dialog;

    public RefreshOnHostChangeAction(InMeetingSecurityDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public final void run(@NonNull IUIElement target) {
        if (MeetingUtil2.isMeetingActive()) {
            InMeetingSecurityDialog.refreshAfterSettingChange((InMeetingSecurityDialog) target);
        } else {
            InMeetingSecurityDialog.closeSettingsFromEvent((InMeetingSecurityDialog) target);
        }
    }
}
