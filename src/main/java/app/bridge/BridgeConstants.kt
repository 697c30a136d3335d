/*
 * Holds a single compile-time integer constant, LIMIT, for the bridge package.
 */
package app.bridge

object BridgeConstants {

    const val LIMIT = 100

}
