// Stand-in for the AMap 3D map SDK's Marker: a point drawn on the map. It keeps what the app sets;
// showing its info window asks the map's InfoWindowAdapter for the view, and a started
// TranslateAnimation moves it to the animation's target.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final AMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private boolean visible = true;
    private boolean removed;
    private boolean infoWindowShown;
    private View infoWindow;
    private TranslateAnimation animation;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Asks the map's InfoWindowAdapter for the window's view: getInfoWindow, else getInfoContents. */
    public void showInfoWindow() {
        if (removed) {
            return;
        }
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View view = null;
        if (adapter != null) {
            view = adapter.getInfoWindow(this);
            if (view == null) {
                view = adapter.getInfoContents(this);
            }
        }
        infoWindow = view;
        infoWindowShown = true;
    }

    public void setAnimation(TranslateAnimation animation) {
        this.animation = animation;
    }

    /** Runs the animation set last: the marker ends at its target. */
    public boolean startAnimation() {
        if (animation == null || removed) {
            return false;
        }
        position = animation.getTarget();
        return true;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        infoWindow = null;
    }

    public void destroy() {
        remove();
    }
}
