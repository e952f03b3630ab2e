// Stand-in for the app's backend: the Driver controller (going off duty, new orders, grabbing, cancelling).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DriverApi {

    static final List<String> CANCEL_REASONS = Arrays.asList("乘客迟迟未到", "联系不上乘客", "乘客要求取消订单", "车辆故障");

    /** {user_id}: off duty, unless an order is in progress. */
    public Answer endwork(Map<String, String> form) {
        String id = form.get("user_id");
        if (!active(id).isEmpty()) {
            return Answer.of(0, "您有进行中的订单，暂不能收车", null);
        }
        Map<String, Object> off = new LinkedHashMap<>();
        off.put("work_status", 0);
        Store.update("driver_duty", String.valueOf(id), off);
        return Answer.of(1, "已收车", null);
    }

    /** {user_id, order_no}: the waiting order as Beans.AiYunBeanNewOrderInfo. */
    public Answer getWaitForOrder(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null || PassengerApi.status(order) != 1) {
            return Answer.of(0, "订单已被抢或已取消", null);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"order_no", "start_province", "start_city", "start_district", "start_name", "start_address",
                "start_latitude", "start_longitude", "end_province", "end_city", "end_district", "end_name", "end_address",
                "end_latitude", "end_longitude", "market_id"}) {
            info.put(k, order.get(k));
        }
        info.put("order_type", order.get("type"));
        info.put("passenger_id", order.get("user_id"));
        info.put("init_price", DriverV2Api.num(order.get("init_price")));
        info.put("is_pinche", "1".equals(String.valueOf(order.get("pinche"))) ? "1" : "0");
        info.put("person_num", order.get("num"));
        info.put("orderStatus", String.valueOf(order.get("status")));
        info.put("pushId", order.get("order_no"));
        info.put("grab_time_out", Store.setting("grab_time_out") != null ? Store.setting("grab_time_out") : 60);
        return Answer.ok(info);
    }

    /** {user_id, order_no, pushId, passenger_id, ...}: the first driver gets it; the passenger hears OrderGrab. */
    public Answer grabOrder(Map<String, String> form) {
        String driver = form.get("user_id");
        Map<String, Object> order;
        synchronized (Store.class) {
            order = Store.get("express_order", String.valueOf(form.get("order_no")));
            if (order == null || PassengerApi.status(order) != 1) {
                return Answer.of(0, "手慢了，订单已被其他司机抢走", null);
            }
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("status", 2);
            change.put("driver_id", driver);
            change.put("grab_time", System.currentTimeMillis());
            order = Store.update("express_order", String.valueOf(order.get("order_no")), change);
        }
        setWork(driver);
        Map<String, Object> user = Store.get("user", driver);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_no", order.get("order_no"));
        info.put("driver_id", driver);
        info.put("driver_name", user == null ? "" : user.get("nick_name"));
        info.put("phone", user == null ? "" : user.get("phone"));
        info.put("portrait", user == null ? "" : user.get("head_img"));
        info.put("evaluation_star", user == null ? "" : user.get("evaluation_star"));
        for (String k : new String[]{"car_plate", "car_color", "car_brand", "car_model"}) {
            info.put(k, user == null ? "" : user.get(k));
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "OrderGrab");
        msg.put("order_no", order.get("order_no"));
        msg.put("data", Answer.GSON.toJson(info));
        msg.put("change_type_tips", "");
        Sockets.send(String.valueOf(order.get("user_id")), Answer.GSON.toJson(msg));
        return Answer.of(1, "抢单成功", null);
    }

    /**
     * {user_id, order_no, passenger_id, identity, reason_id, reason}: reason_id -1 lists the driver's
     * reasons; another id cancels the order and tells the passenger.
     */
    public Answer cancleExpressOrder(Map<String, String> form) {
        if ("-1".equals(form.get("reason_id"))) {
            return PassengerApi.reasons(CANCEL_REASONS);
        }
        String driver = form.get("user_id");
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null || !String.valueOf(driver).equals(String.valueOf(order.get("driver_id")))
                || PassengerApi.status(order) < 2 || PassengerApi.status(order) > 4) {
            return Answer.of(0, "订单不能取消", null);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("status", -1);
        change.put("cancel_by", "driver");
        change.put("cancel_reason", form.get("reason"));
        Store.update("express_order", String.valueOf(order.get("order_no")), change);
        setWork(driver);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "driverCancelOrder");
        msg.put("order_no", order.get("order_no"));
        msg.put("reason", form.get("reason"));
        msg.put("cancle_voice_msg", "很抱歉，司机取消了订单");
        Sockets.send(String.valueOf(order.get("user_id")), Answer.GSON.toJson(msg));
        return Answer.of(1, "订单已取消", null);
    }

    /** The driver's orders in progress (grabbed, arrived, on board). */
    static List<Map<String, Object>> active(String driver) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : Store.find("express_order", "driver_id", driver)) {
            int s = PassengerApi.status(order);
            if (s >= 2 && s <= 4) {
                out.add(order);
            }
        }
        return out;
    }

    /** Puts an on-duty driver to busy (2) or back to listening (1) after an order changed. */
    static void setWork(String driver) {
        if (DriverV2Api.work(driver) == 0) {
            return;
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("work_status", active(driver).isEmpty() ? 1 : 2);
        Store.update("driver_duty", driver, change);
    }

    static boolean refused(Map<String, Object> order, String driver) {
        return String.valueOf(order.get("refused_by")).contains("," + driver + ",");
    }

    static String voice(Map<String, Object> order) {
        return "新订单，从" + order.get("start_name") + "到" + order.get("end_name");
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
