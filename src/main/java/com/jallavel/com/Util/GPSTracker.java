/*
 * Tracks the device position for callers that read getLatitude and getLongitude. The constructor
 * subscribes this object to each enabled provider and seeds the coordinates from that provider's
 * last known fix, so a reading is available at once; later fixes arrive through onLocationChanged,
 * which overwrites both fields together. Any failure while setting up is swallowed, leaving the
 * coordinates at 0.0.
 */
package com.jallavel.com.Util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Reads the last known position from the GPS or network provider and keeps it updated; without a
 * provider or location permission the coordinates stay 0.0.
 */
public class GPSTracker implements LocationListener {
    /**
     * Updates are requested at most once a minute (60 * 1000 ms) and only after a move of at least
     * 10 metres.
     */
    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 10;
    private double latitude, longitude;

    public GPSTracker(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Network comes before GPS, so when both have a last fix the GPS one is applied second
            // and wins.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (lm.isProviderEnabled(provider)) {
                    lm.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
                    // Read after subscribing; a provider with no fix yet returns null and leaves
                    // the previous values in place.
                    Location location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        onLocationChanged(location);
                    }
                }
            }
        } catch (Exception e) {
            // No permission or no location service: coordinates stay 0.0.
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Also called directly by the constructor for the seed fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
