package com.drarezo.lenovo.model

/**
 * This is a plain class, so it has no value-based equals or hashCode, unlike TransmissionInfo.
 */
class TransmissionWrap(
        var info: TransmissionInfo,
        var viewType: Int,
        var title: String,
        var count: Int = 0 // 该title下对象总个数
) {
}
