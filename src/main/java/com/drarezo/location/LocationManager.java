package com.drarezo.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.drarezo.log.MLog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's location source: one fix at a time from the system (network or GPS), turned into an
 * address on request.
 */
public final class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService geocodeExecutor = Executors.newSingleThreadExecutor();
    private Context context;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** Ties the source to the app (at start-up). */
    public void bind(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Asks for one fix; the listener gets it on the main thread. When no fix comes (no permission
     * or source, or it timed out) the listener is not called and the failure is logged.
     */
    @SuppressLint("MissingPermission")
    public void requestSingleUpdate(LocationRequest.Options options, LocationListener listener) {
        if (context == null || listener == null) {
            return;
        }
        android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            deliverError(listener, 12, "no location service");
            return;
        }
        try {
            String provider = lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                    ? android.location.LocationManager.NETWORK_PROVIDER
                    : android.location.LocationManager.GPS_PROVIDER;
            Location last = lm.getLastKnownLocation(provider);
            if (last != null && options.maxAge > 0 && System.currentTimeMillis() - last.getTime() <= options.maxAge) {
                deliver(last, options, listener);
                return;
            }
            final boolean[] done = {false};
            android.location.LocationListener once = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!done[0]) {
                        done[0] = true;
                        lm.removeUpdates(this);
                        deliver(location, options, listener);
                    }
                }

                @Override
                public void onStatusChanged(String p, int status, android.os.Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            lm.requestSingleUpdate(provider, once, Looper.getMainLooper());
            main.postDelayed(() -> {
                if (!done[0]) {
                    done[0] = true;
                    lm.removeUpdates(once);
                    deliverError(listener, 13, "timed out");
                }
            }, options.timeout);
        } catch (SecurityException | IllegalArgumentException e) {
            MLog.e(e);
            deliverError(listener, 12, e.getMessage());
        }
    }

    private void deliver(Location location, LocationRequest.Options options, LocationListener listener) {
        ILocation<Location> result = new ILocation<>(location);
        if (!options.needAddress) {
            main.post(() -> listener.onLocationChanged(result));
            return;
        }
        geocodeExecutor.execute(() -> {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    result.setMCountry(a.getCountryName());
                    result.setMProvince(a.getAdminArea());
                    result.setMCity(a.getLocality());
                    result.setMDistrict(a.getSubLocality());
                    result.setMStreet(a.getThoroughfare());
                    result.setMAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (Exception e) {
                MLog.e(e);
            }
            main.post(() -> listener.onLocationChanged(result));
        });
    }

    private void deliverError(LocationListener listener, int code, String info) {
        MLog.w("location request failed: " + code + " " + info);
    }
}
