/*
 * Reports whether the meeting is recorded in the cloud, reading from the FACTORY_TYPE_BV manager
 * taken at construction and answering false when none was available.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVQueryInterface;
import com.dalvidor.avlibrary.BizAVManage;

public class RecordingQueryImpl implements AVQueryInterface.RecordingQuery {
    public BizAVManage mManager = null;

    public RecordingQueryImpl(AVFactory avFactory) {
        if (avFactory == null)
            throw new IllegalArgumentException("AVFactory instance is null");

        mManager = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
    }

    @Override
    public boolean isRecordingMeetingOnCloud() {
        // false covers both a missing manager and a meeting not recorded in the cloud.
        boolean recording = false;
        if (mManager != null) {
            recording = mManager.isRecordingMeetingOnCloud();
        }
        return recording;
    }
}
