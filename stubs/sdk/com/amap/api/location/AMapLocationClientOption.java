// Stand-in for the AMap location SDK (com.amap.api.location): how AMapLocationClient reports -
// once, or again every interval milliseconds until stopped.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean onceLocation;
    boolean locationCacheEnable = true;
    boolean sensorEnable;

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
    }

    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    public void setSensorEnable(boolean enable) {
        this.sensorEnable = enable;
    }
}
