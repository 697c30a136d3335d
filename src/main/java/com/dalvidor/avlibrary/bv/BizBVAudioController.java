/*
 * Adapts the meeting SDK's in-meeting audio controller to the library's BizAVAudioController
 * interface. Every method walks the same guarded chain: check that the ZoomSDK reports itself
 * initialized, fetch the InMeetingService, fetch its InMeetingAudioController, and only then
 * forward the call. If any link is missing, boolean queries return false, error-returning actions
 * return SDKERR_OTHER_ERROR, and void actions do nothing. Raw SDK result codes are converted to
 * BizAVSDKError through BizAVSDKError.getSDKError. The Activity is used only to move local
 * unmuting onto its UI thread.
 */
package com.dalvidor.avlibrary.bv;

import android.app.Activity;

import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.controller.BizAVAudioController;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

public class BizBVAudioController implements BizAVAudioController {

    /**
     * Both fields are public, so any code holding this controller can replace them, and every
     * method reads the current value at call time rather than a copy taken at construction.
     */
    public ZoomSDK bvSDK;
    public Activity mContext;

    /**
     * Only stores the references; initialization is checked on each call rather than here, so the
     * controller can be built before the SDK has finished initializing.
     */
    public BizBVAudioController(ZoomSDK bvSDK, Activity context) {
        this.bvSDK = bvSDK;
        this.mContext = context;
    }

    /**
     * A false result covers both a real refusal from the SDK and the case where the SDK, service
     * or audio controller is unavailable.
     */
    @Override
    public boolean canSwitchAudioOutput() {

        // This asks the SDK whether the audio output can be switched.
        if (bvSDK.isInitialized()) {

            // The service and the audio controller are both null-checked, and a null at either
            // step falls through to the default return at the end of the method.
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    return inMeetingAudioController.canSwitchAudioOutput();
                }
            }
        }

        // Reached whenever the guarded chain breaks, so callers cannot tell an unavailable SDK
        // from a genuine false answer.
        return false;
    }

    @Override
    public boolean canUnmuteMyAudio() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    return inMeetingAudioController.canUnmuteMyAudio();

                }
            }
        }

        return false;
    }

    @Override
    public BizAVSDKError connectAudioWithVoIP() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    // The SDK's own result for the VoIP connection attempt is mapped to the
                    // library enum, so success or a specific failure reaches the caller unchanged
                    // in meaning.
                    return BizAVSDKError.getSDKError(inMeetingAudioController.connectAudioWithVoIP());

                }
            }
        }

        // SDKERR_OTHER_ERROR is the shared fallback for every error-returning method in this class
        // when the SDK, service or audio controller is missing.
        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public BizAVSDKError disconnectAudio() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    return BizAVSDKError.getSDKError(inMeetingAudioController.disconnectAudio());
                }
            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Reads the same loudspeaker flag that speakerStartPlaying and speakerStopPlaying set.
     */
    @Override
    public boolean getLoudSpeakerStatus() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    return inMeetingAudioController.getLoudSpeakerStatus();

                }
            }
        }

        return false;
    }

    @Override
    public boolean isAudioConnected() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    return inMeetingAudioController.isAudioConnected();

                }
            }
        }

        return false;
    }

    @Override
    public boolean isMuteOnEntryOn() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    return inMeetingAudioController.isMuteOnEntryOn();

                }
            }
        }

        return false;
    }

    @Override
    public boolean isMyAudioMuted() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    return inMeetingAudioController.isMyAudioMuted();

                }
            }
        }

        return false;
    }

    /**
     * Passes true as the mute flag for the given user id; unmuteAudio calls the same SDK method
     * with false.
     */
    @Override
    public void muteAudio(long userId) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    inMeetingAudioController.muteAttendeeAudio(true, userId);
                }
            }
        }
    }

    @Override
    public void muteAudioLocal() {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    // Runs on the calling thread, unlike unmuteAudioLocal, which posts its SDK
                    // call to the Activity's UI thread.
                    inMeetingAudioController.muteMyAudio(true);
                }
            }
        }
    }

    /**
     * The mute flag is passed straight through, so setMuteAudioAll(false) also asks the SDK to
     * unmute everyone, alongside the argument-free setUnmuteAudioAll.
     */
    @Override
    public void setMuteAudioAll(boolean mute) {
        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    inMeetingAudioController.muteAllAttendeeAudio(mute);
                }
            }
        }
    }

    @Override
    public BizAVSDKError setMuteOnEntry(boolean mute) {

        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    return BizAVSDKError.getSDKError(inMeetingAudioController.setMuteOnEntry(mute));
                }
            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public void setUnmuteAudioAll() {

        if (bvSDK.isInitialized()) {
            InMeetingService inMeetingService = bvSDK.getInMeetingService();
            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    inMeetingAudioController.unmuteAllAttendeeAudio();
                }
            }
        }

    }

    /**
     * Turns the loudspeaker on with setLoudSpeakerStatus(true); speakerStopPlaying is the same
     * chain with false.
     */
    @Override
    public BizAVSDKError speakerStartPlaying() {
        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();

                if (inMeetingAudioController != null) {
                    return BizAVSDKError.getSDKError(inMeetingAudioController.setLoudSpeakerStatus(true));
                }
            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public BizAVSDKError speakerStopPlaying() {
        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();

                if (inMeetingAudioController != null) {
                    return BizAVSDKError.getSDKError(inMeetingAudioController.setLoudSpeakerStatus(false));
                }
            }
        }

        return BizAVSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public void unmuteAudio(long userId) {

        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                InMeetingAudioController inMeetingAudioController = inMeetingService.getInMeetingAudioController();
                if (inMeetingAudioController != null) {
                    inMeetingAudioController.muteAttendeeAudio(false, userId);
                }
            }
        }
    }

    /**
     * The SDK, service and controller are resolved on the calling thread, while only the
     * muteMyAudio(false) call is handed to the Activity. Activity.runOnUiThread runs the task at
     * once when already on the UI thread and otherwise queues it, so this method can return before
     * the unmute has happened.
     */
    @Override
    public void unmuteAudioLocal() {
        if (bvSDK.isInitialized()) {

            InMeetingService inMeetingService = bvSDK.getInMeetingService();

            if (inMeetingService != null) {

                // Declared final so the anonymous Runnable below can capture it.
                final InMeetingAudioController inMeetingAudioController =
                        inMeetingService.getInMeetingAudioController();

                if (inMeetingAudioController != null) {
                    // 在UI线程中取消本地静音
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inMeetingAudioController.muteMyAudio(false);
                        }
                    });
                }
            }
        }
    }
}
