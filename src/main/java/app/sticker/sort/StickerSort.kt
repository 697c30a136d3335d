/*
 * Keeps only packages whose big picture, pack and small picture URLs are all non-empty and start
 * with http, preserving input order.
 */
package app.sticker.sort

import com.drarezo.sticker.model.StickerPackage

/*
 * 表情包校验：过滤三个网络地址字段为空或非 http、https 开头的表情包
 */
fun filterValidPackages(packages: List<StickerPackage>): List<StickerPackage> {
    return ArrayList<StickerPackage>().apply {
        ArrayList<StickerPackage>().apply {
            packages.forEach {
                val isFilter = isHttpStartUrl(it.bigPicUrl)
                        && isHttpStartUrl(it.packUrl)
                        && isHttpStartUrl(it.smallPicUrl)
                if (isFilter) add(it)
            }
        }.let { addAll(it) }
    }
}

private fun isHttpStartUrl(url: String?): Boolean {
    // Null or empty URLs fail; any string starting with http passes, including https.
    return !url.isNullOrEmpty() && (url.startsWith("http") || url.startsWith("https"))
}
