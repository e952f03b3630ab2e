// Stand-in for the AMap 3D map SDK's Polyline: a line drawn on the map from its PolylineOptions.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final BitmapDescriptor texture;
    private boolean removed;

    /** Made by AMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        this.points = options.points;
        this.width = options.width;
        this.texture = options.texture;
    }

    public void remove() {
        removed = true;
    }
}
