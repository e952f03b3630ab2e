// Stand-in for the AMap search SDK's keyword POI search. AMap's servers are out of reach, so the
// search runs over the bundled place list (StandInPlaces) and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for: a keyword, an optional POI type and the city to search in. */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private boolean requireSubPois;
        private boolean distanceSort;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Kept for the query; the bundled places have no sub-POIs. */
        public void requireSubPois(boolean requireSubPois) {
            this.requireSubPois = requireSubPois;
        }

        /** Kept for the query; with no search centre the places stay in list order. */
        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the places whose name or full address contains the keyword (only those in the query's
     * city when the query is city-limited), at most one page of them, and hands them to the
     * listener with code 1000. No match gives an empty result.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (keyword.length() > 0) {
            for (StandInPlaces.Place p : StandInPlaces.all()) {
                if (query.cityLimit && !inCity(p, query.city)) {
                    continue;
                }
                if (p.name.contains(keyword) || p.fullAddress().contains(keyword)) {
                    found.add(p.toPoiItem());
                }
                if (found.size() >= query.pageSize) {
                    break;
                }
            }
        }
        final PoiResult result = new PoiResult(query, found);
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, 1000);
                }
            }
        });
    }

    /** A blank city limits nothing; "广州" and "广州市" name the same city. */
    private static boolean inCity(StandInPlaces.Place p, String city) {
        if (city == null || city.trim().length() == 0) {
            return true;
        }
        String c = city.trim();
        return p.city.startsWith(c) || c.startsWith(p.city) || c.equals(p.adcode);
    }
}
