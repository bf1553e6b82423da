/*
 * Reads the position only in the constructor; the getters just read the stored Location, so a fix
 * that arrives later is not seen until a new GPSTracker is made.
 */
package com.elredex.gpsnavigationonroad.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, read once when created: from GPS, else from the network.
 * With neither, both coordinates are 0.
 */
public class GPSTracker {

    private Location location;

    /**
     * The caller must already hold location permission: getLastKnownLocation throws
     * SecurityException without it, and nothing here catches it.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
    }

    public double getLocation_latitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLocation_longitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
