/*
 * Holds a compact vehicle record as serializable plain fields. It has derived plate, seat and
 * string outputs, and none of them check for null or empty parts.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

public class AiYunBeanShiftLittle implements Serializable{
    private String cars_id;
    private String car_plate_prov ;
    private String car_plate;
    private String car_type;
    private String seats;
    /**
     * getCarPlate ignores this field and recomputes the plate from its parts.
     */
    private String carPlate;

    public String getCarPlate() {
        // Plain concatenation with no empty check: null parts come out as the text "null". This
        // differs from AiYunBeanShift.getCarPlate, which returns null in that case.
        return car_plate_prov +car_plate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getCars_id() {
        return cars_id;
    }

    public void setCars_id(String cars_id) {
        this.cars_id = cars_id;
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

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getSeats() {
        // Adds the seat suffix, e.g. "5" gives "5座".
        return seats+"座";
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    @Override
    public String toString() {
        // Space-separated province, plate and raw seat count without the suffix, e.g. "A 12345 5".
        return car_plate_prov+" "+car_plate+" "+seats;
    }


}
