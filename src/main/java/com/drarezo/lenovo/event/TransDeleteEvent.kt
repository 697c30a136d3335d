/*
 * Plain holder for one mutable TransmissionWrap, with no behaviour of its own.
 */
package com.drarezo.lenovo.event

import com.drarezo.lenovo.model.TransmissionWrap

class TransDeleteEvent(
    var wrap: TransmissionWrap
)
