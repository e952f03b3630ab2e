package com.a56999.aiyun.Beans;

/**
 * A city from the bundled city list: code, Chinese name, province, the pinyin name that the list
 * is sorted and indexed by, and its centre point.
 */
public class AiYunBeanCity {

    private String code;
    private String name;
    private String province;
    private String name_en;
    private Location location;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getName_en() {
        return name_en;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The city centre, given as the decimal strings lat and lon.
     */
    public static class Location {
        private String lat;
        private String lon;

        public String getLatitude() {
            return lat;
        }

        public String getLongitude() {
            return lon;
        }
    }
}
