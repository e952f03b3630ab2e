/*
 * Holds the result of a version check as plain fields with getter/setter pairs and no logic of its
 * own. The only non-string value is the update indicator, an int; the force flag and every other
 * value are strings passed through unchanged.
 */
package com.a56999.aiyun.Beans;

public class AiYunBeanNewVersionInfo {

    /**
     * Reached through getIsNeedUpdate/setIsNeedUpdate, whose names differ from the field's, so
     * renaming the field or the accessors changes what a name-based mapper would match.
     */
    private int need_update;
    private String version_no;
    private String url;
    private String content;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text to decide anything.
     */
    private String is_force;
    private String city_menu;
    private String passengerVoice;
    private String driverVoice;

    public int getIsNeedUpdate() {
        return need_update;
    }

    public void setIsNeedUpdate(int need_update) {
        this.need_update = need_update;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getCity_menu() {
        return city_menu;
    }

    public void setCity_menu(String city_menu) {
        this.city_menu = city_menu;
    }

    public String getPassengerVoice() {
        return passengerVoice;
    }

    public void setPassengerVoice(String passengerVoice) {
        this.passengerVoice = passengerVoice;
    }

    public String getDriverVoice() {
        return driverVoice;
    }

    public void setDriverVoice(String driverVoice) {
        this.driverVoice = driverVoice;
    }
}
