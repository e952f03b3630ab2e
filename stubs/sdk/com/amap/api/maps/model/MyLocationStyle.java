// Stand-in for the AMap 3D map SDK's MyLocationStyle: how the own-location dot looks and how often
// the map reports the device's location.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    /** Key of the fix's error code in the reported Location's extras; 0 is a good fix. */
    public static final String ERROR_CODE = "errorCode";
    /** Dot follows the device, the camera stays where it is. The stand-in never moves the camera on a fix. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private long interval = 2000;
    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;
    private BitmapDescriptor icon;
    private boolean showMyLocation = true;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int radiusFillColor;
    private int strokeColor;

    /** Milliseconds between two location reports. */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }
}
