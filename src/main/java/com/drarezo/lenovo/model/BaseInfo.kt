/*
 * Base model holding neid, nsid and a uType string, which the is* checks and getGroupSign compare
 * against "1", "2" and "3". getGroupSign returns 1 only for "3" and 0 for anything else, including
 * null.
 */
package com.drarezo.lenovo.model

open class BaseInfo {
    companion object {
        const val U_TYPE_SELF = "1"
        const val U_TYPE_ENT = "2"
        const val U_TYPE_GROUP_SHARE="3"

        /**
         * 根据uType 获取 groupSign 如果是群共享则为1 否则为0
         * @param uType String?
         * @return Int
         */
        fun getGroupSign(uType: String?): Int {
            return when (uType) {
                U_TYPE_GROUP_SHARE -> 1
                else -> 0
            }
        }
    }

    var neid: String? = null
    var nsid: String? = null
    var uType: String? = null
    /**
     * Computed once at construction, while uType is still null, so it starts at 0 and does not
     * follow later changes to uType.
     */
    var groupSign: Int? = getGroupSign(uType)

    fun isGroupShare(): Boolean =
            when (uType) {
                U_TYPE_GROUP_SHARE -> true
                else -> false
            }


    fun isEnt(): Boolean =
            when (uType) {
                U_TYPE_ENT -> true
                else -> false
            }


    fun isSelf(): Boolean =
            when (uType) {
                U_TYPE_SELF -> true
                else -> false
            }
}
