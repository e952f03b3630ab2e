// Stand-in for the AMap search SDK's RouteSearch (driving routes only). AMap's servers are out of
// reach, so a route is the straight legs from start through the via points to the end, measured
// with the haversine formula and driven at 30 km/h; the answer arrives on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    /** Speed the stand-in drives at, in metres per second (30 km/h). */
    private static final double SPEED = 30000.0 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    /** Start and end of a route. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A driving query: the ends, a driving mode, via points, areas and a road to avoid. */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers with one path of one step per leg and code 1000, or with no result and 1901 (bad
     * query) when a start or end point is missing. Mode and avoid areas do not change the line.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        final DriveRouteResult result;
        final int code;
        if (query == null || query.fromAndTo == null || query.fromAndTo.from == null || query.fromAndTo.to == null) {
            result = null;
            code = 1901;
        } else {
            List<LatLonPoint> points = new ArrayList<LatLonPoint>();
            points.add(query.fromAndTo.from);
            if (query.passedByPoints != null) {
                for (LatLonPoint p : query.passedByPoints) {
                    if (p != null) {
                        points.add(p);
                    }
                }
            }
            points.add(query.fromAndTo.to);
            List<DriveStep> steps = new ArrayList<DriveStep>();
            double distance = 0;
            for (int i = 1; i < points.size(); i++) {
                LatLonPoint a = points.get(i - 1);
                LatLonPoint b = points.get(i);
                distance += StandInPlaces.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
                List<LatLonPoint> line = new ArrayList<LatLonPoint>();
                line.add(a);
                line.add(b);
                steps.add(new DriveStep(line));
            }
            List<DrivePath> paths = new ArrayList<DrivePath>();
            paths.add(new DrivePath((float) distance, Math.round(distance / SPEED), steps));
            result = new DriveRouteResult(paths);
            code = 1000;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onDriveRouteSearched(result, code);
                }
            }
        });
    }
}
