/*
 * Holder for an optional TransmissionInfo; LenovoFragment ignores the info and just recomputes its
 * badge.
 */
package com.drarezo.lenovo.event

import com.drarezo.lenovo.model.TransmissionInfo

class TransRefreshEvent(
    var info: TransmissionInfo? = null
)
