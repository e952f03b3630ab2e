// Stand-in for the app's backend: the Valution controller (fare estimates from the distance and duration the app sends).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValutionApi {

    static final double START_PRICE = 10, START_KM = 3, PER_KM = 2.5, PER_MIN = 0.4, PINCHE_RATE = 0.8, FREERIDE_RATE = 0.6;

    /** Fare of a trip: start price covers START_KM, then per km and per minute. distance in m, duration in s. */
    static double fare(double meters, double seconds) {
        double km = meters / 1000, min = seconds / 60;
        return round(START_PRICE + Math.max(0, km - START_KM) * PER_KM + min * PER_MIN);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double number(Map<String, String> form, String key) {
        try {
            return Double.parseDouble(form.get(key));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** {distance, duration, city, user_id, num, type}: data {taxiTxt, taxi_to_express, taxi_to_express_tips}. */
    public Answer getTripEstimatedPrice(Map<String, String> form) {
        double distance = number(form, "distance"), duration = number(form, "duration");
        if (distance < 0 || duration < 0) {
            return Answer.of(0, "无法计算路程", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taxiTxt", String.format("预计%.1f公里 约%.2f元（以计价器为准）", distance / 1000, fare(distance, duration)));
        boolean express = !PassengerApi.dutyDrivers(form.get("city"), "express").isEmpty();
        data.put("taxi_to_express", express ? "1" : "0");
        data.put("taxi_to_express_tips", express ? "出租车无人应答时同时呼叫快车" : "");
        return Answer.ok(data);
    }

    /** {distance, duration, city, user_id, num, type}: Beans.AiYunBeanExpressEstimatePrice. */
    public Answer getExpressEstimatedPrice(Map<String, String> form) {
        double distance = number(form, "distance"), duration = number(form, "duration");
        if (distance < 0 || duration < 0) {
            return Answer.of(0, "无法计算路程", null);
        }
        int seats = (int) Math.max(1, number(form, "num"));
        double price = fare(distance, duration);
        double pinche = round(price * PINCHE_RATE * (seats == 1 ? 1 : 1 + (seats - 1) * 0.5));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("price", price);
        data.put("pinchePrice", pinche);
        data.put("priceStr", String.format("快车<font color=\"#FF7F00\">%.2f</font>元", price));
        data.put("pinchePriceStr", String.format("拼车<font color=\"#FF7F00\">%.2f</font>元", pinche));
        data.put("discountStr", "拼车" + (int) (PINCHE_RATE * 10) + "折");
        data.put("discountMoney", 0);
        data.put("cutPrice", 0);
        data.put("otherPrice", 0);
        data.put("market_id", "0");
        data.put("discount_type", "0");
        data.put("seats", seats);
        boolean taxi = !PassengerApi.dutyDrivers(form.get("city"), "taxi").isEmpty();
        data.put("express_to_taxi", taxi ? "1" : "0");
        data.put("express_to_taxi_tips", taxi ? "快车无人应答时同时呼叫出租车" : "");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("distance", String.format("%.1f", distance / 1000));
        detail.put("duration", String.valueOf(Math.round(duration / 60)));
        detail.put("startprice", String.valueOf(START_PRICE));
        detail.put("startprice_status", true);
        detail.put("night_fee_status", false);
        detail.put("far_fee_status", false);
        detail.put("distancePrice", String.format("%.2f", Math.max(0, distance / 1000 - START_KM) * PER_KM));
        detail.put("timePrice", String.format("%.2f", duration / 60 * PER_MIN));
        data.put("detail", detail);
        return Answer.ok(data);
    }

    /** {distance, duration, city, num, user_id}: data {price, priceStr} for a free ride of num seats. */
    public Answer getFreeRideEstimatedPrice(Map<String, String> form) {
        double distance = number(form, "distance"), duration = number(form, "duration");
        if (distance < 0 || duration < 0) {
            return Answer.of(0, "无法计算路程", null);
        }
        int seats = (int) Math.max(1, number(form, "num"));
        double price = round(fare(distance, duration) * FREERIDE_RATE * seats);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("price", String.format("%.2f", price));
        data.put("priceStr", String.format("约<font color=\"#FF7F00\">%.2f</font>元（%d人）", price, seats));
        return Answer.ok(data);
    }
}
