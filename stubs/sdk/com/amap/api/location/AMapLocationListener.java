// Stand-in for the AMap location SDK (com.amap.api.location): receives each result of
// AMapLocationClient, a fix or an error.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
