/*
 * Handles category 0 replies. The extractors run first on the caller's thread, then onReply is
 * posted to mHandler. When mHandler is null, extraction still happens but the listener never gets
 * onReply. Other categories are ignored.
 */
package com.dalvidor.sdklib.model;

import android.os.Handler;

import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.sdklib.AVSdkImpl;

import java.util.ArrayList;

public class ReplyDispatcher implements Dispatcher {
    public Handler mHandler;
    public BizSDKListener mSDKListener;
    public AVSdkImpl mAVSdk = null;

    public ArrayList<MessageExtractor> mExtractorList = new ArrayList<>();

    public ReplyDispatcher(Handler handler, BizSDKListener sdkListener, AVSdkImpl avSdk) {
        mHandler = handler;
        mSDKListener = sdkListener;
        mAVSdk = avSdk;

        loadExtractorList();
    }

    private void extractMsg(final String group, final String type, final String content) {
        for (MessageExtractor extractor : mExtractorList) {
            if (extractor != null)
                extractor.extract(group, type, content);
        }
    }

    @Override
    public void dispatch(int category, final String group, final String type, final String content) {
        switch (category) {
            case 0: // reply messages
                extractMsg(group,type,content);
                // The group, type and content are captured as final values, so the posted runnable
                // delivers exactly what was dispatched.
                if (mHandler != null){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mSDKListener.onReply(group, type, content);
                        }
                    });
                }
                break;
            default:
        }
    }

    /**
     * Holds a single ReplyMsgExtractor that shares this dispatcher's listener, AV SDK and handler.
     */
    public void loadExtractorList(){
        mExtractorList.clear();

        ReplyMsgExtractor replyMsgExtractor = new ReplyMsgExtractor(mSDKListener,mAVSdk, mHandler);
        mExtractorList.add(replyMsgExtractor);
    }
}
