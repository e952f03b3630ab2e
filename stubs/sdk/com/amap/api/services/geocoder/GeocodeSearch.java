// Stand-in for the AMap search SDK's GeocodeSearch (reverse geocoding only). AMap's servers are out
// of reach, so a point is described from the bundled place list (StandInPlaces) and the answer
// arrives on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    /** Coordinate type of a query: AMap's own (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Any point is answered: region and formatted address come from the place nearest the point,
     * however far (the address is the region alone when no place is within the query radius); the
     * POIs are the places within the radius, nearest first, or else the point itself titled by its
     * district. Answers with code 1000, or with 1901 (bad query) when the query has no point.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        final RegeocodeResult result;
        final int code;
        LatLonPoint point = query == null ? null : query.getPoint();
        if (point == null) {
            result = null;
            code = 1901;
        } else {
            final double lat = point.getLatitude();
            final double lon = point.getLongitude();
            List<StandInPlaces.Place> near = new ArrayList<StandInPlaces.Place>();
            for (StandInPlaces.Place p : StandInPlaces.all()) {
                if (StandInPlaces.distance(lat, lon, p.lat, p.lon) <= query.getRadius()) {
                    near.add(p);
                }
            }
            Collections.sort(near, new Comparator<StandInPlaces.Place>() {
                @Override
                public int compare(StandInPlaces.Place a, StandInPlaces.Place b) {
                    return Double.compare(StandInPlaces.distance(lat, lon, a.lat, a.lon),
                            StandInPlaces.distance(lat, lon, b.lat, b.lon));
                }
            });
            List<PoiItem> pois = new ArrayList<PoiItem>();
            for (StandInPlaces.Place p : near) {
                pois.add(p.toPoiItem());
            }
            StandInPlaces.Place nearest = StandInPlaces.nearest(lat, lon);
            RegeocodeAddress address;
            if (nearest == null) {
                address = new RegeocodeAddress("", "", "", "", pois);
            } else {
                // away from the listed places the point is known by its region only, and is itself the one place listed
                String region = nearest.province + (nearest.city.equals(nearest.province) ? "" : nearest.city) + nearest.district;
                if (pois.isEmpty()) {
                    PoiItem here = new PoiItem("", point, nearest.district, region);
                    here.setProvinceName(nearest.province);
                    here.setCityName(nearest.city);
                    here.setAdName(nearest.district);
                    here.setAdCode(nearest.adcode);
                    pois.add(here);
                }
                address = new RegeocodeAddress(nearest.province, nearest.city, nearest.district,
                        near.isEmpty() ? region : nearest.fullAddress(), pois);
            }
            result = new RegeocodeResult(query, address);
            code = 1000;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onRegeocodeSearched(result, code);
                }
            }
        });
    }
}
