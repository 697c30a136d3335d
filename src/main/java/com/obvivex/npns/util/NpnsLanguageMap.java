/*
 * Maps locale tags written as language_REGION to decimal codes held as strings, counting up from
 * "1", with "0" for anything not recognised. The constants give each code a name, and
 * transitionLanguage is the only lookup: a chain of exact string comparisons that returns the
 * constant of the first match. Making a new language resolvable needs both a constant and a
 * matching branch in transitionLanguage, using the same literal tag that the constant's javadoc
 * lists. Codes are Strings, so callers compare them as text, not as numbers.
 */
package com.obvivex.npns.util;

/**
 * Holds only static constants and one static method and keeps no state of its own.
 */
public class NpnsLanguageMap {
    /**
     * Unknown language
     */
    public static final String HPNS_LANG_DEFAULT = "0";
    /**
     * en_US language
     */
    public static final String HPNS_LANG_ENGLISH = "1";

    /**
     * zh_TW language
     */
    public static final String HPNS_LANG_TR_CHINESE = "2";

    /**
     * zh_CN language
     */
    public static final String HPNS_LANG_SM_CHINESE = "3";

    /**
     * th_TH language
     */
    public static final String HPNS_LANG_THAI = "4";

    /**
     * es_ES language
     */
    public static final String HPNS_LANG_SPANISH = "5";

    /**
     * fr_FR language
     */
    public static final String HPNS_LANG_FRENCH = "6";

    /**
     * de_DE language
     */
    public static final String HPNS_LANG_GERMAN = "7";

    /**
     * ru_RU language
     */
    public static final String HPNS_LANG_RUSSIAN = "8";

    /**
     * it_IT language
     */
    public static final String HPNS_LANG_ITALIAN = "9";

    /**
     * ar_SA language
     */
    public static final String HPNS_LANG_ARABIC = "10";

    /**
     * pt_PT language
     */
    public static final String HPNS_LANG_PORTUGUESE = "11";

    /**
     * tr_TR language
     */
    public static final String HPNS_LANG_TURKISH = "12";

    /**
     * vi_VN language
     */
    public static final String HPNS_LANG_VIETNAMESE = "13";

    /**
     * id_ID language
     */
    public static final String HPNS_LANG_INDONESIAN = "14";

    /**
     * ms_MY language
     */
    public static final String HPNS_LANG_MALAY = "15";

    /**
     * hi_IN language
     */
    public static final String HPNS_LANG_HINDI = "16";

    /**
     * da_DK language
     */
    public static final String HPNS_LANG_DANISH = "17";

    /**
     * cs_CZ language
     */
    public static final String HPNS_LANG_CZECH = "18";

    /**
     * pl_PL language
     */
    public static final String HPNS_LANG_POLISH = "19";

    /**
     * hu_HU language
     */
    public static final String HPNS_LANG_HUNGARIAN = "20";

    /**
     * fi_FI language
     */
    public static final String HPNS_LANG_FINNISH = "21";

    /**
     * nb_NO language
     */
    public static final String HPNS_LANG_NORWEGIAN = "22";

    /**
     * sk_SK language
     */
    public static final String HPNS_LANG_SLOVAK = "23";

    /**
     * nl_NL language
     */
    public static final String HPNS_LANG_DUTCH = "24";

    /**
     * sv_SE language
     */
    public static final String HPNS_LANG_SWEDISH = "25";

    /**
     * hr_HR language
     */
    public static final String HPNS_LANG_CROATIAN = "26";

    /**
     * ro_RO language
     */
    public static final String HPNS_LANG_ROMANIAN = "27";

    /**
     * sl_SI language
     */
    public static final String HPNS_LANG_SLOVENIAN = "28";

    /**
     * el_GR language
     */
    public static final String HPNS_LANG_GREEK = "29";

    /**
     * he_IL language
     */
    public static final String HPNS_LANG_HEBREW = "30";

    /**
     * bg_BG language
     */
    public static final String HPNS_LANG_BULGARIAN = "31";

    /**
     * mr_IN language
     */

    public static final String HPNS_LANG_MARATHI = "32";

    /**
     * ps_IR language
     */

    public static final String HPNS_LANG_PERSIAN = "33";

    /**
     * ur_PK language
     */

    public static final String HPNS_LANG_URDU = "34";

    /**
     * ta_IN language
     */
    public static final String HPNS_LANG_TAMIL = "35";
    /**
     * be_IN language
     */
    public static final String HPNS_LANG_BENGALI = "36";
    /**
     * pa_IN language
     */
    public static final String HPNS_LANG_PUNJABI = "37";
    /**
     * te_IN language
     */
    public static final String HPNS_LANG_TELUGU = "38";
    /**
     * uk_UA language
     */
    public static final String HPNS_LANG_UKRAINIAN = "39";
    /**
     * gu_IN language
     */
    public static final String HPNS_LANG_GUJARATI = "40";
    /**
     * kn_IN language
     */
    public static final String HPNS_LANG_KANNADA = "41";
    /**
     * zu_SZ language
     */
    public static final String HPNS_LANG_ZULU = "42";
    /**
     * xh_ZA language
     */
    public static final String HPNS_LANG_XHOSA = "43";
    /**
     * sw_TZ language
     */
    public static final String HPNS_LANG_SWAHILI = "44";
    /**
     * af_NA language
     */
    public static final String HPNS_LANG_AFRIKAANS = "45";
    /**
     * lt_LT language
     */
    public static final String HPNS_LANG_LITHUANIAN = "46";
    /**
     * lv_LV language
     */
    public static final String HPNS_LANG_LATVIAN = "47";
    /**
     * et_EE language
     */
    public static final String HPNS_LANG_ESTONIAN = "48";
    /**
     * hy_AM language
     */
    public static final String HPNS_LANG_ARMENIAN = "49";
    /**
     * ka_GE language
     */
    public static final String HPNS_LANG_GEORGIAN = "50";
    /**
     * mo_MD language
     */
    public static final String HPNS_LANG_MOLDOVAN = "51";
    /**
     * ml_IN language
     */
    public static final String HPNS_LANG_MALAYALAM = "52";
    /**
     * or_IN language
     */
    public static final String HPNS_LANG_ORIYA = "53";
    /**
     * sq_SQ language
     */
    public static final String HPNS_LANG_ALBANIAN = "54";
    /**
     * as_IN language
     */
    public static final String HPNS_LANG_ASSAMESE = "55";
    /**
     * az_AZ language
     */
    public static final String HPNS_LANG_AZERBAIJANI = "56";
    /**
     * zh_HK language
     */
    public static final String HPNS_LANG_HK_CHINESE = "57";
    /**
     * ca_CA language
     */
    public static final String HPNS_LANG_CATALAN = "58";
    /**
     * fr_CA language
     */
    public static final String HPNS_LANG_CA_FRENCH = "59";
    /**
     * is_IS language
     */
    public static final String HPNS_LANG_ICELANDIC = "60";
    /**
     * es_SA language
     */
    public static final String HPNS_LANG_SA_SPANISH = "61";
    /**
     * mk_MK language
     */
    public static final String HPNS_LANG_MACEDONIAN = "62";
    /**
     * pt_BZ language
     */
    public static final String HPNS_LANG_SA_PORTUGUESE = "63";
    /**
     * sr_SR language
     */
    public static final String HPNS_LANG_SERBIAN = "64";
    /**
     * st_ST language
     */
    public static final String HPNS_LANG_SESOTHO = "65";
    /**
     * tl_TL language
     */
    public static final String HPNS_LANG_TAGALOG = "66";
    /**
     * en_UK language
     */
    public static final String HPNS_LANG_UK_ENGLISH = "67";
    /**
     * ha_HA language
     */
    public static final String HPNS_LANG_HAUSA = "68";
    /**
     * yo_YO language
     */
    public static final String HPNS_LANG_YORUBA = "69";
    public static final String HPNS_LANG_KAZAK = "70";
    /**
     * eu_ES language
     */
    public static final String HPNS_LANG_BASQUE = "71";
    /**
     * fil_PH language
     */
    public static final String HPNS_LANG_FILIPINO = "72";
    /**
     * gl_ES language
     */
    public static final String HPNS_LANG_GALICIAN = "73";
    /**
     * ig_NG language
     */
    public static final String HPNS_LANG_IGBO = "74";
    /**
     * ga_IE language
     */
    public static final String HPNS_LANG_IRISH = "75";
    /**
     * my_IN language
     */
    public static final String HPNS_LANG_MYANMAR = "76";
    /**
     * lo_IN language
     */
    public static final String HPNS_LANG_LAO = "77";
    /**
     * km_IN language
     */
    public static final String HPNS_LANG_KHMER = "78";

    /**
     * ko language
     */
    public static final String HPNS_LANG_KOREAN = "79";

    /**
     * Returns the code for an exact, case-sensitive match of the whole tag, so "en-US", "en_us" or
     * plain "en" all fall through to HPNS_LANG_DEFAULT. Each test is String.compareTo against a
     * literal, which yields zero only for identical strings, so it behaves like equals. A null
     * language makes the first compareTo throw NullPointerException instead of returning the
     * default, so callers need to pass a non-null tag.
     */
    public static String transitionLanguage(String language) {
        // Branches run in code order with one comparison each, and no two branches share a key, so
        // order decides only how many comparisons a lookup costs: "en_US" returns after the first,
        // while "ko" needs all 78.
        if ("en_US".compareTo(language) == 0)
            return HPNS_LANG_ENGLISH;

        if ("zh_TW".compareTo(language) == 0)
            return HPNS_LANG_TR_CHINESE;

        // Chinese has three separate codes chosen by region: zh_TW gives "2", zh_CN gives "3" and
        // zh_HK, tested much later, gives "57". The region part therefore matters, not just the
        // language part.
        if ("zh_CN".compareTo(language) == 0)
            return HPNS_LANG_SM_CHINESE;

        if ("th_TH".compareTo(language) == 0)
            return HPNS_LANG_THAI;

        // es_ES returns "5"; es_SA is a distinct key further down that returns "61", so the two
        // regions never share a code.
        if ("es_ES".compareTo(language) == 0)
            return HPNS_LANG_SPANISH;

        // fr_FR returns "6", while fr_CA is matched later and returns "59".
        if ("fr_FR".compareTo(language) == 0)
            return HPNS_LANG_FRENCH;

        if ("de_DE".compareTo(language) == 0)
            return HPNS_LANG_GERMAN;

        if ("ru_RU".compareTo(language) == 0)
            return HPNS_LANG_RUSSIAN;

        if ("it_IT".compareTo(language) == 0)
            return HPNS_LANG_ITALIAN;

        if ("ar_SA".compareTo(language) == 0)
            return HPNS_LANG_ARABIC;

        // pt_PT returns "11"; pt_BZ is a separate key further down that returns "63".
        if ("pt_PT".compareTo(language) == 0)
            return HPNS_LANG_PORTUGUESE;

        if ("tr_TR".compareTo(language) == 0)
            return HPNS_LANG_TURKISH;

        if ("vi_VN".compareTo(language) == 0)
            return HPNS_LANG_VIETNAMESE;

        if ("id_ID".compareTo(language) == 0)
            return HPNS_LANG_INDONESIAN;

        if ("ms_MY".compareTo(language) == 0)
            return HPNS_LANG_MALAY;

        if ("hi_IN".compareTo(language) == 0)
            return HPNS_LANG_HINDI;

        if ("da_DK".compareTo(language) == 0)
            return HPNS_LANG_DANISH;

        if ("cs_CZ".compareTo(language) == 0)
            return HPNS_LANG_CZECH;

        if ("pl_PL".compareTo(language) == 0)
            return HPNS_LANG_POLISH;

        if ("hu_HU".compareTo(language) == 0)
            return HPNS_LANG_HUNGARIAN;

        if ("fi_FI".compareTo(language) == 0)
            return HPNS_LANG_FINNISH;

        // Norwegian is reached only through the exact tag nb_NO; any other Norwegian spelling
        // falls through to "0".
        if ("nb_NO".compareTo(language) == 0)
            return HPNS_LANG_NORWEGIAN;

        if ("sk_SK".compareTo(language) == 0)
            return HPNS_LANG_SLOVAK;

        if ("nl_NL".compareTo(language) == 0)
            return HPNS_LANG_DUTCH;

        if ("sv_SE".compareTo(language) == 0)
            return HPNS_LANG_SWEDISH;

        if ("hr_HR".compareTo(language) == 0)
            return HPNS_LANG_CROATIAN;

        if ("ro_RO".compareTo(language) == 0)
            return HPNS_LANG_ROMANIAN;

        if ("sl_SI".compareTo(language) == 0)
            return HPNS_LANG_SLOVENIAN;

        if ("el_GR".compareTo(language) == 0)
            return HPNS_LANG_GREEK;

        if ("he_IL".compareTo(language) == 0)
            return HPNS_LANG_HEBREW;

        if ("bg_BG".compareTo(language) == 0)
            return HPNS_LANG_BULGARIAN;

        if ("mr_IN".compareTo(language) == 0)
            return HPNS_LANG_MARATHI;

        if ("ps_IR".compareTo(language) == 0)
            return HPNS_LANG_PERSIAN;

        if ("ur_PK".compareTo(language) == 0)
            return HPNS_LANG_URDU;

        if ("ta_IN".compareTo(language) == 0)
            return HPNS_LANG_TAMIL;

        // Matches only the literal "be_IN", the same tag written in the HPNS_LANG_BENGALI javadoc,
        // so input must use exactly that string.
        if ("be_IN".compareTo(language) == 0)
            return HPNS_LANG_BENGALI;

        if ("pa_IN".compareTo(language) == 0)
            return HPNS_LANG_PUNJABI;

        if ("te_IN".compareTo(language) == 0)
            return HPNS_LANG_TELUGU;

        if ("uk_UA".compareTo(language) == 0)
            return HPNS_LANG_UKRAINIAN;

        if ("gu_IN".compareTo(language) == 0)
            return HPNS_LANG_GUJARATI;

        if ("kn_IN".compareTo(language) == 0)
            return HPNS_LANG_KANNADA;

        if ("zu_SZ".compareTo(language) == 0)
            return HPNS_LANG_ZULU;

        if ("xh_ZA".compareTo(language) == 0)
            return HPNS_LANG_XHOSA;

        if ("sw_TZ".compareTo(language) == 0)
            return HPNS_LANG_SWAHILI;

        if ("af_NA".compareTo(language) == 0)
            return HPNS_LANG_AFRIKAANS;

        if ("lt_LT".compareTo(language) == 0)
            return HPNS_LANG_LITHUANIAN;

        if ("lv_LV".compareTo(language) == 0)
            return HPNS_LANG_LATVIAN;

        if ("et_EE".compareTo(language) == 0)
            return HPNS_LANG_ESTONIAN;

        if ("hy_AM".compareTo(language) == 0)
            return HPNS_LANG_ARMENIAN;

        if ("ka_GE".compareTo(language) == 0)
            return HPNS_LANG_GEORGIAN;

        if ("mo_MD".compareTo(language) == 0)
            return HPNS_LANG_MOLDOVAN;

        if ("ml_IN".compareTo(language) == 0)
            return HPNS_LANG_MALAYALAM;

        if ("or_IN".compareTo(language) == 0)
            return HPNS_LANG_ORIYA;

        // As with every branch, the literal here must match the incoming tag exactly, region
        // included, or the lookup returns "0".
        if ("sq_SQ".compareTo(language) == 0)
            return HPNS_LANG_ALBANIAN;

        if ("as_IN".compareTo(language) == 0)
            return HPNS_LANG_ASSAMESE;

        if ("az_AZ".compareTo(language) == 0)
            return HPNS_LANG_AZERBAIJANI;

        // zh_HK returns "57", separate from the zh_TW and zh_CN branches near the top of the
        // chain.
        if ("zh_HK".compareTo(language) == 0)
            return HPNS_LANG_HK_CHINESE;

        if ("ca_CA".compareTo(language) == 0)
            return HPNS_LANG_CATALAN;

        // fr_CA returns "59", independent of the fr_FR branch that returns "6".
        if ("fr_CA".compareTo(language) == 0)
            return HPNS_LANG_CA_FRENCH;

        if ("is_IS".compareTo(language) == 0)
            return HPNS_LANG_ICELANDIC;

        if ("es_SA".compareTo(language) == 0)
            return HPNS_LANG_SA_SPANISH;

        if ("mk_MK".compareTo(language) == 0)
            return HPNS_LANG_MACEDONIAN;

        // pt_BZ returns "63", distinct from the pt_PT branch that returns "11".
        if ("pt_BZ".compareTo(language) == 0)
            return HPNS_LANG_SA_PORTUGUESE;

        if ("sr_SR".compareTo(language) == 0)
            return HPNS_LANG_SERBIAN;

        if ("st_ST".compareTo(language) == 0)
            return HPNS_LANG_SESOTHO;

        if ("tl_TL".compareTo(language) == 0)
            return HPNS_LANG_TAGALOG;

        // en_UK maps to "67", not to the en_US code "1"; a tag with a GB region has no branch and
        // returns "0".
        if ("en_UK".compareTo(language) == 0)
            return HPNS_LANG_UK_ENGLISH;

        if ("ha_HA".compareTo(language) == 0)
            return HPNS_LANG_HAUSA;

        if ("yo_YO".compareTo(language) == 0)
            return HPNS_LANG_YORUBA;
        if ("eu_ES".compareTo(language) == 0)
            return HPNS_LANG_BASQUE;
        // The language part here has three letters, making a six-character key; matching is still
        // whole-string, so "fil" alone returns "0".
        if ("fil_PH".compareTo(language) == 0)
            return HPNS_LANG_FILIPINO;
        if ("gl_ES".compareTo(language) == 0)
            return HPNS_LANG_GALICIAN;
        if ("ig_NG".compareTo(language) == 0)
            return HPNS_LANG_IGBO;
        if ("ga_IE".compareTo(language) == 0)
            return HPNS_LANG_IRISH;
        // my_IN, lo_IN and km_IN are each matched only by those exact region-suffixed tags.
        if ("my_IN".compareTo(language) == 0)
            return HPNS_LANG_MYANMAR;

        if ("lo_IN".compareTo(language) == 0)
            return HPNS_LANG_LAO;
        if ("km_IN".compareTo(language) == 0)
            return HPNS_LANG_KHMER;

        // Korean is keyed on the bare language "ko" with no region, so "ko_KR" does not match here
        // and falls through to the default.
        if ("ko".compareTo(language) == 0)
            return HPNS_LANG_KOREAN;

        // Reached for any tag without a branch above, for example "ja_JP", which fails all 78
        // comparisons and gets "0".
        return HPNS_LANG_DEFAULT;
    }
}
