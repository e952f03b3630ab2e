/*
 * Runs one AMap driving route search between two points and reports the result through a listener.
 * The query is built from the start and end points and calculated asynchronously. On success the
 * listener gets the first path's duration and distance together with the result's taxi cost;
 * otherwise it gets the returned code. Only the drive callback acts, because only a drive query is
 * started.
 */
package com.a56999.aiyun.Utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * 高德驾车路线工具：获取两点间的驾车时长、距离和打车费用
 */
public class AMapUtils {
    private static final String TAG = "AMapUtils";

    public interface OnGetDistanceListener {
        /**
         * @param duration 驾车时长（秒）
         * @param distance 驾车距离（米）
         * @param taxiCost 打车费用（元）
         */
        void onSuccess(double duration, double distance, double taxiCost);

        /**
         * @param code 高德返回码（1000 以外），或路线为空时的 1000
         */
        void onFailed(int code);
    }

    /**
     * 按默认驾车策略（0，无途经点、无避让）规划起点到终点的路线，结果取第一条路径
     */
    public static void getDistance(Context context, LatLonPoint startPoint, LatLonPoint endPoint, final OnGetDistanceListener listener) {
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(startPoint, endPoint),
                0, null, null, "");
        // A new RouteSearch on each call gives every request its own listener, so results from
        // concurrent calls cannot reach the wrong caller.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
                // Success needs both code 1000 and at least one path. For example, code 1000 with
                // an empty path list ends in onFailed(1000).
                if (code == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null
                        && driveRouteResult.getPaths().size() > 0) {
                    // Later paths are ignored; only the first is measured.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    listener.onSuccess(drivePath.getDuration(), drivePath.getDistance(), driveRouteResult.getTaxiCost());
                } else {
                    listener.onFailed(code);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        // Returns at once. The listener is called later from the search callback.
        routeSearch.calculateDriveRouteAsyn(query);
    }
}
