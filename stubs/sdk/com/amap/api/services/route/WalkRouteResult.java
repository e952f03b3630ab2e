// Stand-in for the AMap search SDK's WalkRouteResult (walking routes), which the app only names in its
// OnRouteSearchListener; the stand-in never produces one.
package com.amap.api.services.route;

public class WalkRouteResult {
}
