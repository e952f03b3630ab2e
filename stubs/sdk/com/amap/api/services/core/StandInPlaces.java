// Stand-in for AMap's search servers (not a class of the SDK): the place list shipped as the
// classpath resource /amap_places.json, which PoiSearch, GeocodeSearch and the map's location
// layer answer from, plus the great-circle distance the route search measures with.
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {

    /** One entry of amap_places.json. */
    public static final class Place {
        public String id;
        public String name;
        public String address;
        public String province;
        public String city;
        public String district;
        public String adcode;
        public double lat;
        public double lon;

        /** Province, city (when it differs from the province), district and street address. */
        public String fullAddress() {
            StringBuilder sb = new StringBuilder(province);
            if (!city.equals(province)) {
                sb.append(city);
            }
            return sb.append(district).append(address).toString();
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lon), name, address);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setAdName(district);
            item.setAdCode(adcode);
            return item;
        }
    }

    private static List<Place> places;

    private StandInPlaces() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            InputStream in = StandInPlaces.class.getResourceAsStream("/amap_places.json");
            if (in == null) {
                throw new IllegalStateException("amap_places.json is not on the classpath");
            }
            Place[] read = new Gson().fromJson(new InputStreamReader(in, java.nio.charset.Charset.forName("UTF-8")), Place[].class);
            places = Collections.unmodifiableList(new ArrayList<Place>(Arrays.asList(read)));
        }
        return places;
    }

    /** The place closest to the point, or null when the list is empty. */
    public static Place nearest(double lat, double lon) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Haversine distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
