/*
 * Holds the sticker database name as one shared constant.
 */
package app.sticker.db

object StickerDbConfig {

    const val DB_NAME: String = "mc_sticker"

}
