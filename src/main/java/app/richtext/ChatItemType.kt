/*
 * Integer codes that name chat row kinds. Small positive values are full-row or left-only types,
 * while values of magnitude 100 or more are bubble messages.
 */
package app.richtext

object ChatItemType {
    /**
     * 单图文
     */
    const val SINGLE = 1
    /**
     * 待办
     */
    const val TODO = 3
    /**
     * 多图文
     */
    const val MULTI = 10
    /**
     * 文本
     */
    const val TEXT_LEFT = 11
    /**
     * 文本
     */
    const val TEXT_LEFT_ALT = 12
    /**
     * 图片消息
     */
    const val IMAGE_LEFT = 13
    /**
     * MIKA TLB
     */
    const val MIKA_TLB = 14
    /**
     * 其他消息类型
     */
    const val UNKNOWN = 18
    /**
     * 通知
     */
    const val NOTICE = 19
    /**
     * 邮件通知
     */
    const val MAIL_NOTIFY = 20
    /**
     * 默认通知
     */
    const val DEFAULT_NOTICE = 99
    /**
     * 撤回的消息
     */
    const val NOTICE_TIPS = 98

    /**
     * Each pair shares a magnitude: a positive value is received and shown on the left, and a
     * negative value is sent and shown on the right.
     */
    const val TEXT_RECV = 100
    const val TEXT_SEND = -100
    const val IMAGE_RECV = 101
    const val IMAGE_SEND = -101
    const val CARD_RECV = 102
    const val CARD_SEND = -102
    const val CARD_V2_RECV = 103
    const val CARD_V2_SEND = -103
    const val CUSTOM_RECV = 104
    const val CUSTOM_SEND = -104
}
