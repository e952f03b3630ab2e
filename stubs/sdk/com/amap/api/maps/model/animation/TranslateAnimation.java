// Stand-in for the AMap 3D map SDK's marker TranslateAnimation: moves a marker to a target point.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation {
    private final LatLng target;
    private Interpolator interpolator;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Read by Marker.startAnimation. */
    public LatLng getTarget() {
        return target;
    }
}
