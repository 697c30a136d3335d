/*
 * Holds two immutable integers, first and second, with no further behaviour.
 */
package h.d0.geometry

class IntPair(
    val first: Int,
    val second: Int)
