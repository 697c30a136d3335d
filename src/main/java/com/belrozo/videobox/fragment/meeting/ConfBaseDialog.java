package com.belrozo.videobox.fragment.meeting;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Base of the dialogs shown over the meeting: each may take the meeting's key events and is told
 * when the meeting's screen is refreshed.
 */
public abstract class ConfBaseDialog extends ZMDialogFragment {

    /** The participant the dialog is about; 0 when there is none (the dialog then closes). */
    public long targetUserId;

    /** Whether the dialog takes the key; false lets the meeting have it. */
    public abstract boolean consumeKeyEvent(int keyCode);

    /** The meeting's screen was refreshed. */
    public abstract void onMeetingUiRefresh();
}
