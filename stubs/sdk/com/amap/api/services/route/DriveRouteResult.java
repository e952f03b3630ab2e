// Stand-in for the AMap search SDK's DriveRouteResult: the driving paths found for one query.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    /**
     * Taxi fare in yuan for the first path: 10 for the first 3 km, then 2.6 per km (a plain
     * metered fare; the stand-in has no city tariffs).
     */
    public float getTaxiCost() {
        if (paths.isEmpty()) {
            return 0f;
        }
        double km = paths.get(0).getDistance() / 1000.0;
        return (float) (10 + Math.max(0, km - 3) * 2.6);
    }
}
