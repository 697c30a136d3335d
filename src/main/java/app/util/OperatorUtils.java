package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's operator.
 */
public final class OperatorUtils {
    private OperatorUtils() {
    }

    /** The operator's numeric code (MCC+MNC, e.g. "46000"), or "" without a SIM. */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** The numeric operator code an APN is tied to: the SIM's (see getSimOperator). */
    public static String getOperatorNumeric(Context context) {
        return getSimOperator(context);
    }
}
