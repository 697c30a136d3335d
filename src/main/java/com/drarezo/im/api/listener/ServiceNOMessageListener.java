/*
 * Hook that lets a listener replace or change a service-number message. The default returns the
 * same message unchanged.
 */
package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMMessage;

/**
 * 服务号消息处理，返回处理后的消息
 */
public interface ServiceNOMessageListener extends ImListener {
    default IMMessage dealServiceNo(IMMessage message){
        return message;
    }
}
