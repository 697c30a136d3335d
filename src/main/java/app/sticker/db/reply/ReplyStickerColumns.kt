package app.sticker.db.reply

/**
 * 对应的表结构
 */
object ReplyStickerColumns {
    /** table name */
    const val TABLE_NAME: String = "reply_sticker"
    /** 消息id */
    const val COLUMN_MID: String = "mid"
    /** 表情信息id  */
    const val COLUMN_STICKER_ID: String = "sticker_id"
    /** 发送者名称 */
    const val COLUMN_SENDER_NAME: String = "sender_name"
    /** 发送者id */
    const val COLUMN_SENDER_ID: String = "sender_id"
    /** 发送者 appKey */
    const val COLUMN_SENDER_APPKEY: String = "sender_appkey"
    /** 消息发送时间 */
    const val COLUMN_TIMESTAMP: String = "timestamp"
    /** 表情包id */
    const val COLUMN_EMOTICON_ID: String = "emoticon_id"
}
