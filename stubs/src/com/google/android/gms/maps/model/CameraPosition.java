package com.google.android.gms.maps.model;

// Stand-in for the maps library's camera position (map renderer): where the map looks.
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
