/*
 * Holds three immutable float coordinates named x, y and z.
 */
package h.d0.geometry

class FloatTriple(
    val x: Float,
    val y: Float,
    val z: Float)
