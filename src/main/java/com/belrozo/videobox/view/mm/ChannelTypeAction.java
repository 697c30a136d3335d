/*
 * Carries a group-change result code to a ChannelTypeFragment through the event task queue. When
 * run, it hands the code to ChannelTypeFragment.handleGroupResult, which dismisses the waiting
 * dialog and either refreshes the icons or shows an error.
 */
package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

public final class ChannelTypeAction extends EventAction {
    public final ChannelTypeFragment channelFragment;
    public final GroupAction groupAction;
    public final int result;

    public ChannelTypeAction(ChannelTypeFragment fragment, String actionKey, int result, GroupAction groupAction) {
        super(actionKey);
        this.channelFragment = fragment;
        this.result = result;
        this.groupAction = groupAction;
    }

    @Override
    public final void run(@NonNull IUIElement receiver) {
        // The receiver passed in is cast and used, not the stored channelFragment, so the receiver
        // must be a ChannelTypeFragment.
        ChannelTypeFragment.handleGroupResult((ChannelTypeFragment) receiver, this.result);
    }
}
