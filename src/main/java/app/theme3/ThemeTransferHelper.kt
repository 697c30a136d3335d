/*
 * Holds the app's light and dark theme colors and derives color ints and themed SVG icons from
 * them. initTheme prepares the disk state: it merges caller colors over built-in defaults, empties
 * the parsed-SVG caches and copies the current mode's asset SVGs into a directory under filesDir,
 * with placeholders replaced by the colors. getSvgDrawable then prefers those copies, falls back
 * to raw assets and caches each parse per mode, while the color getters blend or recolor the
 * current main color. A shared isDarkMode flag steers many methods; initTheme and setDarkMode set
 * it, and resolveThemeColor and getSecondaryColor3 rewrite it from the configuration.
 */
package app.theme3

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Picture
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import com.caverock.androidsvg.SVG
import com.drarezo.log.MLog
import com.branoro.commonui.util.DarkModeHelper
import com.branoro.theme.ThemeColor
import com.branoro.wrap.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.WeakHashMap
import kotlin.math.roundToInt

/**
 * 换肤，颜色转换
 *
 */
object ThemeTransferHelper {

    /**
     * One map of parsed SVGs per mode, keyed by icon name; keys are held weakly, so an entry can
     * vanish once nothing else references its key string, and it is then parsed again.
     */
    private val lightSvgCache = WeakHashMap<String, SVG>()
    private val darkSvgCache = WeakHashMap<String, SVG>()

    private var skinDir: String = ""

    /**
     * Scratch text shared by copySvgToDisk and loadSvgDrawable, overwritten for every file read.
     */
    private var svgContent: String = ""

    private val TAG = "ThemeTransferHelper"
    private val MAIN_COLOR_PLACEHOLDER = "%skin_main_color%"
    private val SECONDARY_COLOR_PLACEHOLDER = "%skin_secondary_color"

    /**
     * True only when the last initTheme emptied the caches and copied the SVGs without an
     * exception; getSvgDrawable reads disk copies only while it holds.
     */
    private var cacheReady = false

    private var isDarkMode = true

    private val lightThemeColor: ThemeColor = ThemeColor(
        "#2496FF",
        mutableListOf(
            "#DBEAF7",
            "#DBEAF7"
        )
    )
    private val darkThemeColor: ThemeColor = ThemeColor(
        "#2496FF",
        mutableListOf(
            "#144471",
            "#144471"
        )
    )

    fun getCurrentThemeColor(): ThemeColor {
        return if (isDarkMode) darkThemeColor else lightThemeColor
    }

    /**
     * 资源初始化
     * 1. 保存自定义颜色
     * 2. 拷贝svg到本地目录
     */
    fun initTheme(
        context: Context,
        appVersion: String,
        lightThemeColor: ThemeColor,
        darkThemeColor: ThemeColor,
        isDarkMode: Boolean
    ) {
        this.isDarkMode = isDarkMode
        // Empty input keeps the stored value; a non-empty secondary list replaces the whole stored
        // list instead of merging by index.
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

        // Reset first so a failed copy below leaves getSvgDrawable on the assets instead of a
        // partly filled directory.
        cacheReady = false

        try {
            lightSvgCache.clear()
            darkSvgCache.clear()
            initSkinDir(context, appVersion)
            cacheReady = true
            MLog.i("initSvg complete")
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

      /**
     * 应用内切换深浅色模式
     */
    fun setDarkMode(enable: Boolean) {
        // Only flips the flag: skinDir keeps the directory built for the earlier mode, so
        // getSvgDrawable reads assets until initTheme runs for the new mode.
        isDarkMode = enable
    }

    /**
     * 初始化目录
     */
    private fun initSkinDir(context: Context, clientVersion: String) {
        // Example: version "1.2.3" with dark main "#2496FF" gives filesDir/skin/dark/1_2_3/2496FF,
        // so a new version or main color gets a fresh directory.
        if (isDarkMode) {
            skinDir =
                context.filesDir.path + "/skin/dark/${clientVersion.replace(
                    ".",
                    "_"
                )}/${darkThemeColor.mainColor.replace("#", "")}"
            copySvgToDisk(context, "svg/dark", darkThemeColor)
        } else {
            skinDir =
                context.filesDir.path + "/skin/light/${clientVersion.replace(
                    ".",
                    "_"
                )}/${lightThemeColor.mainColor.replace("#", "")}"
            copySvgToDisk(context, "svg/light", lightThemeColor)
        }
    }

    fun getSkinDir() = skinDir

    /**
     * 获取与遮罩色混合后的主色
     */
    fun getBlendedMainColor(): Int {
        // blendARGB at 0.5 averages each channel, alpha included: an opaque main and the dark
        // mask's alpha 0x80 give (255+128)/2, truncated to 191.
        return ColorUtils.blendARGB(
            "${getMainColorHex()}".toColorInt(),
            getMaskColor().toColorInt(),
            0.5f
        )
    }

    /**
     * 获取与遮罩色混合后的错误色（红色）
     */
    fun getBlendedErrorColor(context: Context): Int {
        return ColorUtils.blendARGB(
            getErrorColor(context),
            getMaskColor().toColorInt(),
            0.5f
        )
    }

    /**
     * 获取指定透明度的主色
     * @param alphaPercent 透明度值（0~100）
     * @return 带 alpha 的 主色
     */
    fun getAlphaColor(@IntRange(from = 0, to = 100) alphaPercent: Int): Int {
        // 1. 计算 Alpha 的十六进制（Alpha 转换为 0~255 的整数，再转十六进制）
        val alpha = (255f * alphaPercent / 100).roundToInt()
        // 处理 Alpha 十六进制补零（如 5 → 05）
        val alphaHex = alpha.toString(16).padStart(2, '0')

        // 2. 取当前主色去掉 # 后的后 6 位
        val maskColorHex =
            lightThemeColor.mainColor.replace("#", "").let {
                // Example: alphaPercent 50 gives 127.5, rounded to 128, hex "80"; with dark main
                // "#2496FF" the result is "#802496FF". An 8-digit main keeps only its last 6
                // digits.
                if (isDarkMode) darkThemeColor.mainColor.replace("#", "") else it
            }
                .let { if (it.length > 6) it.substring(it.length - 6, it.length) else it }

        // 3. 拼接：Alpha十六进制 + 主色（去掉#）
        return "#$alphaHex$maskColorHex".toColorInt()
    }

    fun resolveThemeColor(
        context: Context
    ): Int {
        // Overwrites the shared isDarkMode from the configuration, which also redirects later
        // icon, mask and alpha lookups.
        isDarkMode = DarkModeHelper.isDarkModeInConfig(context)
        return if (isDarkMode) {
            darkThemeColor.mainColor.toColorInt()
        } else {
            lightThemeColor.mainColor.toColorInt()
        }
    }

    private fun getMainColorHex(): String {
        // A 6-digit color gets an explicit "FF" alpha, e.g. "#2496FF" becomes "#FF2496FF"; 8-digit
        // values keep their own.
        return "#" + (if (isDarkMode) {
            darkThemeColor.mainColor
        } else {
            lightThemeColor.mainColor
        }.replace("#", "")).let { if (it.length == 6) "FF${it}" else it }
    }

    /**
     * Both masks are white and differ only in alpha (0x80 dark, 0x65 light), so the halfway blends
     * differ only in the result's alpha.
     */
    private fun getMaskColor(): String {
        return if (isDarkMode) {
            "#80FFFFFF"
        } else {
            "#65FFFFFF"
        }
    }

    /**
     * mainColor serves as a state attribute id: the negated set matches while that state is off,
     * the plain one while it is on; colors pair with these sets by position.
     */
    fun createColorStateList(
        mainColor: Int,
        checkColor: Int,
        unCheckColor: Int
    ): ColorStateList {
        // 第一项为不处于该状态，第二项为处于该状态
        val states =
            arrayOf(
                intArrayOf(
                    -mainColor
                ),
                intArrayOf(
                    mainColor
                )
            )
        val colors =
            intArrayOf(
                checkColor,
                unCheckColor
            )
        return ColorStateList(
            states,
            colors
        )
    }

    private fun getErrorColor(context: Context) = ContextCompat.getColor(context, R.color.common_red_level1)

    fun getSubtleMaskColor() = if (isDarkMode) {
        "#1a353739"
    } else {
        "#28353739"
    }

    fun getBlendedSubtleMainColor(): Int {
        return ColorUtils.blendARGB(
            "${getMainColorHex()}".toColorInt(),
            getSubtleMaskColor().toColorInt(),
            0.5f
        )
    }

    fun getBlendedSubtleErrorColor(context: Context): Int {
        return ColorUtils.blendARGB(
            getErrorColor(context),
            getSubtleMaskColor().toColorInt(),
            0.5f
        )
    }

    /**
     * 根据索引获取辅色
     */
    fun getSecondaryColor3(index: Int, context: Context): Int {
        isDarkMode = DarkModeHelper.isDarkModeInConfig(context)
        val color = if (isDarkMode) darkThemeColor else lightThemeColor
        // Indexes past the end clamp to the last entry, e.g. 5 with two colors reads index 1; a
        // negative index or an empty list still throws on the lookup.
        val colorIndex = minOf(index, color.secondaryColor.size - 1)
        return color.secondaryColor[colorIndex].toColorInt()
    }


    /**
     * 拷贝svg文件到目录
     */
    private fun copySvgToDisk(context: Context, assetsPath: String, color: ThemeColor) {
        // A file at the target path is deleted so mkdirs can create the directory and any missing
        // parents.
        val skinDirFile = File(skinDir)
        // 检查目录是否存在
        if (!skinDirFile.isDirectory) {
            skinDirFile.delete()
        }
        if (!skinDirFile.exists()) {
            skinDirFile.mkdirs()
        }

        val svgList = context.resources.assets.list(assetsPath)
        svgList?.forEach {
            val svgFile = File("$skinDir/${it}")

            // Existing copies are kept, so each directory is filled once; because its path carries
            // version and main color, changing either forces a fresh copy.
            if (svgFile.exists() && svgFile.isFile) {
                // 存在的文件不用再拷贝到本地
                return@forEach
            }
            val inputStream: InputStream =
                context.assets.open(
                    assetsPath +
                            "/" + it
                )

            // Secondary placeholders are matched by list position: two colors fill
            // %skin_secondary_color0% and %skin_secondary_color1%, leaving higher indexes
            // untouched.
            svgContent = readStream(inputStream)
            // 替换主色
            svgContent = svgContent.replace(
                MAIN_COLOR_PLACEHOLDER,
                color.mainColor
            )

            // 替换辅色
            color.secondaryColor.forEachIndexed { index, secondaryColor ->
                svgContent = svgContent.replace(
                    SECONDARY_COLOR_PLACEHOLDER + index + "%",
                    secondaryColor
                )
            }

            // Any exception while copying reaches initTheme's catch, which logs it and leaves
            // cacheReady false.
            val outputStream = FileOutputStream(svgFile)
            outputStream.write(svgContent.toByteArray())
            outputStream.close()
            MLog.d(TAG, "copyAllSvgToDisk: $it")
        }
    }

    /**
     * 读取流内容
     */
    private fun readStream(inputStream: InputStream): String {
        // Decodes with the platform default charset; readLine drops line endings and each line
        // gets '\n' back, so CRLF text returns with LF endings.
        val streamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(streamReader)
        val builder = StringBuilder()
        var inputStr: String?
        while (bufferedReader.readLine().also { inputStr = it } != null) {
            builder.append(inputStr).append('\n')
        }
        inputStream.close()
        streamReader.close()
        return builder.toString()
    }

    /**
     * 根据传入的主题色加载图标
     */
    fun loadSvgDrawable(
        context: Context,
        name: String,
        color: ThemeColor,
        isDarkMode: Boolean
    ): Drawable? {
        // Uses only the mode and colors passed in: no shared flag, disk copy or cache, and the
        // asset is parsed anew on every call.
        val assetsPath = if (isDarkMode) "svg/dark" else "svg/light"
        val svgList = context.resources.assets.list(assetsPath)
        svgList?.forEach {
            if (it == "$name.svg") {

                val inputStream: InputStream =
                    context.assets.open(
                        assetsPath +
                                "/" + it
                    )

                svgContent = readStream(inputStream)
                // 替换主色
                svgContent = svgContent.replace(
                    MAIN_COLOR_PLACEHOLDER,
                    color.mainColor
                )

                // 替换辅色
                color.secondaryColor.forEachIndexed { index, secondaryColor ->
                    svgContent = svgContent.replace(
                        SECONDARY_COLOR_PLACEHOLDER + index + "%",
                        secondaryColor
                    )
                }
                val svg: SVG = SVG.getFromString(svgContent)
                val picture: Picture = svg.renderToPicture()
                return PictureDrawable(picture)
            }
        }
        return null
    }

    /**
     * 从本地文件中加载Svg图标
     * @param context
     * @param name 图标名称
     */
    fun getSvgDrawable(context: Context, name: String): Drawable {
        // A hit renders a fresh Picture from the cached parse, so each caller gets its own
        // drawable.
        if (isDarkMode && darkSvgCache.containsKey(name)) {
            darkSvgCache[name]?.let { return PictureDrawable(it.renderToPicture()) }
        } else if (!isDarkMode && lightSvgCache.containsKey(name)) {
            lightSvgCache[name]?.let { return PictureDrawable(it.renderToPicture()) }
        }

        val inputStream: InputStream
        val svgFile = File("$skinDir/${name}.svg")
        val modeDir = if (isDarkMode) "/skin/dark/" else "/skin/light/"
        // Disk needs the copy, a completed initTheme and a skinDir built for the current mode;
        // e.g. after a light init then setDarkMode(true), skinDir holds "/skin/light/" and assets
        // are read.
        if (svgFile.exists() && cacheReady && skinDir.contains(modeDir)) {
            // 优先加载本地目录的svg图片
            inputStream = FileInputStream(svgFile)
        } else {
            // 加载内部assets目录的图片
            val assetsPath = if (isDarkMode) "svg/dark/" else "svg/light/"
            // The asset is read as shipped, without the placeholder substitution done for disk
            // copies.
            inputStream = context.assets.open("$assetsPath${name}.svg")
        }

        val svg: SVG = inputStream.use { SVG.getFromInputStream(it) }
        val picture: Picture = svg.renderToPicture()
        val svgDrawable = PictureDrawable(picture)

        // Caches under the mode current at load time, so one name can hold a parse per mode.
        if (isDarkMode) {
            darkSvgCache[name] = svg
        } else {
            lightSvgCache[name] = svg
        }
        return svgDrawable
    }
}
