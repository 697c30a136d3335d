/*
 * Plain holder for one mutable TransmissionInfo, with no behaviour of its own.
 */
package com.drarezo.lenovo.event

import com.drarezo.lenovo.model.TransmissionInfo

class TransUploadEvent(
    var info: TransmissionInfo
)
