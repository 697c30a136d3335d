/*
 * Holds light and dark theme colors, derives UI colors from them, and turns SVG assets with color
 * placeholders into drawables. initSvg stores the colors, picks the mode, and writes
 * color-substituted copies of every asset in the mode's SVG asset folder to a cache folder under
 * filesDir. getSvgDrawable then reads from a per-mode memory cache, then that disk copy, and
 * otherwise from the raw asset. All members share one mutable state: isDarkMode, cacheDir,
 * isInitialized, the two ThemeColor objects and the svgContent buffer. The color getters read
 * isDarkMode at each call, so they follow setDarkMode immediately.
 */
package skin.theme

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import androidx.annotation.IntRange
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.caverock.androidsvg.SVG
import com.drarezo.lib.theme.R
import com.branoro.theme.ThemeColor
import com.drarezo.log.MLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.WeakHashMap
import kotlin.math.min
import kotlin.math.roundToInt

object SvgThemeHelper {

    const val TAG = "ThemeTransferHelper"

    const val MAIN_COLOR_PLACEHOLDER = "%skin_main_color%"
    /**
     * The index and a closing '%' are appended at use, so secondary color 0 replaces the text
     * "%skin_secondary_color0%" and color 1 replaces "%skin_secondary_color1%".
     */
    const val SECONDARY_COLOR_PLACEHOLDER = "%skin_secondary_color"

    /**
     * Parsed SVGs keyed by name, one map per mode so a mode switch never returns the other mode's
     * colors; WeakHashMap entries may disappear once the key string is no longer strongly
     * referenced.
     */
    private val lightSvgCache = WeakHashMap<String, SVG>()
    private val darkSvgCache = WeakHashMap<String, SVG>()

    // main color, secondary color
    private val lightThemeColor = ThemeColor("#2496FF", mutableListOf("#DBEAF7", "#DBEAF7"))
    /**
     * These objects are never replaced: initSvg overwrites their fields and list contents in
     * place, so references from getCurrentThemeColor see later changes.
     */
    private val darkThemeColor = ThemeColor("#2496FF", mutableListOf("#144471", "#144471"))

    /**
     * Scratch buffer written by both copyAllSvgToDisk and loadSvgDrawable.
     */
    private var svgContent: String = ""
    private var isDarkMode = false
    /**
     * Empty until initCacheDir runs; the path encodes mode, app version and main color.
     */
    private var cacheDir: String = ""
    /**
     * Set only after initCacheDir finishes without throwing; getSvgDrawable reads disk copies only
     * when it is true.
     */
    private var isInitialized = false

    /* -------------------------- Begin Public method -------------------------- */

    fun createTwoButtonDialog(
        context: Context,
        message: Int,
        positiveTxt: Int,
        negativeTxt: Int,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?,
        onShowListener: DialogInterface.OnShowListener? = null,
    ): AlertDialog {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveTxt, positiveListener)
            .setNegativeButton(negativeTxt, negativeListener)
            .create()
        // The positive button is tinted on show, when the dialog has created its buttons; this
        // listener replaces any other, so the caller's listener is forwarded here.
        alertDialog.setOnShowListener {
            val button = alertDialog.getButton(BUTTON_POSITIVE)
            button.setTextColor(SvgThemeHelper.getThemeMainColor())
            onShowListener?.onShow(it)
        }
        return alertDialog
    }

    /**
     * Same as createTwoButtonDialog, with only a positive button.
     */
    fun createOneButtonDialog(
        context: Context,
        message: Int,
        positiveTxt: Int,
        positiveListener: DialogInterface.OnClickListener?,
        onShowListener: DialogInterface.OnShowListener? = null,
    ): AlertDialog {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveTxt, positiveListener)
            .create()
        alertDialog.setOnShowListener {
            val button = alertDialog.getButton(BUTTON_POSITIVE)
            button.setTextColor(SvgThemeHelper.getThemeMainColor())
            onShowListener?.onShow(it)
        }
        return alertDialog
    }

    private fun getWhiteOverlayColor(): String {
        // White at alpha 0x80 in dark mode and 0x65 in light mode, used as the second color in the
        // 50% blends below.
        return if (isDarkMode) "#80FFFFFF" else "#65FFFFFF"
    }

    /**
     * Default colors are evaluated at call time, so they reflect the mode and colors current at
     * that moment.
     */
    fun createColorStateList(
        drawableId: Int,
        checkedColor: Int = getThemeMainColor(),
        uncheckedColor: Int = getBlendedSubtleColor(),
    ): ColorStateList {
        // A negative id matches while that state is absent, so uncheckedColor applies when
        // drawableId is off and checkedColor when it is on. The first matching entry wins, so
        // order matters.
        return ColorStateList(
            arrayOf(
                intArrayOf(-drawableId),
                intArrayOf(drawableId),
            ), intArrayOf(
                uncheckedColor, checkedColor
            )
        )
    }

    /**
     * Normalizes the mode's main color to #AARRGGBB: "#2496FF" becomes "#FF2496FF"; an 8-digit
     * value is returned unchanged.
     */
    private fun getMainColorArgbHex(): String {
        var color = lightThemeColor.mainColor.replace("#", "")
        if (isDarkMode) {
            color = darkThemeColor.mainColor.replace("#", "")
        }

        if (color.length == 6) {
            // 6位没有透明度, 补充一下100%透明度
            color = "FF$color"
        }

        return "#$color"
    }

    private fun getSubtleColorHex(): String {
        // Translucent dark gray, more transparent in dark mode (0x1a) than light (0x28).
        return if (isDarkMode) "#1a353739" else "#28353739"
    }


    /**
     * Error red comes from the library's color resource, not from the theme colors.
     */
    private fun getErrorRedColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.common_red_level1)
    }

    /* -------------------------- End Public method -------------------------- */

    /* -------------------------- Begin Private method -------------------------- */

    private fun readStreamAsString(stream: InputStream): String {
        // Each line is re-joined with '\n', so the result ends with a newline whatever the source
        // ended with; both stream and reader are closed.
        val reader = InputStreamReader(stream).buffered()
        val stringBuilder = StringBuilder()

        reader.forEachLine {
            stringBuilder.append(it).append('\n')
        }

        stream.close()
        reader.close()

        return stringBuilder.toString()
    }

    /**
     * Deletes a non-directory file that occupies cacheDir, then creates the folder, so the writes
     * below target a directory.
     */
    private fun copyAllSvgToDisk(
        context: Context, assertDir: String, themeColor: ThemeColor
    ) {
        val file = File(cacheDir)
        if (!file.isDirectory) {
            file.delete()
        }

        if (!file.exists()) {
            file.mkdirs()
        }

        val resolver = context.resources.assets
        // A null asset listing ends the copy; each asset file already on disk is skipped, so its
        // content keeps the colors used when it was first written.
        for (assetName in resolver.list(assertDir) ?: return) {
            val f = File("$cacheDir/$assetName")
            if (f.exists() && f.isFile) {
                continue
            }

            val stream = context.assets.open("$assertDir/$assetName")
            svgContent = readStreamAsString(stream)
            svgContent = svgContent.replace(MAIN_COLOR_PLACEHOLDER, themeColor.mainColor)

            // Replaces each indexed secondary placeholder in list order.
            themeColor.secondaryColor.forEachIndexed { idx, color ->
                run {
                    svgContent = svgContent.replace("$SECONDARY_COLOR_PLACEHOLDER${idx}%", color)
                }
            }

            val fileOutput = FileOutputStream(f)
            fileOutput.write(svgContent.toByteArray())
            fileOutput.close()

            MLog.d(TAG, "copyAllSvgToDisk: $assetName")
        }
    }

    /**
     * With appVersion "1.2.3" in light mode and main "#2496FF", cacheDir becomes
     * filesDir/skin/light/1_2_3/2496FF, so each mode, version and main color gets its own folder.
     */
    private fun initCacheDir(context: Context, appVersion: String) {
        if (isDarkMode) {
            cacheDir =
                "${context.filesDir.path}/skin/dark/${appVersion.replace(".", "_")}/${
                    darkThemeColor.mainColor.replace(
                        "#", ""
                    )
                }"
            copyAllSvgToDisk(context, "svg/dark", darkThemeColor)
        } else {
            cacheDir =
                "${context.filesDir.path}/skin/light/${appVersion.replace(".", "_")}/${
                    lightThemeColor.mainColor.replace(
                        "#", ""
                    )
                }"
            copyAllSvgToDisk(context, "svg/light", lightThemeColor)
        }
    }

    /* -------------------------- End Private method -------------------------- */

    /* -------------------------- Begin Public method for SDK -------------------------- */

    fun initSvg(
        context: Context,
        appVersion: String,
        lightThemeColor: ThemeColor,
        darkThemeColor: ThemeColor,
        darkMode: Boolean,
    ) {
        // An empty main color or empty secondary list leaves the stored value as it was; non-empty
        // lists are copied into the existing list.
        isDarkMode = darkMode

        // 暂存传入的配色
        if (lightThemeColor.mainColor.isNotEmpty())
            this.lightThemeColor.mainColor = lightThemeColor.mainColor
        if (lightThemeColor.secondaryColor.isNotEmpty()) {
            this.lightThemeColor.secondaryColor.clear()
            this.lightThemeColor.secondaryColor.addAll(lightThemeColor.secondaryColor)
        }

        if (darkThemeColor.mainColor.isNotEmpty())
            this.darkThemeColor.mainColor = darkThemeColor.mainColor
        if (darkThemeColor.secondaryColor.isNotEmpty()) {
            this.darkThemeColor.secondaryColor.clear()
            this.darkThemeColor.secondaryColor.addAll(darkThemeColor.secondaryColor)
        }

        // Cleared before the work so that a failure below leaves getSvgDrawable using assets
        // rather than a half-written folder.
        isInitialized = false

        try {
            // 先清除缓存，防止刷新失败后还有存在旧缓存
            lightSvgCache.clear()
            darkSvgCache.clear()

            initCacheDir(context, appVersion)
            isInitialized = true
            MLog.i("initSvg complete")
        } catch (e: Exception) {
            // Failures are logged and swallowed; isInitialized stays false and the memory caches
            // stay empty.
            MLog.e(e)
        }
    }

    /**
     * Only flips the flag; cacheDir keeps the previous mode's path, which getSvgDrawable detects
     * through its modeDir check.
     */
    fun setDarkMode(isDarkMode: Boolean) {
        this.isDarkMode = isDarkMode
    }

    /**
     * Only AppCompat AlertDialogs are tinted; getButton may return null, hence the safe call.
     */
    fun applyThemeToDialog(dialog: Dialog?) {
        if (dialog is AlertDialog) {
            val button =  dialog.getButton(BUTTON_POSITIVE)
            button?.setTextColor(SvgThemeHelper.getThemeMainColor())
        }
    }

    fun getCacheDir() = cacheDir

    /**
     * 获取混合主题色
     * @return 返回混合后的颜色值（0xAARRGGBB格式），可直接用于设置Paint.setColor()
     */
    fun getBlendedMainColor(): Int {
        // Averages each ARGB channel with the white overlay; for main FF2496FF in light mode,
        // alpha becomes (255 + 101) / 2 = 178.
        return ColorUtils.blendARGB(
            Color.parseColor(getMainColorArgbHex()),
            Color.parseColor(getWhiteOverlayColor()), 0.5f
        )
    }

    fun getBlendedErrorColor(context: Context): Int {
        return ColorUtils.blendARGB(
            getErrorRedColor(context),
            Color.parseColor(getWhiteOverlayColor()), 0.5f
        )
    }

    fun getThemeMainColor(): Int {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        return Color.parseColor(if (isDarkMode) darkThemeColor.mainColor else lightThemeColor.mainColor)
    }

    /**
     * Alpha 50 gives 255 * 0.5 = 127.5, rounded to 128, hex "80", so "#2496FF" yields "#802496FF";
     * 0 pads to "00", and an 8-digit main color loses its own alpha.
     */
    fun getColorWithAlpha(@IntRange(from = 0, to = 100) alpha: Int): Int {
        // 百分比转换为两位十六进制透明度
        val percent = (255 * alpha / 100f).roundToInt().toString(16).padStart(2, '0')

        // 处理颜色字符串：移除#号，提取RGB部分
        var color = lightThemeColor.mainColor.replace("#", "")
        if (isDarkMode) {
            color = darkThemeColor.mainColor.replace("#", "")
        }

        // 如果已经是8位颜色（AARRGGBB），取最后6位（RGB部分）
        if (color.length > 6)
            color = color.substring(color.length - 6, color.length)

        // 解析颜色并返回
        return Color.parseColor("#$percent$color")
    }

    /**
     * 获取混合辅助浅色
     * @return 返回混合后的颜色值（0xAARRGGBB格式），可直接用于设置Paint.setColor()
     */
    fun getBlendedSubtleColor(): Int {
        // Same 50% blend as getBlendedMainColor, but toward the gray subtle color.
        return ColorUtils.blendARGB(
            Color.parseColor(getMainColorArgbHex()), Color.parseColor(getSubtleColorHex()), 0.5f
        )
    }

    fun getBlendedErrorSubtleColor(context: Context): Int {
        return ColorUtils.blendARGB(
            getErrorRedColor(context), Color.parseColor(getSubtleColorHex()), 0.5f
        )
    }

    /**
     * 获取辅助色
     * @param index 颜色在次要色数组中的索引
     * @return 返回对应索引的色值(0xAARRGGBB格式), index >= size 时，会返回最后一个色值
     */
    fun getSecondaryColorAt(index: Int): Int {
        // The index is capped at the last entry: with two secondary colors, index 5 reads index 1.
        val size = if (isDarkMode) darkThemeColor.secondaryColor.size else lightThemeColor.secondaryColor.size
        val secondaryIndex = min(index, size - 1)
        return Color.parseColor(if (isDarkMode) darkThemeColor.secondaryColor[secondaryIndex] else lightThemeColor.secondaryColor[secondaryIndex])
    }

    /**
     * 使用指定配色替换 SVG 占位符并生成 PictureDrawable。
     * assets 中找不到对应文件时返回 null。
     *
     * @param svgName  文件名（不含 .svg 后缀）
     * @param themeColor 使用的颜色配置
     * @param isDark   是否从 "svg/dark" 读取，否则从 "svg/light" 读取
     */
    fun loadSvgDrawable(context: Context, svgName: String, themeColor: ThemeColor, isDark: Boolean): Drawable? {
        val svgDir = if (isDark) "svg/dark" else "svg/light"
        // Matches the exact file name in the listing; a null listing or no match returns null. The
        // given themeColor is used, not the stored ones, and no cache is read or written.
        val stream = context.resources.assets.list(svgDir)?.firstOrNull { it == "$svgName.svg" }
            ?.let { context.assets.open("$svgDir/$it") }
            ?: return null

        svgContent = readStreamAsString(stream)
        svgContent = svgContent.replace(MAIN_COLOR_PLACEHOLDER, themeColor.mainColor)
        themeColor.secondaryColor.forEachIndexed { idx, color ->
            svgContent = svgContent.replace("$SECONDARY_COLOR_PLACEHOLDER${idx}%", color)
        }

        // Renders once into a Picture at the SVG's document size.
        return SVG.getFromString(svgContent).renderToPicture().let { PictureDrawable(it) }
    }

    /**
     * 无论是否初始化完成都返回 Drawable：依次尝试内存缓存、磁盘缓存、assets
     */
    fun getSvgDrawable(context: Context, svgName: String): Drawable {
        // 1) 缓存命中：使用内存缓存
        svgCacheByMode()[svgName]?.let { svg ->
            return PictureDrawable(svg.renderToPicture())
        }

        // 2) 优先尝试磁盘缓存（初始化完成后）
        val cacheFile = File("$cacheDir/$svgName.svg")
        val modeDir = if (isDarkMode) "/skin/dark/" else "/skin/light/"
        // Disk copies are used only after a successful initSvg and only if cacheDir belongs to the
        // current mode; otherwise the asset is parsed as stored, without placeholder substitution.
        val stream = if (cacheFile.exists() && isInitialized && cacheDir.contains(modeDir)) {
            // 使用磁盘缓存的 SVG（已替换颜色）
            FileInputStream(cacheFile)
        } else {
            // 3) 降级到 assets
            val assetPath = (if (isDarkMode) "svg/dark/" else "svg/light/") + "$svgName.svg"
            // AssetManager.open throws IOException when the asset is missing, so this path never
            // yields null.
            context.assets.open(assetPath)
        }

        // use closes the stream whether or not parsing throws.
        val svg = stream.use { SVG.getFromInputStream(it) }
        // Each call renders a fresh Picture; the parsed SVG, not the drawable, is what gets
        // cached.
        val pictureDrawable = PictureDrawable(svg.renderToPicture())

        // 按当前模式写入内存缓存
        svgCacheByMode()[svgName] = svg
        return pictureDrawable
    }

    /* -------------------------- End Public method for SDK -------------------------- */

    fun getCurrentThemeColor(): ThemeColor {
        // Returns the live stored object, not a copy.
        return if (isDarkMode) {
            darkThemeColor
        } else {
            lightThemeColor
        }
    }

    private fun svgCacheByMode(): WeakHashMap<String, SVG> {
        // Chosen from isDarkMode at call time, so reads and writes in getSvgDrawable hit the
        // current mode's map.
        return if (isDarkMode) darkSvgCache else lightSvgCache
    }

}
