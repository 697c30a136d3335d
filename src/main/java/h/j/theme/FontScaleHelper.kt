/*
 * Stores a font scale grade in the default McPreferences and maps it to a factor through a
 * replaceable map, by default grades 0 to 3.
 */
package h.j.theme

import com.drarezo.util.McPreferences

object FontScaleHelper{

    private const val FONT_SCALE_GRADE_KEY = "PREF_FONT_SCALE_GRADE"

    private var fontScaleMap = mapOf(0 to 1f, 1 to 1.3f, 2 to 1.4f, 3 to 1.5f)
    @JvmStatic
    var fontScaleGrade: Int
        get() {
            return McPreferences.getDefault().getInt(FONT_SCALE_GRADE_KEY, 0)
        }
        set(value) {
            McPreferences.getDefault().putInt(FONT_SCALE_GRADE_KEY, value)
        }

    @JvmStatic
    val fontScale: Float
        get(){
            // Throws when the stored grade has no key in the current map, e.g. grade 4 with the
            // default map.
            return fontScaleMap[fontScaleGrade]!!
        }

    @JvmStatic
    fun getFontScaleAt(grade:Int): Float{
        return fontScaleMap[grade]!!
    }

    @JvmStatic
    fun setFontScaleMap(fontScaleMap:Map<Int, Float>){
        // An empty map is ignored and the previous one kept.
        if (fontScaleMap.isEmpty())
            return
        this.fontScaleMap = fontScaleMap
    }
}
