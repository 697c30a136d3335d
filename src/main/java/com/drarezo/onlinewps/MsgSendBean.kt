/*
 * Carries the fields of one file message, with the EOM file id and key kept apart from the WPS
 * file id, plus app, dialog, scene and type codes.
 */
package com.drarezo.onlinewps

/**
 * toName and toId are the only nullable fields, and fileSize is a Long here but a String in
 * CreateWpsBean, so it must be converted when copied between them.
 */
data class MsgSendBean(val atAppkeys: List<String>,
                       val atIds: List<String>,
                       val fapp: String,//应用ID
                       val fid: String,//EOM 文件ID
                       val fileKey: String, //EOM 文件Key
                       val fileName: String,
                       val fileSize: Long,
                       val fileType: String,
                       val fname: String,
                       val push: String,
                       val scene: String,//场景值
                       val sid: String,//对话ID
                       val subType: Int, //消息子类型
                       val toName: String?,
                       val toId: String?,
                       val type: Int,//消息类型
                       val fileWpsId: String, //WPS 文件ID
                       val body: String //消息体
)
