package com.drarezo.location;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Locale;

/**
 * The frame the map of a location screen is drawn in. It shows the point of the screen: the
 * device's own position (found once the screen is created, "action" 1) or the point the screen
 * was opened with ("lat"/"lng", "action" 2), and a marked point with its title. No map tiles are
 * drawn here: the point is shown as text.
 */
public class McMapView extends FrameLayout {

    /** Told of the device's position once it is known. */
    public interface OnLocationChangeListener {
        void onLocationChange(McLocation location);
    }

    /** Told of a tap on the map, with the point shown there. */
    public interface OnMapClickListener {
        void onMapClick(double lat, double lng);
    }

    private static final int ACTION_LOCATION = 1;
    private static final int ACTION_NAVIGATE = 2;
    private static final String STATE_MARKER_LAT = "mc_map_marker_lat";
    private static final String STATE_MARKER_LNG = "mc_map_marker_lng";
    private static final String STATE_MARKER_TITLE = "mc_map_marker_title";

    private final TextView label;
    @Nullable
    private McLocation lastKnownLocation;
    @Nullable
    private McLocation showInWindowMarkerLocation;
    @Nullable
    private OnLocationChangeListener onLocationChangeListener;
    @Nullable
    private OnMapClickListener onMapClickListener;
    private boolean destroyed;

    public McMapView(Context context) {
        this(context, null);
    }

    public McMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            McLocation point = showInWindowMarkerLocation != null ? showInWindowMarkerLocation : lastKnownLocation;
            if (onMapClickListener != null && point != null) {
                onMapClickListener.onMapClick(point.getLatitude(), point.getLongitude());
            }
        });
    }

    /**
     * Sets the map up from the screen's extras ("action", "lat", "lng") and its saved state (the
     * marked point).
     */
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedState) {
        if (savedState != null && savedState.containsKey(STATE_MARKER_LAT)) {
            navigate(savedState.getString(STATE_MARKER_TITLE), savedState.getDouble(STATE_MARKER_LAT),
                    savedState.getDouble(STATE_MARKER_LNG));
        }
        int action = extras != null ? extras.getInt("action", ACTION_LOCATION) : ACTION_LOCATION;
        if (action == ACTION_NAVIGATE && extras != null && extras.containsKey("lat") && extras.containsKey("lng")) {
            if (showInWindowMarkerLocation == null) {
                navigate(extras.getString("address"), extras.getDouble("lat"), extras.getDouble("lng"));
            }
        } else {
            requestLocation();
        }
    }

    private void requestLocation() {
        LocationManager.getInstance().bind(getContext());
        LocationRequest.Options options = new LocationRequest.Options.Builder().needAddress(true).build();
        LocationManager.getInstance().requestSingleUpdate(options, location -> {
            if (destroyed) {
                return;
            }
            lastKnownLocation = McLocation.of(location);
            refresh();
            if (onLocationChangeListener != null) {
                onLocationChangeListener.onLocationChange(lastKnownLocation);
            }
        });
    }

    /** Follows the screen's lifecycle: a position found after it is destroyed is dropped. */
    public void bindLifecycle(@NonNull Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroyed = true;
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public void setOnLocationChangeListener(@Nullable OnLocationChangeListener listener) {
        this.onLocationChangeListener = listener;
    }

    public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    /** Marks the point with the title; it becomes the point shown. */
    public void navigate(@Nullable String title, double lat, double lng) {
        showInWindowMarkerLocation = new McLocation(lat, lng, title);
        refresh();
    }

    /** The device's position, null until it is known. */
    @Nullable
    public McLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    /** The marked point, null when none is marked. */
    @Nullable
    public McLocation getShowInWindowMarkerLocation() {
        return showInWindowMarkerLocation;
    }

    /** Keeps the marked point for the screen's recreation (read back by onCreate). */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (showInWindowMarkerLocation != null) {
            outState.putDouble(STATE_MARKER_LAT, showInWindowMarkerLocation.getLatitude());
            outState.putDouble(STATE_MARKER_LNG, showInWindowMarkerLocation.getLongitude());
            outState.putString(STATE_MARKER_TITLE, showInWindowMarkerLocation.getAddress());
        }
    }

    private void refresh() {
        McLocation point = showInWindowMarkerLocation != null ? showInWindowMarkerLocation : lastKnownLocation;
        if (point == null) {
            label.setText(null);
            return;
        }
        String coordinates = String.format(Locale.US, "%.6f, %.6f", point.getLatitude(), point.getLongitude());
        label.setText(TextUtils.isEmpty(point.getAddress()) ? coordinates : point.getAddress() + "\n" + coordinates);
    }
}
