/*
 * Maps a stored font-size grade to a text scale factor through a grade-to-scale table that callers
 * may replace. getFontScale reads the grade from preferences and looks it up in that table.
 */
package app.theme

import com.drarezo.util.McPreferences

object FontScaleHelper {
    const val KEY_FONT_SCALE_GRADE = "PREF_FONT_SCALE_GRADE"

    private var fontScaleMap = mapOf<Int, Float>(
        0 to 1f,
        1 to 1.30f,
        2 to 1.40f,
        3 to 1.50f,
    )

    @JvmStatic
    fun setFontScaleMap(fontScaleMap: Map<Int, Float>) {
        // An empty table is ignored, so the lookups always have the last non-empty table, starting
        // with the default grades 0 to 3.
        if (fontScaleMap.isEmpty()) return
        this.fontScaleMap = fontScaleMap
    }

    @JvmStatic
    fun getFontScaleGrade(): Int {
        return McPreferences.default.getInt(KEY_FONT_SCALE_GRADE, 0)
    }

    @JvmStatic
    fun setFontScaleGrade(int: Int) {
        // The grade is stored without checking it against the table's keys.
        McPreferences.default.putInt(KEY_FONT_SCALE_GRADE, int)
    }

    @JvmStatic
    fun getFontScale(): Float {
        val fontScaleGrade = getFontScaleGrade()
        // For example, grade 2 gives 1.40f with the default table; a grade with no key in the
        // table makes !! throw.
        return fontScaleMap[fontScaleGrade]!!
    }

    @JvmStatic
    fun getFontScaleForGrade(grade: Int): Float {
        return fontScaleMap[grade]!!
    }

}
