// Stand-in for the AMap 3D map SDK's AMap (the map controller behind a MapView). Nothing is drawn:
// it keeps the camera, markers, lines and settings the app gives it and calls the app's listeners
// on the main thread - map loaded after MapView.onCreate, camera change/finish after every camera
// move, and, while the location layer is on, the device's last known fix every style interval.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        /** The fix carries extras: "errorCode" (0 = success) and, on success, "Province", "City", "District", "Address". */
        void onMyLocationChange(Location location);
    }

    /**
     * The AMap SDK's CancelableCallback also declares onCancel, for an interrupted animation; it
     * is missing here, and since the camera jumps at once, nothing is ever cancelled.
     */
    public interface CancelableCallback {
        void onFinish();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90374, 116.397827), 10f);
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener myLocationChangeListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean paused;
    private boolean destroyed;

    private final Runnable locationTick = new Runnable() {
        @Override
        public void run() {
            reportMyLocation();
            handler.postDelayed(this, Math.max(1, myLocationStyle.getInterval()));
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Read by Marker.showInfoWindow. */
    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** Turns the location layer on (first report right away, then one per style interval) or off. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationTicks();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /** The stand-in does not animate: the camera jumps and the listeners are told as for a move. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    void onCreate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void onResume() {
        paused = false;
        updateLocationTicks();
    }

    void onPause() {
        paused = true;
        updateLocationTicks();
    }

    void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        markers.clear();
        polylines.clear();
    }

    private void updateLocationTicks() {
        handler.removeCallbacks(locationTick);
        if (myLocationEnabled && !paused && !destroyed) {
            handler.post(locationTick);
        }
    }

    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        camera = update.position != null ? update.position : fit(update);
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // Each camera move calls onCameraChange once and then onCameraChangeFinish, both
                // in the same main-thread post. The AMap SDK can call onCameraChange many times
                // while the camera is moving, including for user gestures, which never happen with
                // this view.
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Web-Mercator fit (256 px tiles): the largest zoom at which the bounds fit the view less the
     * padding, centred in the padded area. Without a laid-out view the zoom stays and the camera
     * centres on the bounds.
     */
    private CameraPosition fit(CameraUpdate update) {
        double x1 = mercatorX(update.bounds.southwest.longitude);
        double x2 = mercatorX(update.bounds.northeast.longitude);
        double y1 = mercatorY(update.bounds.northeast.latitude);
        double y2 = mercatorY(update.bounds.southwest.latitude);
        double cx = (x1 + x2) / 2;
        double cy = (y1 + y2) / 2;
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width <= 0 || height <= 0) {
            return CameraPosition.fromLatLngZoom(new LatLng(latitudeOf(cy), longitudeOf(cx)), camera.zoom);
        }
        double availW = Math.max(1, width - update.paddingLeft - update.paddingRight);
        double availH = Math.max(1, height - update.paddingTop - update.paddingBottom);
        double zoom = MAX_ZOOM;
        if (x2 - x1 > 0) {
            zoom = Math.min(zoom, log2(availW / (256 * (x2 - x1))));
        }
        if (y2 - y1 > 0) {
            zoom = Math.min(zoom, log2(availH / (256 * (y2 - y1))));
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        double world = 256 * Math.pow(2, zoom);
        double tx = cx - (update.paddingLeft - update.paddingRight) / 2.0 / world;
        double ty = cy - (update.paddingTop - update.paddingBottom) / 2.0 / world;
        return CameraPosition.fromLatLngZoom(new LatLng(latitudeOf(ty), longitudeOf(tx)), (float) zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }

    private static double longitudeOf(double x) {
        return x * 360 - 180;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    /**
     * Reports the newest last-known fix of any provider, with the region of the nearest bundled
     * place in its extras. No fix, no report; a missing location permission reports errorCode 12.
     */
    private void reportMyLocation() {
        if (myLocationChangeListener == null) {
            return;
        }
        Context context = mapView.getContext();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        Location best = null;
        boolean denied = false;
        // Only last-known fixes are read, where the AMap SDK's location layer gets fixes itself.
        // Here a device with no stored fix and no permission error gets no report at all.
        for (String provider : lm.getAllProviders()) {
            try {
                Location fix = lm.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException e) {
                denied = true;
            }
        }
        Bundle extras = new Bundle();
        Location report;
        if (best != null) {
            report = new Location(best);
            extras.putInt("errorCode", 0);
            StandInPlaces.Place place = StandInPlaces.nearest(best.getLatitude(), best.getLongitude());
            if (place != null) {
                extras.putString("Province", place.province);
                extras.putString("City", place.city);
                extras.putString("District", place.district);
                extras.putString("Address", place.fullAddress());
            }
        } else if (denied) {
            report = new Location(LocationManager.GPS_PROVIDER);
            extras.putInt("errorCode", 12);
        } else {
            return;
        }
        report.setExtras(extras);
        myLocationChangeListener.onMyLocationChange(report);
    }
}
