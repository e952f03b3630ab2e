// Stand-in for the AMap location SDK (com.amap.api.location): one location result. It is the
// platform Location of the fix (latitude, longitude, bearing, speed, altitude) plus an error code
// (0 = fix) and the address parts found for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    private String poiName = "";
    private String cityCode = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    void setAddressParts(String province, String city, String district, String address,
                         String poiName, String cityCode) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.poiName = poiName;
        this.cityCode = cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
