package com.dalvidor.sdklib.model;

import com.dalvidor.SdkInterface.AVFactory;

/**
 * Hands the audio/video layer's own messages (category 2) to the AV message parser, which turns
 * those of the "AV" group into listener calls. Replies (category 0) are left to the reply
 * dispatcher, notifications (category 1) to the notify dispatcher, whose listener passes the "AV"
 * ones to the parser itself.
 */
public class AVMsgDispatcher implements Dispatcher {

    @Override
    public void dispatch(int category, String group, String type, String content) {
        if (category != 2 || group == null || type == null) {
            return;
        }
        AVFactory.createAVMeesageHelper().parse(group, type, content);
    }
}
