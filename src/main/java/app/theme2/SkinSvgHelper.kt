/*
 * Produces theme colors and themed SVG drawables for a light and a dark mode. init stores two
 * ThemeColor palettes, fills SVG templates from assets (svg/dark or svg/light) by replacing color
 * placeholders, and writes the results into a skin directory under filesDir. getSvgDrawable later
 * reads from that directory, or from assets when the directory is unusable, and keeps parsed SVGs
 * in per-mode weak caches. The isDarkMode flag is shared state that selects the palette, cache and
 * directory for most methods. It is set by init and setDarkMode, and also as a side effect of
 * getCurrentMainColor and getSecondaryColor2.
 */
package app.theme2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.caverock.androidsvg.SVG
import com.drarezo.log.MLog
import com.branoro.theme.ThemeColor
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.WeakHashMap
import kotlin.math.roundToInt

object SkinSvgHelper {

    private const val TAG = "ThemeTransferHelper"
    /*
     * svg 模板内，将需要换为主题色、副色的位置改为 %skin_main_color% 、%skin_secondary_color0% 、%skin_secondary_color1%
     * svg 存放在 assets/svg/dark 与 assets/svg/light 目录下，init 时将换色后的 svg 写入磁盘
     */

    /**
     * 占位符 主色，如 #ff2a00
     */
    private const val MAIN_COLOR_PLACEHOLDER = "%skin_main_color%"
    /**
     * 占位符 副色，如 #ffffff
     */
    private const val SECONDARY_COLOR_PLACEHOLDER = "%skin_secondary_color"

    /**
     * svg文件的缓存：明/暗皮肤分开缓存
     */
    private val lightSvgCache = WeakHashMap<String, SVG?>()
    private val darkSvgCache = WeakHashMap<String, SVG?>()
    /**
     * Stays empty until init runs updateSkinDir, so getSkinDir returns an empty string before
     * then.
     */
    private var skinDir = ""
    /**
     * Becomes true only after init finishes writing the disk files without an exception;
     * getSvgDrawable reads disk files only while this is true.
     */
    private var diskCacheReady = false

    /**
     * Starts as true, so dark palette and cache are used until init or another setter changes it.
     */
    private var isDarkMode = true

    // 默认色
    private val lightThemeColor = ThemeColor("#2496FF", arrayListOf("#DBEAF7", "#DBEAF7"))
    /**
     * Both default palettes are mutated in place by init, so callers holding
     * getCurrentThemeColor's result see later changes.
     */
    private val darkThemeColor = ThemeColor("#2496FF", arrayListOf("#144471", "#144471"))

    /**
     * 与主色调混合的半透明白色
     */
    private val overlayColor: String
        get() = if (isDarkMode) "#80FFFFFF" else "#65FFFFFF"

    /**
     * 主色调，如 #FF2496FF
     */
    private val mainColorHex: String
        get() {
            // Strips '#' so the length check below can tell a 6-digit RGB value from an 8-digit
            // ARGB one.
            var mainColor = lightThemeColor.mainColor.replace("#", "")
            if (isDarkMode) {
                mainColor = darkThemeColor.mainColor.replace("#", "")
            }
            // A 6-digit value gets an opaque alpha prefix, for example "2496FF" becomes
            // "#FF2496FF"; any other length is passed through unchanged.
            return "#" + when(mainColor.length) {
                6 -> "FF$mainColor"
                else ->  mainColor
            }
        }

    /**
     * 与主色调混合的阴影颜色值
     */
    private val shadowColor: String
        get() = if (isDarkMode) "#1a353739" else "#28353739"

    /**
     * 获取渐变的主色调
     */
    fun getBlendedMainColor(): Int {
        val sourceColor = Color.parseColor(mainColorHex)
        val overlayColor = Color.parseColor(overlayColor)
        // blendARGB at 0.5 averages every channel including alpha; with the light overlay (alpha
        // 0x65 = 101) and an opaque main color, the result alpha is about (255 + 101) / 2 = 178.
        return ColorUtils.blendARGB(sourceColor, overlayColor, 0.5f)
    }

    /**
     * 获取渐变的主色调 ERROR 版
     */
    fun getBlendedErrorColor(context: Context): Int {
        // The error red is the same in both modes; only the overlay chosen by isDarkMode differs.
        val sourceColor = getErrorColor(context)
        val overlayColor = Color.parseColor(overlayColor)
        return ColorUtils.blendARGB(sourceColor, overlayColor, 0.5f)
    }

    /**
     * 获取指定透明度（0~100）的主色调
     */
    fun getColorWithAlpha(@IntRange(from = 0, to = 100) progress: Int): Int {
        // Maps 0–100 onto a two-digit hex alpha: 50 gives 127.5, rounded to 128, which is "80"; 0
        // gives "0", padded to "00".
        val hexAlpha = (255f * progress / 100).roundToInt().toString(16).padStart(2, '0')

        var hexColor = lightThemeColor.mainColor.replace("#", "")
        if (isDarkMode) {
            hexColor = darkThemeColor.mainColor.replace("#", "")
        }
        // Keeps only the last six digits, so any alpha already in the palette is dropped:
        // "FF2496FF" with progress 50 becomes "#802496FF".
        val color6 = if (hexColor.length > 6) hexColor.substring((hexColor.length - 6)) else hexColor
        return Color.parseColor("#$hexAlpha$color6")
    }

    /**
     * 获取当前的 Main 颜色值
     */
    fun getCurrentMainColor(context: Context): Int {
        // Refreshes the shared isDarkMode flag from the stored preferences, which also changes
        // which cache and directory later getSvgDrawable calls use.
        isDarkMode = DarkModeHelper2.isDarkMode(context)
        val hexColor = if (isDarkMode) {
            darkThemeColor.mainColor
        } else {
            lightThemeColor.mainColor
        }
        return Color.parseColor(hexColor)
    }

    /**
     * 根据 state 和 2 个颜色值，创建对应的 ColorStateList 实例
     */
    fun createColorStateList(state: Int, color1: Int, color2: Int): ColorStateList {
        // Android picks the first matching state set, and a negated state means "not in that
        // state". With state_checked, unchecked views get color1 and checked views get color2.
        return ColorStateList(
            arrayOf(intArrayOf(-(state)), intArrayOf(state)),
            intArrayOf(color1, color2)
        )
    }

    /**
     * 获取渐变的主色调阴影
     */
    fun getBlendedShadowColor(): Int {
        val sourceColor = Color.parseColor(mainColorHex)
        val overlayColor = Color.parseColor(shadowColor)
        return ColorUtils.blendARGB(sourceColor, overlayColor, 0.5f)
    }

    /**
     * 获取渐变的ERROR颜色阴影
     */
    fun getBlendedErrorShadowColor(context: Context): Int {
        val sourceColor = getErrorColor(context)
        val overlayColor = Color.parseColor(shadowColor)
        return ColorUtils.blendARGB(sourceColor, overlayColor, 0.5f)
    }

    /**
     * 获取次要色调值
     * @param index 次要色调索引(超出范围时取最后一个)
     */
    fun getSecondaryColor2(index: Int, context: Context): Int {
        // Same side effect as getCurrentMainColor: the shared mode flag is overwritten here.
        isDarkMode = DarkModeHelper2.isDarkMode(context)
        val themeColor = if (isDarkMode) {
            darkThemeColor
        } else {
            lightThemeColor
        }
        // minOf only caps the upper end, so index 5 with two colors reads index 1. The list is
        // never empty after init, because init replaces it only with non-empty lists.
        return Color.parseColor(
            themeColor.secondaryColor[minOf(index, themeColor.secondaryColor.size - 1)]
        )
    }

    /**
     * 获取 ERROR 颜色（暗色、明亮色均通用）
     */
    private fun getErrorColor(context: Context): Int {
        return ContextCompat.getColor(context, android.R.color.holo_red_light)
    }

    /**
     * 将 assets 中的 svg 替换颜色后写入当前皮肤目录
     */
    private fun copySvgToDisk(context: Context, dirPath: String, themeColor: ThemeColor) {
        // If the skin path exists but is not a directory, it is deleted so that mkdirs can create
        // the directory in its place.
        val dir = File(skinDir)
        if (!dir.isDirectory) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val svgAssetList = context.resources.assets.list(dirPath)
        svgAssetList?.forEach { svgName ->
            val targetFile = File("$skinDir/$svgName")
            // Files that already exist are skipped, so each directory is written only once. A new
            // version or main color yields a new path and therefore fresh files.
            if (!targetFile.exists() || !targetFile.isFile) {
                cacheContent = readStream(context.assets.open("$dirPath/$svgName"))
                cacheContent = cacheContent.replace(MAIN_COLOR_PLACEHOLDER, themeColor.mainColor)
                // Secondary placeholders carry their index, so index 0 replaces
                // "%skin_secondary_color0%" and index 1 replaces "%skin_secondary_color1%".
                themeColor.secondaryColor.forEachIndexed { index, s ->
                    cacheContent =
                        cacheContent.replace(SECONDARY_COLOR_PLACEHOLDER + index + "%", s)
                }
                val outputStream = FileOutputStream(targetFile)
                outputStream.write(cacheContent.toByteArray())
                outputStream.close()
                MLog.d(TAG, "copyAllSvgToDisk: $svgName")
            }
        }
    }

    /**
     * Object-level buffer shared by copySvgToDisk and createThemedDrawable; it holds the text of
     * the last template processed.
     */
    private var cacheContent = ""
    /**
     * Reads line by line and appends '\n' after each line, so the result always ends with a
     * newline, then closes both the stream and the reader.
     */
    private fun readStream(iis: InputStream): String {
        val reader = BufferedReader(
            (InputStreamReader(iis))
        )
        val stringBuilder = StringBuilder()
        var str: String?
        while ((reader.readLine().also { str = it }) != null) {
            stringBuilder.append(str).append('\n')
        }
        iis.close()
        reader.close()
        return stringBuilder.toString()
    }

    /**
     * 在 assets 中解析需要使用的路径，将对应的皮肤释放到 disk 目录下
     */
    private fun updateSkinDir(context: Context, versionName: String) {
        // The path combines filesDir, the mode, the version with dots turned into underscores (for
        // example "1.2.3" becomes "1_2_3"), and a main color without '#'.
        if(isDarkMode) {
            skinDir = context.filesDir.path + "/skin/dark/" +
                    versionName.replace(".", "_") + "/" +
                    lightThemeColor.mainColor.replace("#", "")
            copySvgToDisk(context, "svg/dark", lightThemeColor) // 亮色下是暗色换色
        } else {
            skinDir = context.filesDir.path + "/skin/light/" +
                    versionName.replace(".", "_") + "/" +
                    darkThemeColor.mainColor.replace("#", "")
            copySvgToDisk(context, "svg/light", darkThemeColor)
        }
    }

    /**
     * 获取当前皮肤的路径
     */
    fun getSkinDir(): String {
        return skinDir
    }

    /**
     * 动态生成指定名称的带皮肤的 SVG
     */
    fun createThemedDrawable(context: Context, name: String, color: ThemeColor, isDarkMode: Boolean): Drawable? {
        // Uses the caller's palette and mode flag only; neither the caches nor the shared
        // isDarkMode are touched. Returns null when no asset is named name.svg.
        val dirPath = if (isDarkMode) "svg/dark" else "svg/light"
        val svgAssetList = context.resources.assets.list(dirPath)
        svgAssetList?.forEach { svgName ->
            if (svgName == "$name.svg") {
                val inputStream = context.assets.open("$dirPath/$svgName")
                cacheContent = readStream(inputStream)
                cacheContent = cacheContent.replace(MAIN_COLOR_PLACEHOLDER, color.mainColor)
                color.secondaryColor.forEachIndexed { index, s ->
                    cacheContent =
                        cacheContent.replace(SECONDARY_COLOR_PLACEHOLDER + index + "%", s)
                }
                val svg = SVG.getFromString(cacheContent)
                return PictureDrawable(svg.renderToPicture())
            }
        }
        return null
    }

    /**
     * 获取指定名称的带皮肤的 SVG
     */
    fun getSvgDrawable(context: Context, name: String): Drawable {
        // WeakHashMap entries can disappear once a key string is no longer strongly referenced. A
        // present key with a null value falls through to the file or asset read below.
        if (isDarkMode && darkSvgCache.containsKey(name)) {
            // 暗色模式，内存缓存
            darkSvgCache[name]?.let { return PictureDrawable(it.renderToPicture()) }
        } else if (!isDarkMode && lightSvgCache.containsKey(name)) {
            // 明亮色模式，内存缓存
            lightSvgCache[name]?.let { return PictureDrawable(it.renderToPicture()) }
        }
        // 缓存不存在时，读取缓存文件
        var file = File("$skinDir/$name.svg")
        val modeDir = if (isDarkMode) "/skin/dark/" else "/skin/light/"
        // The disk copy is used only if init completed and skinDir belongs to the current mode.
        // After setDarkMode switches modes without a new init, this falls back to the raw asset
        // template.
        val inputStream = if(file.exists() && diskCacheReady && skinDir.contains(modeDir)) {
            FileInputStream(file)
        } else {
            context.assets.open(if(isDarkMode) "svg/dark/$name.svg" else "svg/light/$name.svg")
        }
        val svg = inputStream.use { SVG.getFromInputStream(it) }
        val drawable = PictureDrawable(svg.renderToPicture())

        // The parsed SVG, not the drawable, is cached, so each later hit renders a fresh
        // PictureDrawable.
        if (isDarkMode) {
            darkSvgCache[name] =svg
        } else {
            lightSvgCache[name] = svg
        }
        return drawable
    }

    /**
     * 获取当前模式下的主题颜色
     */
    fun getCurrentThemeColor() : ThemeColor = if (isDarkMode) {
        darkThemeColor
    } else {
        lightThemeColor
    }

    /**
     * 初始化皮肤数据
     *
     * @param context 上下文
     * @param appVersion 应用版本
     * @param lightThemeColor 明亮模式的主题色
     * @param darkThemeColor 暗色模式的主题色
     * @param darkMode 是否为暗色模式
     */
    fun init(
        context: Context,
        appVersion: String,
        lightThemeColor: ThemeColor,
        darkThemeColor: ThemeColor,
        darkMode: Boolean
    ) {
        // The order matters here: set the mode, merge colors, mark the disk not ready, clear both
        // caches, write the disk files, and only then mark them ready.
        isDarkMode = darkMode

        // An empty main color or an empty secondary list keeps the current values, so a partial
        // palette updates only the fields it supplies.
        if (lightThemeColor.mainColor.isNotEmpty()) {
            this.lightThemeColor.mainColor = lightThemeColor.mainColor
        }
        if (lightThemeColor.secondaryColor.isNotEmpty()) {
            this.lightThemeColor.secondaryColor.clear()
            this.lightThemeColor.secondaryColor.addAll(lightThemeColor.secondaryColor)
        }
        if (darkThemeColor.mainColor.isNotEmpty()) {
            this.darkThemeColor.mainColor = darkThemeColor.mainColor
        }
        if (darkThemeColor.secondaryColor.isNotEmpty()) {
            this.darkThemeColor.secondaryColor.clear()
            this.darkThemeColor.secondaryColor.addAll(darkThemeColor.secondaryColor)
        }

        // If anything below throws, the flag stays false and getSvgDrawable reads from assets.
        diskCacheReady = false
        try {
            lightSvgCache.clear()
            darkSvgCache.clear()
            updateSkinDir(context, appVersion)
            diskCacheReady = true
            MLog.i("initSvg complete")
        } catch (e: java.lang.Exception) {
            MLog.e(e)
        }
    }

    /**
     * 刷新 UI 模式 API
     */
    fun setDarkMode(darkMode: Boolean) {
        // Only the flag changes; skinDir and the caches stay as they are until the next init.
        isDarkMode = darkMode
    }
}
