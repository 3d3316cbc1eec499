package com.google.android.gms.maps;

// Stand-in for the maps library's map-ready callback (map renderer).
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
