package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import java.util.ArrayList;
import java.util.List;

import app.activation.EmmCore;
import app.fence.FenceHelper2;
import app.logging2.Logger;
import app.prefs2.LocationStore;
import app.task2.OrderExecutor;
import device.report.request.RequestData;

/**
 * Gets the device's position from the system location providers and keeps the last one in
 * LocationStore. After a fix it either reports the position to the server (action 3005, with the
 * push flow number that asked for it) or checks the geo and mixed fences of a fence policy.
 */
public final class LocationHelper {
    public static final String TAG = "LocationHelper";
    /** Report of the device position. */
    public static final int ACTION_REPORT_LOCATION = 3005;

    public interface OnLocated {
        void onLocated(Context context, Location location);
    }

    public static LocationListener activeListener;
    /** What each request asked to do with the fix: a newer request's listener serves the older ones too. */
    private static final List<OnLocated> waiting = new ArrayList<>();

    private LocationHelper() {
    }

    /** Asks for a new fix and stores it. */
    public static void refreshLocation() {
        requestFix(null);
    }

    /** Gets a fix, then checks the fence policy with that flow number. */
    public static void startLocationUpdate(final String flowNum) {
        requestFix(new OnLocated() {
            @Override
            public void onLocated(Context context, Location location) {
                FenceHelper2.analyseGeoAndMixPolicy(context, flowNum);
            }
        });
    }

    /** Gets a fix and, when report is set, sends it to the server for the push flow number. */
    public static void startLocationUpdate(final String flowNum, final boolean report) {
        requestFix(new OnLocated() {
            @Override
            public void onLocated(Context context, Location location) {
                if (report) {
                    reportLocation(context, flowNum);
                }
            }
        });
    }

    public static void reportLocation(Context context, String flowNum) {
        RequestData data = new RequestData();
        if (!TextUtils.isEmpty(flowNum)) {
            data.values.put("flownum", flowNum);
        }
        data.values.put("longitude_key", LocationStore.getLongitude());
        data.values.put("latitude_key", LocationStore.getLatitude());
        OrderExecutor.execute(context, new NextActionInfo(ACTION_REPORT_LOCATION), data);
    }

    /** Stops the pending request, if any, and drops what waited for its fix. */
    public static synchronized void stopLocation() {
        waiting.clear();
        removeListener();
    }

    private static void removeListener() {
        Context context = EmmCore.getAppContext();
        if (context == null || activeListener == null) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(activeListener);
        }
        activeListener = null;
    }

    public static void store(Location location) {
        LocationStore.setLatitude(String.valueOf(location.getLatitude()));
        LocationStore.setLongitude(String.valueOf(location.getLongitude()));
        LocationStore.setLocationTime(String.valueOf(location.getTime()));
    }

    /**
     * One fresh fix from the best enabled provider (GPS, else network). Without a provider or
     * the permission nothing is asked and the stored position stays.
     */
    public static synchronized void requestFix(final OnLocated then) {
        final Context context = EmmCore.getAppContext();
        if (context == null) {
            return;
        }
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        try {
            List<String> providers = lm.getProviders(true);
            String provider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                    : providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
            if (provider == null) {
                Logger.logInfo(TAG, "no location provider enabled");
                return;
            }
            removeListener();
            if (then != null) {
                waiting.add(then);
            }
            activeListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    lm.removeUpdates(this);
                    List<OnLocated> due;
                    synchronized (LocationHelper.class) {
                        if (activeListener == this) {
                            activeListener = null;
                        }
                        due = new ArrayList<>(waiting);
                        waiting.clear();
                    }
                    store(location);
                    for (OnLocated each : due) {
                        each.onLocated(context, location);
                    }
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            lm.requestSingleUpdate(provider, activeListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            Logger.logError(TAG, "no location permission: " + e);
        }
    }
}
