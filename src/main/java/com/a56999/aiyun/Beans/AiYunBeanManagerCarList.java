/*
 * Holds one bus row. Type, seats, province prefix and status have setters, so edited row texts
 * land back here. cars_id and car_plate have none, so they keep their received values.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * One bus in the operator's car list (BusOperatorCars/getCarsList). The row binding writes
 * edited texts back through the setters.
 */
public class AiYunBeanManagerCarList implements Serializable {
    /**
     * Has no setter, so it keeps identifying the bus after the row's edits.
     */
    private String cars_id;
    private String car_plate_prov;
    private String car_plate;
    private String car_type;
    private String seats;
    /**
     * Kept as a string; the setter stores whatever text the row supplies.
     */
    private String status;

    public String getCars_id() {
        return cars_id;
    }

    public String getCar_plate_prov() {
        return car_plate_prov;
    }

    /**
     * Stored as given, with no check against allowed province prefixes.
     */
    public void setCar_plate_prov(String car_plate_prov) {
        this.car_plate_prov = car_plate_prov;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
