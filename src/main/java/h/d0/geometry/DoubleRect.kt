/*
 * Holds immutable left, top, right and bottom edges as doubles.
 */
package h.d0.geometry

class DoubleRect(
    val left: Double,
    val top: Double,
    val right: Double,
    val bottom: Double)
