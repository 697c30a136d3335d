/*
 * Turns audio commands into calls on the audio controller obtained once at construction from the
 * BizAVSDKManager singleton. Commands that report a status convert the controller's result with
 * Utils.toErrorCode and return SDKERR_UNINITIALIZE when no controller was found, while void
 * commands silently do nothing in that case. Per-device mute commands first resolve the device id
 * to an Endpoint and pass its external GUID as a long.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVCommandInterface;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.controller.BizAVAudioController;
import com.dalvidor.sdklib.Utils;
import com.dalvidor.sdklib.model.Endpoint;

/**
 * Audio control command implementation
 */

public class AudioActionImpl implements AVCommandInterface.AudioAction{
    /**
     * Stays null when the manager lookup returns nothing, which is why every method checks it
     * before use.
     */
    public BizAVAudioController mAudioInternalImpl = null;

    /**
     * Only the factory's nullness is checked; the controller is looked up under the fixed key
     * rather than taken from the factory.
     */
    public AudioActionImpl(AVFactory factory) {
        super();

        if (factory == null) {
            throw new IllegalArgumentException("AVFactory instance is null");
        }

        BizAVManage av = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (av != null) {
            mAudioInternalImpl = av.getAudioController();
        }
    }

    @Override
    public Defines.AVErrorCode connectAudioWithVoIP()
    {
        if (mAudioInternalImpl != null) {
            return Utils.toErrorCode(mAudioInternalImpl.connectAudioWithVoIP());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode disconnectAudio()
    {
        if (mAudioInternalImpl != null) {
            return Utils.toErrorCode(mAudioInternalImpl.disconnectAudio());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public void muteAudio(String deviceId)
    {
        if (mAudioInternalImpl != null) {
            // An unknown device id yields null and the command is dropped without feedback. The
            // external GUID string is parsed as a decimal long, so "12345" becomes 12345L, while a
            // non-numeric or null GUID makes Long.parseLong throw NumberFormatException to the
            // caller.
            Endpoint item = Endpoint.getEndpointById(deviceId);
            if (item != null) {
                long guid =  Long.parseLong(item.mExternalGuid);
                mAudioInternalImpl.muteAudio(guid);
            }
        }
    }

    @Override
    public void muteAudioLocal()
    {
        if (mAudioInternalImpl != null) {
            mAudioInternalImpl.muteAudioLocal();
        }
    }

    @Override
    public void setMuteAudioAll(boolean bAllowSelfUnMute)
    {
        if (mAudioInternalImpl != null) {
            mAudioInternalImpl.setMuteAudioAll(bAllowSelfUnMute);
        }
    }

    @Override
    public Defines.AVErrorCode setMuteOnEntry(boolean bMuteOnEntry)
    {
        if (mAudioInternalImpl != null) {
            return Utils.toErrorCode(mAudioInternalImpl.setMuteOnEntry(bMuteOnEntry));
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public void setUnmuteAudioAll()
    {
        if (mAudioInternalImpl != null) {
            mAudioInternalImpl.setUnmuteAudioAll();
        }
    }

    @Override
    public Defines.AVErrorCode speakerStartPlaying()
    {
        if (mAudioInternalImpl != null) {
            return Utils.toErrorCode(mAudioInternalImpl.speakerStartPlaying());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode speakerStopPlaying()
    {
        if (mAudioInternalImpl != null) {
            return Utils.toErrorCode(mAudioInternalImpl.speakerStopPlaying());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public void unmuteAudio(String deviceId)
    {
        if (mAudioInternalImpl != null) {
            // Same lookup and parsing as muteAudio, with the same silent drop for unknown ids and
            // the same exception on a non-numeric GUID.
            Endpoint item = Endpoint.getEndpointById(deviceId);
            if (item != null) {
                long guid =  Long.parseLong(item.mExternalGuid);
                mAudioInternalImpl.unmuteAudio(guid);
            }
        }
    }

    @Override
    public void unmuteAudioLocal()
    {
        if (mAudioInternalImpl != null) {
            mAudioInternalImpl.unmuteAudioLocal();
        }
    }
}
