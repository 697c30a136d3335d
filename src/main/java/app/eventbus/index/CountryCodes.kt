/*
 * Supplies parallel arrays for a country picker from one embedded JSON list: display names, bare
 * dialing codes and plus-prefixed codes. All three walk the same parsed array in order, so index i
 * refers to the same country in each array.
 */
package app.eventbus.index

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object CountryCodes {
    val countriesJson = "[{\"value\":\"86\",\"en\":\"CN\",\"text\":\"中国大陆\"},{\"value\":\"82\",\"en\":\"KR\",\"text\":\"韩国\"},{\"value\":\"81\",\"en\":\"JP\",\"text\":\"日本\"},{\"value\":\"49\",\"en\":\"DE\",\"text\":\"德国\"},{\"value\":\"886\",\"en\":\"TW\",\"text\":\"中国台湾\"},{\"value\":\"65\",\"en\":\"SG\",\"text\":\"新加坡\"},{\"value\":\"91\",\"en\":\"IN\",\"text\":\"印度\"},{\"value\":\"1\",\"en\":\"US\",\"text\":\"美国\"},{\"value\":\"55\",\"en\":\"BR\",\"text\":\"巴西\"},{\"value\":\"7\",\"en\":\"RU\",\"text\":\"俄罗斯\"},{\"value\":\"44\",\"en\":\"GB\",\"text\":\"英国\"},{\"value\":\"62\",\"en\":\"ID\",\"text\":\"印度尼西亚\"},{\"value\":\"27\",\"en\":\"ZA\",\"text\":\"南非\"},{\"value\":\"33\",\"en\":\"FR\",\"text\":\"法国\"},{\"value\":\"852\",\"en\":\"HK\",\"text\":\"中国香港\"},{\"value\":\"84\",\"en\":\"VN\",\"text\":\"越南\"}]"
    /**
     * Parsed once when the object is first used; a malformed string would throw at that point.
     */
    val countriesArray = JSONArray(countriesJson)

    @JvmStatic
    fun getCountryNames(context: Context): Array<String?> {
        val size = countriesArray.length()
        val list = arrayOfNulls<String>(size)
        for (i in 0 until size) {
            // Puts the en code in parentheses before the text name, e.g. the first entry gives
            // (CN)中国大陆.
            list[i] = "(" + ((countriesArray[i] as JSONObject)["en"]) + ")" + ((countriesArray[i] as JSONObject)["text"])
        }
        return list
    }

    @JvmStatic
    fun getCountryCodes(context: Context): Array<String?> {
        val size = countriesArray.length()
        val list = arrayOfNulls<String>(size)
        for (i in 0 until size) {
            // Takes the value field as text, e.g. 86 for the first entry.
            list[i] = ((countriesArray[i] as JSONObject)["value"]).toString()
        }
        return list
    }

    @JvmStatic
    fun getPlusPhoneCodes(context: Context): Array<String?> {
        val size = countriesArray.length()
        val list = arrayOfNulls<String>(size)
        for (i in 0 until size) {
            // Same value with a leading plus sign, e.g. +86.
            list[i] = "+" + ((countriesArray[i] as JSONObject)["value"])
        }
        return list
    }

}
