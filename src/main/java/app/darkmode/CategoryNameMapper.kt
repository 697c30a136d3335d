/*
 * Maps category 0 and 1 to own strings; others, null included, share one fallback.
 */
package app.darkmode

import com.branoro.serviceno.R

object CategoryNameMapper {
    fun getCategoryNameRes(category: Int?): Int {
        return when (category) {
            0 -> R.string.sn_cate_0
            1 -> R.string.sn_cate_1
            else -> R.string.sn_cate_other
        }
    }
}
