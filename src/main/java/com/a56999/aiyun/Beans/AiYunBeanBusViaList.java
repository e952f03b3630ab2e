package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * One stop a bus passes on its route. Coordinates are kept as the decimal strings the server
 * sends and expects back.
 */
public class AiYunBeanBusViaList implements Serializable {

    private String province;
    private String city;
    private String district;
    private String name;
    private String latitude;
    private String longitude;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Two stops are the same place when name and coordinates all match, so picking one place
     * twice gives equal stops.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AiYunBeanBusViaList)) return false;
        AiYunBeanBusViaList that = (AiYunBeanBusViaList) o;
        return same(name, that.name) && same(latitude, that.latitude) && same(longitude, that.longitude);
    }

    @Override
    public int hashCode() {
        int h = name != null ? name.hashCode() : 0;
        h = 31 * h + (latitude != null ? latitude.hashCode() : 0);
        return 31 * h + (longitude != null ? longitude.hashCode() : 0);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The stop's name, which is what a plain list of stops shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
