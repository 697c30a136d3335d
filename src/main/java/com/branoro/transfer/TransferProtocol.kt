/*
 * The three transfer protocols plus UNKNOWN, each tied to the short name that is stored in
 * settings and compared in resolveProtocol.
 */
package com.branoro.transfer

enum class TransferProtocol(
        /**
         * 协议名称
         */
        var protocolName: String
) {
    /**
     * IM 文件传输协议 V4
     */
    IMFileV4("file4"),

    /**
     * IM 文件传输协议 V5
     */
    IMFileV5("file5"),

    /**
     * OSS 对象存储
     */
    MideaOSS("oss"),

    /**
     * 未知或空
     */
    UNKNOWN("unknown");

    companion object {

        /**
         * Exact, case-sensitive match; null or any other string, including unknown, yields
         * UNKNOWN.
         */
        @JvmStatic
        fun parse(protocolName: String?): TransferProtocol {
            return when (protocolName) {
                "oss" -> TransferProtocol.MideaOSS
                "file4" -> TransferProtocol.IMFileV4
                "file5" -> TransferProtocol.IMFileV5
                else -> TransferProtocol.UNKNOWN
            }
        }
    }
}
