package us.zoom.androidlib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * The device's country and the telephone codes of countries.
 */
public final class ZmCountryRegionUtils {

    private ZmCountryRegionUtils() {
    }

    /**
     * The ISO code (upper case) of the country the device is in: the SIM's, else the mobile
     * network's, else the locale's; null when none is known.
     */
    public static String getIsoCountryCode(Context context) {
        String iso = null;
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            iso = tm.getSimCountryIso();
            if (TextUtils.isEmpty(iso)) {
                iso = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(iso) ? null : iso.toUpperCase(Locale.US);
    }

    /**
     * The calling code of a country by its ISO code ("GB" gives "44"); null for an unknown country.
     */
    public static String isoCountryCode2PhoneCountryCode(String isoCountryCode) {
        if (TextUtils.isEmpty(isoCountryCode)) {
            return null;
        }
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCountryCode.toUpperCase(Locale.US));
        return code == 0 ? null : String.valueOf(code);
    }
}
