/*
 * Routes category 1 notifications from the SDK to the listener. One internal type is posted to
 * mHandler to run SDKCore's scheduled internal task and is neither extracted nor forwarded. Every
 * other notification first goes to each extractor. A TRANSFER message may then be blocked by the
 * filter, and a CONF message has extractJWT called on it. Whatever is not blocked is forwarded to
 * onNotify, and other categories are dropped.
 */
package com.dalvidor.sdklib.model;

import android.os.Handler;

import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.sdklib.NotifyFilter;
import com.dalvidor.sdklib.SDKCore;
import com.dalvidor.sdklib.SdkLog;

import java.util.ArrayList;

public class NotifyDispatcher implements Dispatcher {
    public static final String TAG = "NotifyDispatcher";

    public Handler mHandler;
    public BizSDKListener mSDKListener;
    public NotifyFilter mNotifyFilter;

    public ArrayList<MessageExtractor> mExtractorList = new ArrayList<>();

    public NotifyDispatcher(Handler handler, BizSDKListener sdkListener, NotifyFilter notifyFilter) {
        mHandler = handler;
        mSDKListener = sdkListener;
        mNotifyFilter = notifyFilter;

        // loadExtractorList reads SDKCore's looper thread, so SDKCore.getInstance must already be
        // usable when this object is built.
        loadExtractorList();
    }

    private void extractMsg(final String group, final String type, final String content) {
        if (mExtractorList.size() > 0) {
            for (MessageExtractor extractor : mExtractorList) {
                if (extractor != null)
                    extractor.extract(group, type, content);
            }
        }else{
            SdkLog.instance().logError(TAG, "------Message extractor list is empty!------");
        }
    }

    @Override
    public void dispatch(int category, final String group, final String type, final String content) {
        switch (category) {
            case 1: // notify messages
                // The literal is on the left, so a null type just fails the match. The task runs
                // on mHandler's thread, not the caller's.
                if ("confsdknotify_do_internal_task_must_in_ui_thread".equals(type)) {
                    SdkLog.instance().logWarning(TAG, String.format("---onNotify : group %s, type %s, data %s----",
                                            group, type, content));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SDKCore.getInstance().schedule_internal_task();
                        }
                    });
                    break;
                }
                // Extractors see each message before filtering, including TRANSFER messages the
                // filter then blocks. group is dereferenced below, so it must not be null.
                extractMsg(group, type, content);
                if (group.equals("TRANSFER")) {
                    // A true result from the filter blocks the message, and it never reaches the
                    // listener.
                    if (mNotifyFilter.filter(type, content)) {
                        SdkLog.instance().logWarning(TAG,
                                String.format("---onNotify : group %s, type %s, data %s, this message has been blocked, don't forward it!----",
                                        group, type, content));
                        break;
                    }
                } else if (group.equals("CONF")) {
                    mNotifyFilter.extractJWT(group, type, content);
                }

                SdkLog.instance().logInfo(TAG, String.format("-----Dispatch Notify : group %s, type %s, data %s----",
                        group, type, content));
                // Called directly on the dispatching thread, unlike ReplyDispatcher, which posts
                // its replies to the handler.
                mSDKListener.onNotify(group, type, content);
                break;
            default:
        }
    }

    /**
     * Clears the list first, so calling it again rebuilds the list instead of adding duplicate
     * extractors.
     */
    public void loadExtractorList(){
        mExtractorList.clear();

        ConfMsgExtractor confMsgExtractor = new ConfMsgExtractor(SDKCore.getInstance().getLooperThread(), mSDKListener);
        mExtractorList.add(confMsgExtractor);
        ConfMsgTrigger confMsgTrigger = new ConfMsgTrigger();
        mExtractorList.add(confMsgTrigger);

    }
}
