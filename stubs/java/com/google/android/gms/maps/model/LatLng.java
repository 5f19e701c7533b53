package com.google.android.gms.maps.model;

/**
 * Plain stand-in for the Maps SDK's LatLng, the value the Places stand-in hands back (the Maps SDK
 * is not on the classpath): a latitude and longitude in degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
