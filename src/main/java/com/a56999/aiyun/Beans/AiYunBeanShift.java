/*
 * Models one shift as an observable, serializable bean for Android data binding. Setters on
 * @Bindable getters store the value and then call notifyPropertyChanged with a fixed integer id,
 * so bound views re-read that getter. The id, status, plate and seat setters do not notify.
 * getSeats and getCarPlate return derived display text rather than raw fields. exchange swaps the
 * start and end place data through the notifying setters.
 */
package com.a56999.aiyun.Beans;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiYunBeanShift extends BaseObservable implements Serializable {

    private String id;
    private int status;
    private String user_id;
    private String cars_id;
    /**
     * Starts as an empty list, so the getter returns non-null until setFollow_user is given null.
     */
    private ArrayList<AiYunBeanBusEmployeeListItem> follow_user = new ArrayList<>();
    private String start_province;
    private String start_city;
    private String start_district;
    private String start_name;
    private String end_province;
    private String end_city;
    private String end_district;
    private String end_name;
    private String start_lat;
    private String start_lon;
    private String end_lat;
    private String end_lon;
    private String setout_time;
    /**
     * Also starts empty; the setter replaces the list reference, it does not copy the elements.
     */
    private List<AiYunBeanBusViaList> pass_point = new ArrayList<>();

    private String car_plate_prov;
    private String car_plate;

    /**
     * getCarPlate computes its result from the two plate parts instead of reading this field.
     */
    private String carPlate;
    private String seats;

    /**
     * Appends the seat suffix to the stored count, e.g. "7" gives "7座"; a null count yields
     * "null座" through Java string concatenation.
     */
    public String getSeats() {
        return seats + "座";
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Joins province prefix and number only when both are non-empty, e.g. "A" and "12345" give
     * "A12345"; if either is null or empty the result is null, so callers must handle null.
     */
    public String getCarPlate() {
        if (!TextUtils.isEmpty(getCar_plate()) && !TextUtils.isEmpty(getCar_plate_prov())) {
            return getCar_plate_prov() + getCar_plate();
        } else {
            return null;
        }
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCar_plate_prov() {
        return car_plate_prov;
    }

    public void setCar_plate_prov(String car_plate_prov) {
        this.car_plate_prov = car_plate_prov;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
    }

    @Bindable
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
        // Notifies after assigning, so an observer that reads getUser_id in its callback sees the
        // new value.
        notifyPropertyChanged(58);

    }

    @Bindable
    public String getCars_id() {
        return cars_id;
    }

    public void setCars_id(String cars_id) {
        this.cars_id = cars_id;
        notifyPropertyChanged(8);
    }

    @Bindable
    public ArrayList<AiYunBeanBusEmployeeListItem> getFollow_user() {
        return follow_user;
    }

    public void setFollow_user(ArrayList<AiYunBeanBusEmployeeListItem> follow_user) {
        // Replacing the list fires a notice, but adding to or removing from the existing list does
        // not.
        this.follow_user = follow_user;
        notifyPropertyChanged(25);
    }

    @Bindable
    public String getStart_province() {
        return start_province;
    }

    public void setStart_province(String start_province) {
        this.start_province = start_province;
        notifyPropertyChanged(51);
    }

    @Bindable
    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
        notifyPropertyChanged(46);
    }

    @Bindable
    public String getStart_district() {
        return start_district;
    }

    public void setStart_district(String start_district) {
        this.start_district = start_district;
        notifyPropertyChanged(47);
    }

    @Bindable
    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
        notifyPropertyChanged(50);
    }

    @Bindable
    public String getEnd_province() {
        return end_province;
    }

    public void setEnd_province(String end_province) {
        this.end_province = end_province;
        notifyPropertyChanged(23);
    }

    @Bindable
    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
        notifyPropertyChanged(18);
    }

    @Bindable
    public String getEnd_district() {
        return end_district;
    }

    public void setEnd_district(String end_district) {
        this.end_district = end_district;
        notifyPropertyChanged(19);
    }

    @Bindable
    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
        notifyPropertyChanged(22);
    }

    @Bindable
    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
        notifyPropertyChanged(48);
    }

    @Bindable
    public String getStart_lon() {
        return start_lon;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
        notifyPropertyChanged(49);
    }

    @Bindable
    public String getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
        notifyPropertyChanged(20);
    }

    @Bindable
    public String getEnd_lon() {
        return end_lon;
    }

    public void setEnd_lon(String end_lon) {
        this.end_lon = end_lon;
        notifyPropertyChanged(21);
    }

    @Bindable
    public String getSetout_time() {
        return setout_time;
    }

    public void setSetout_time(String setout_time) {
        this.setout_time = setout_time;
        notifyPropertyChanged(43);
    }

    @Bindable
    public List<AiYunBeanBusViaList> getPass_point() {
        return pass_point;
    }

    public void setPass_point(List<AiYunBeanBusViaList> pass_point) {
        this.pass_point = pass_point;
        notifyPropertyChanged(40);
    }

    /**
     * Leaves out id, status, plate and seat fields, so two shifts can print alike while differing
     * in those.
     */
    @Override
    public String toString() {
        return "AiYunBeanShift{" +
                "user_id='" + user_id + '\'' +
                ", cars_id='" + cars_id + '\'' +
                ", follow_user='" + follow_user + '\'' +
                ", start_province='" + start_province + '\'' +
                ", start_city='" + start_city + '\'' +
                ", start_district='" + start_district + '\'' +
                ", start_name='" + start_name + '\'' +
                ", end_province='" + end_province + '\'' +
                ", end_city='" + end_city + '\'' +
                ", end_district='" + end_district + '\'' +
                ", end_name='" + end_name + '\'' +
                ", start_lat='" + start_lat + '\'' +
                ", start_lon='" + start_lon + '\'' +
                ", end_lat='" + end_lat + '\'' +
                ", end_lon='" + end_lon + '\'' +
                ", setout_time='" + setout_time + '\'' +
                ", pass_point=" + pass_point +
                '}';
    }

    /**
     * Copies the start values first because the setStart_* calls overwrite them before the end
     * side is written. For example, start city X and end city Y become start Y and end X, with
     * coordinates swapped alongside. Each setter fires its own notice, so twelve notices are sent;
     * pass_point order and follow_user are left unchanged.
     */
    public void exchange() {
        // 交换位置
        String tempProvince = start_province;
        String tempCity = start_city;
        String tempDistrict = start_district;
        String tempName = start_name;
        String tempLat = start_lat;
        String tempLon = start_lon;

        setStart_province(end_province);
        setStart_city(end_city);
        setStart_district(end_district);
        setStart_name(end_name);
        setStart_lat(end_lat);
        setStart_lon(end_lon);

        // Uses the saved temporaries, not the start fields, because by now those hold the old end
        // values.
        setEnd_province(tempProvince);
        setEnd_city(tempCity);
        setEnd_district(tempDistrict);
        setEnd_name(tempName);
        setEnd_lat(tempLat);
        setEnd_lon(tempLon);
    }
}
