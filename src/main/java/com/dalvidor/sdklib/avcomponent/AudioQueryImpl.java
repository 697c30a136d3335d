/*
 * Reports audio availability and state by forwarding each query to the audio controller fetched
 * once at construction from the BizAVSDKManager singleton under the fixed key. The controller is
 * held in a field that stays null if the manager lookup fails. In that case every query returns
 * false, so a false result means either the condition is false or no audio controller is
 * available.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVQueryInterface;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.controller.BizAVAudioController;

/**
 * Audio available and the state of query interface implementation
 */

public class AudioQueryImpl implements AVQueryInterface.AudioQuery {
    /**
     * Public and mutable, so anything that reassigns it changes what every query reads.
     */
    public BizAVAudioController mAudioInternalImpl = null;


    /**
     * Throws IllegalArgumentException for a null factory, though the factory itself is not
     * otherwise used.
     */
    public AudioQueryImpl(AVFactory factory)
    {
        if (factory == null) {
            throw new IllegalArgumentException("AVFactory instance is null");
        }

        BizAVManage av = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (av != null) {
            mAudioInternalImpl = av.getAudioController();
        }
    }

    @Override
    public boolean canSwitchAudioOutput()
    {
        if (mAudioInternalImpl != null) {
            return mAudioInternalImpl.canSwitchAudioOutput();
        }

        return false;
    }

    @Override
    public boolean canUnmuteMyAudio()
    {
        if (mAudioInternalImpl != null) {
            return mAudioInternalImpl.canUnmuteMyAudio();
        }

        return false;
    }

    @Override
    public boolean getLoudSpeakerStatus()
    {
        if (mAudioInternalImpl != null) {
            return mAudioInternalImpl.getLoudSpeakerStatus();
        }

        return false;
    }

    @Override
    public boolean isAudioConnected()
    {
        if (mAudioInternalImpl != null) {
            return mAudioInternalImpl.isAudioConnected();
        }

        return false;
    }

    @Override
    public boolean isMuteOnEntryOn()
    {
        if (mAudioInternalImpl != null) {
            return mAudioInternalImpl.isMuteOnEntryOn();
        }

        return false;
    }

    @Override
    public boolean isMyAudioMuted()
    {
        if (mAudioInternalImpl != null) {
            return mAudioInternalImpl.isMyAudioMuted();
        }

        return false;
    }
}
