// Stand-in for the AMap 3D map SDK's SmoothMoveMarker: a marker that glides along a list of points.
// The glide is a series of position updates on the main thread, each point reached at the share of
// the total duration that matches its share of the path length.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object moveToken = new Object();
    private final Marker marker;
    private final List<LatLng> points = new ArrayList<LatLng>();
    private int totalDurationSeconds = 10;

    public SmoothMoveMarker(AMap map) {
        this.marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f));
    }

    /** Copies the points and puts the marker on the first one. */
    public void setPoints(List<LatLng> points) {
        handler.removeCallbacksAndMessages(moveToken);
        this.points.clear();
        this.points.addAll(points);
        if (!this.points.isEmpty()) {
            marker.setPosition(this.points.get(0));
        }
    }

    /** Seconds the whole glide takes. */
    public void setTotalDuration(int seconds) {
        this.totalDurationSeconds = seconds;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        marker.setIcon(descriptor);
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void startSmoothMove() {
        handler.removeCallbacksAndMessages(moveToken);
        if (points.size() < 2) {
            return;
        }
        double[] along = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            along[i] = along[i - 1] + StandInPlaces.distance(a.latitude, a.longitude, b.latitude, b.longitude);
        }
        double total = along[along.length - 1];
        long totalMillis = Math.max(0, totalDurationSeconds) * 1000L;
        long start = SystemClock.uptimeMillis();
        for (int i = 1; i < points.size(); i++) {
            final LatLng p = points.get(i);
            long at = total > 0 ? Math.round(totalMillis * along[i] / total) : totalMillis;
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    marker.setPosition(p);
                }
            }, moveToken, start + at);
        }
    }

    /** Stops any glide and removes the marker. */
    public void destroy() {
        handler.removeCallbacksAndMessages(moveToken);
        marker.destroy();
    }
}
