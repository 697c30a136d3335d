package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Geometry of positions given as longitude and latitude in degrees.
 */
public final class LocationUtil {
    public static final double EARTH_RADIUS_METERS = 6378137.0;

    private LocationUtil() {
    }

    /** Great-circle distance in meters between two positions (haversine). */
    public static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The format coordinates are stored in: a dot as decimal separator, up to six decimals. */
    public static DecimalFormat getDecimalFormat() {
        return new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));
    }
}
