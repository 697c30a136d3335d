package com.branoro.serviceno.dao.table;

/**
 * Column-name constants for the message table.
 */
public class ServiceMessageTable {

	public static final String FILED_TABLE = "ServiceMessageTable";
	public static final String FILED_MESSAGE_ID = "message_id";
	// msg type for service 
	public static final String FILED_TYPE = "type";
    public static final String FILED_UPDATETIME = "updateTime";
	// content in message
	public static final String FILED_CONTENT = "content";
	public static final String FILED_INDEX = "index";
	// send state of the message
	public static final String FILED_ISSEND = "isSend";
	public static final String FILED_ISREAD = "isRead";
    // 是否撤回
    public static final String FILED_ISRECALL = "isRecall";
    // 是否显示撤回的消息
    public static final String FILED_ISSHOW_RECALL = "isShowRecall";
}
