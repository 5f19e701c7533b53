package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Plain stand-in for the Places SDK's Place (no usable version is served): an id, a name and
 * coordinates; Field names what a search is asked to return.
 */
public final class Place {
    /**
     * Only three of the real SDK's fields.
     */
    public enum Field {
        ID, NAME, LAT_LNG
    }

    public final String id;
    public final String name;
    public final LatLng latLng;

    public Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
