package com.branoro.utils

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Conversions between the coordinate systems of Chinese maps.
 */
object ChinaMapShift {

    private const val X_PI = Math.PI * 3000.0 / 180.0

    class Location(val lat: Double, val lng: Double)

    /** A GCJ-02 coordinate in BD-09. */
    @JvmStatic
    fun bd_encrypt(location: Location): Location {
        val x = location.lng
        val y = location.lat
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) + 0.000003 * cos(x * X_PI)
        return Location(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}
