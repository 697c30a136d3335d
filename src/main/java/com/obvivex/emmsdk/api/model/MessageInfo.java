/*
 * Holds one message as public string fields for its ids, title, body and date, plus a status from
 * the nested enum of unread, read and deleted. Because it implements Serializable, a whole message
 * can pass through Java object serialization.
 */
package com.obvivex.emmsdk.api.model;

import java.io.Serializable;

/**
 * @description:mdm消息类
 */
public class MessageInfo implements Serializable {
    /**
     * id
     */
    public String id;
    /**
     * uuid
     */
    public String uuid;
    /**
     * 消息标题
     */
    public String title;
    /**
     * 消息正文
     */
    public String body;
    /**
     * 消息日期
     */
    public String date;
    /**
     * 消息状态
     */
    public MessageStatus status;

    /**
     * 消息状态
     */
    public enum MessageStatus {
        /**
         * 未读
         */
        UNREAD,
        /**
         * 已读
         */
        READ,
        /**
         * 已删除
         */
        DELETED;

        private MessageStatus() {
        }
    }
}
