/*
 * Topic notice listener. onResult has no default body, so every implementer must provide it.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.WorkerThread;

import com.drarezo.im.api.model.IMMessage;

public interface TeamTopicNoticeListener extends ImListener {

    @WorkerThread
    void onResult(IMMessage message);
}
