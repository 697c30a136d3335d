/*
 * Maps server meeting status codes to labelled states.
 */
package com.drarezo.meeting.internal

enum class BizStatus private constructor(var code: Int, var msg: String) {
    RESERVED(0, "会议已预约"),
    IN_MEETING(2, "会议进行中"),
    CANCELED(3, "会议已取消"),
    ENDED(9, "会议已结束"),
    UNKNOWN(-1, "未知错误");

    companion object {


        /**
         * Linear scan in declaration order; unmatched codes such as 1 give UNKNOWN, e.g. 2 gives
         * IN_MEETING.
         */
        fun getStatus(code: Int): BizStatus {
            for (status in values()) {
                if (status.code == code) {
                    return status
                }
            }
            return UNKNOWN
        }
    }


}
