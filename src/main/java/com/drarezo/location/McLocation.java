package com.drarezo.location;

import androidx.annotation.Nullable;

/**
 * A point shown on a map: its latitude, longitude and the address (or title) it stands for.
 */
public class McLocation {

    private final double latitude;
    private final double longitude;
    @Nullable
    private final String address;

    public McLocation(double latitude, double longitude, @Nullable String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /** The point of a location fix, with the fix's address. */
    public static McLocation of(ILocation<?> location) {
        return new McLocation(location.getLatitude(), location.getLongitude(), location.getAddress());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Nullable
    public String getAddress() {
        return address;
    }
}
