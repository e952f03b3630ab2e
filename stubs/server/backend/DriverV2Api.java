// Stand-in for the app's backend: the DriverV2 controller (driver home, duty, orders in progress).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

/**
 * Tables: "driver_duty" (id = driver user_id; work_status 0 off / 1 on duty / 2 busy, lat, lon, city),
 * "express_order" (id = order_no; see PassengerApi) and "user" (work_type, province, city: the car mode).
 */
public class DriverV2Api {

    /** Kilometres from the pickup within which the driver is at it. */
    static final double AT_PICKUP_KM = 0.1;

    static {
        // A driver's position report: kept on the duty row; for each of the driver's orders it marks
        // the arrival (within AT_PICKUP_KM of the pickup) and, after it, the boarding (moving off from
        // the pickup), is kept on the order's route and is passed to the passenger.
        Sockets.on("driverLocation", new Sockets.Handler() {
            @Override
            public void handle(WebSocket socket, String userId, JsonObject frame) {
                String id = Sockets.text(frame, "user_id");
                Map<String, Object> at = new LinkedHashMap<>();
                at.put("lat", Sockets.text(frame, "latitude"));
                at.put("lon", Sockets.text(frame, "longitude"));
                at.put("city", Sockets.text(frame, "city"));
                Store.update("driver_duty", id, at);
                double lat = num(at.get("lat")), lon = num(at.get("lon"));
                for (Map<String, Object> order : DriverApi.active(id)) {
                    String no = String.valueOf(order.get("order_no"));
                    double toPickup = DriverApi.km(lat, lon, num(order.get("start_latitude")), num(order.get("start_longitude")));
                    if (PassengerApi.status(order) == PassengerApi.GRABBED && toPickup <= AT_PICKUP_KM) {
                        order = PassengerApi.advance(no, PassengerApi.ARRIVED, null,
                                PassengerApi.frame("WaitPassener", "order_no", no, "nextStep", "司机已到达上车地点，请尽快上车"));
                    } else if (PassengerApi.status(order) == PassengerApi.ARRIVED && toPickup > AT_PICKUP_KM) {
                        order = PassengerApi.advance(no, PassengerApi.ON_BOARD, null,
                                PassengerApi.frame("PassengerOnBoard", "order_no", no, "nextStep", "行程开始，正在前往目的地"));
                    }
                    boolean toStart = PassengerApi.status(order) < PassengerApi.ON_BOARD;
                    // "lat,lon;" a report: the driver's route since the grab, and the trip's for User/getOrderLine
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("route", (order.get("route") == null ? "" : order.get("route")) + "" + lat + "," + lon + ";");
                    if (!toStart) {
                        line.put("line", (order.get("line") == null ? "" : order.get("line")) + "" + lat + "," + lon + ";");
                    }
                    Store.update("express_order", no, line);
                    double km = toStart ? toPickup : DriverApi.km(lat, lon, num(order.get("end_latitude")), num(order.get("end_longitude")));
                    Map<String, Object> msg = new LinkedHashMap<>();
                    msg.put("type", "driverRealtimeLocation");
                    msg.put("order_no", order.get("order_no"));
                    msg.put("lat", lat);
                    msg.put("lon", lon);
                    // kilometres and minutes (30 km/h), as the passenger's screen labels them
                    msg.put("remainDistance", Math.round(km * 100) / 100.0);
                    msg.put("remainDuration", Math.round(km * 2));
                    msg.put("price", toStart ? 0 : num(order.get("init_price")));
                    Sockets.send(String.valueOf(order.get("user_id")), Answer.GSON.toJson(msg));
                }
            }
        });
        // The passenger's screen, connecting with an order in progress, asks for the driver's route so far.
        Sockets.on("passengerGetDriverRoute", new Sockets.Handler() {
            @Override
            public void handle(WebSocket socket, String userId, JsonObject frame) {
                Map<String, Object> order = PassengerApi.openOrder(Sockets.text(frame, "user_id"));
                if (order != null && order.get("route") != null && String.valueOf(order.get("driver_id")).equals(Sockets.text(frame, "driver_id"))) {
                    socket.send(Answer.GSON.toJson(PassengerApi.frame("driverOnRoute", "order_no", order.get("order_no"),
                            "route", Answer.GSON.toJson(points(String.valueOf(order.get("route")))))));
                }
            }
        });
    }

    /** The points of a route kept as "lat,lon;" each: [{lat, lon}]. */
    static List<Map<String, Object>> points(String route) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String point : route.split(";")) {
            String[] ll = point.split(",");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("lat", Double.parseDouble(ll[0]));
            p.put("lon", Double.parseDouble(ll[1]));
            out.add(p);
        }
        return out;
    }

    /** {user_id}: driverInfo, userInfo (the stored profile), waitGrabOrder, passengerOrderStatus/Msg; 400 for an unknown user. */
    public Answer getInitDriverInfo(Map<String, String> form) {
        String id = form.get("user_id");
        Map<String, Object> user = id == null ? null : Store.get("user", id);
        if (user == null) {
            return Answer.of(400, "登录已失效，请重新登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driverInfo", Answer.GSON.toJson(driverInfo(id)));
        data.put("userInfo", Answer.GSON.toJson(UserApi.profile(user)));
        String wait = "";
        if (work(id) == 1) {
            for (Map<String, Object> order : Store.find("express_order", "status", 1)) {
                if (!DriverApi.refused(order, id)) {
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("order_no", order.get("order_no"));
                    w.put("new_order_voice", DriverApi.voice(order));
                    wait = Answer.GSON.toJson(w);
                }
            }
        }
        data.put("waitGrabOrder", wait);
        String status = "0", msg = "";
        for (Map<String, Object> order : Store.find("express_order", "user_id", id)) {
            int s = PassengerApi.status(order);
            if (s >= 1 && s <= 4) {
                status = "1";
                msg = "您作为乘客有进行中的订单";
            } else if (s == 5) {
                status = "2";
                msg = "您作为乘客有未支付的订单";
            }
        }
        data.put("passengerOrderStatus", status);
        data.put("passengerOrderMsg", msg);
        if (Store.setting("driverTimingLocation") != null) {
            data.put("driverTimingLocation", Store.setting("driverTimingLocation"));
        }
        return Answer.ok(data);
    }

    /** {user_id, latitude, longitude, city}: -1 not verified, -2 no car mode, 1 on duty. */
    public Answer startWorkModel(Map<String, String> form) {
        Map<String, Object> user = Store.get("user", String.valueOf(form.get("user_id")));
        if (user == null) {
            return Answer.of(400, "登录已失效，请重新登录", null);
        }
        if (!"1".equals(String.valueOf(user.get("driverStatus")))) {
            return Answer.of(-1, "您还未通过司机认证，请先认证", null);
        }
        if (user.get("work_type") == null) {
            return Answer.of(-2, "请先设置您的接单模式", null);
        }
        Map<String, Object> duty = new LinkedHashMap<>();
        duty.put("driver_id", form.get("user_id"));
        duty.put("work_status", DriverApi.active(form.get("user_id")).isEmpty() ? 1 : 2);
        duty.put("lat", form.get("latitude"));
        duty.put("lon", form.get("longitude"));
        duty.put("city", form.get("city"));
        duty.put("work_type", user.get("work_type"));
        duty.put("online_since", System.currentTimeMillis());
        Map<String, Object> old = Store.get("driver_duty", form.get("user_id"));
        if (old != null) {
            old.putAll(duty);
            duty = old;
        }
        Store.put("driver_duty", form.get("user_id"), duty);
        return Answer.of(1, "开始听单", null);
    }

    /** {user_id, work_type, province, city, district}: stores the car mode. */
    public Answer setWorkModel(Map<String, String> form) {
        String type = form.get("work_type");
        if (!"taxi".equals(type) && !"express".equals(type)) {
            return Answer.of(0, "请选择接单模式", null);
        }
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("work_type", type);
        mode.put("work_city", form.get("city"));
        return Store.update("user", String.valueOf(form.get("user_id")), mode) == null
                ? Answer.of(400, "登录已失效，请重新登录", null) : Answer.of(1, "设置成功", null);
    }

    /** {user_id, order_no}: the driver passes on a new order. */
    public Answer refuseOrder(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null) {
            return Answer.of(0, "订单不存在", null);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("refused_by", order.get("refused_by") + "," + form.get("user_id") + ",");
        Store.update("express_order", String.valueOf(order.get("order_no")), change);
        return Answer.of(1, "已忽略", null);
    }

    /** {user_id, lat, lon}: orderInfo = the places of the driver's orders in progress. */
    public Answer getLineOrderInfo(Map<String, String> form) {
        List<Map<String, Object>> places = new ArrayList<>();
        for (Map<String, Object> order : DriverApi.active(form.get("user_id"))) {
            Map<String, Object> p = new LinkedHashMap<>();
            for (String k : new String[]{"order_no", "start_name", "start_latitude", "start_longitude", "end_name", "end_latitude", "end_longitude"}) {
                p.put(k, order.get(k));
            }
            p.put("order_type", order.get("type"));
            places.add(p);
        }
        if (places.isEmpty()) {
            return Answer.of(0, "您没有进行中的订单", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderInfo", places);
        return Answer.ok(data);
    }

    /** {user_id}: the passengers of the driver's orders in progress. */
    public Answer getNowDriverOrder(Map<String, String> form) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : DriverApi.active(form.get("user_id"))) {
            Map<String, Object> passenger = Store.get("user", String.valueOf(order.get("user_id")));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("order_no", order.get("order_no"));
            p.put("passenger_id", order.get("user_id"));
            p.put("orderStatus", String.valueOf(order.get("status")));
            p.put("start_name", order.get("start_name"));
            p.put("end_name", order.get("end_name"));
            p.put("is_pinche", order.get("pinche"));
            p.put("phone", passenger == null ? null : passenger.get("phone"));
            p.put("portrait", passenger == null ? null : passenger.get("head_img"));
            list.add(p);
        }
        return list.isEmpty() ? Answer.of(0, "您没有进行中的订单", null) : Answer.ok(list);
    }

    /** {order_no}: driverIncome = the order's price. */
    public Answer getRealTimePrice(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null) {
            return Answer.of(0, "订单不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driverIncome", num(order.get("init_price")));
        return Answer.ok(data);
    }

    /** {order_no}: driver_income = the order's total once the trip ended, its price before. */
    public Answer getDriverPrice(Map<String, String> form) {
        Map<String, Object> order = Store.first("express_order", "order_no", form.get("order_no"));
        if (order == null) {
            return Answer.of(0, "订单不存在", null);
        }
        Object price = PassengerApi.status(order) >= PassengerApi.ENDED && order.get("total_price") != null
                ? order.get("total_price") : order.get("init_price");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driver_income", String.format("%.2f", num(price)));
        return Answer.ok(data);
    }

    /** {order_no}: an ended, unpaid order's passenger gets a message asking to pay it. */
    public Answer reminderOrder(Map<String, String> form) {
        Map<String, Object> order = Store.first("express_order", "order_no", form.get("order_no"));
        if (order == null || PassengerApi.status(order) != PassengerApi.ENDED) {
            return Answer.of(0, "该订单无需提醒支付", null);
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("user_id", PassengerApi.text(order.get("user_id")));
        message.put("title", "支付提醒");
        message.put("content", String.format("您从%s到%s的行程还有%.2f元未支付，请尽快支付", order.get("start_name"), order.get("end_name"), num(order.get("total_price"))));
        message.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        Store.insert("message", "message_id", message);
        return Answer.of(1, "已提醒乘客支付", null);
    }

    /** {user_id, order_no, parking_fee, road_bridge_fee, toll_fee[, trip_price]}: ends the trip (status 5). */
    public Answer driverToDestin(Map<String, String> form) {
        String driver = form.get("user_id");
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null || !driver.equals(String.valueOf(order.get("driver_id"))) || PassengerApi.status(order) < 2 || PassengerApi.status(order) > 4) {
            return Answer.of(0, "订单不在进行中", null);
        }
        double trip = form.containsKey("trip_price") ? num(form.get("trip_price")) : num(order.get("init_price"));
        double extra = num(form.get("parking_fee")) + num(form.get("road_bridge_fee")) + num(form.get("toll_fee"));
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("status", 5);
        change.put("trip_price", trip);
        change.put("extra_fee", extra);
        change.put("total_price", trip + extra);
        change.put("final_price", trip + extra);
        change.put("end_time", System.currentTimeMillis());
        Store.update("express_order", String.valueOf(order.get("order_no")), change);
        DriverApi.setWork(driver);
        Map<String, Object> done = new LinkedHashMap<>();
        done.put("type", "OrderDone");
        done.put("order_no", order.get("order_no"));
        Sockets.send(String.valueOf(order.get("user_id")), Answer.GSON.toJson(done));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", "driverRealtimeInfo");
        info.put("driverInfo", Answer.GSON.toJson(driverInfo(driver)));
        Sockets.send(driver, Answer.GSON.toJson(info));
        return Answer.of(1, String.format("行程已结束，已向乘客发起收款%.2f元", trip + extra), null);
    }

    /** Today's figures of the driver, from the duty row and the orders the driver grabbed (grab_time) and ended (end_time) today. */
    static Map<String, Object> driverInfo(String id) {
        Map<String, Object> user = Store.get("user", id);
        Map<String, Object> duty = Store.get("driver_duty", id);
        int done = 0, grabbed = 0;
        double profit = 0;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (Map<String, Object> order : Store.find("express_order", "driver_id", id)) {
            if (num(order.get("grab_time")) >= today.getTimeInMillis()) {
                grabbed++;
            }
            if (PassengerApi.status(order) >= 5 && num(order.get("end_time")) >= today.getTimeInMillis()) {
                done++;
                profit += num(order.get("total_price"));
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("driver_name", user == null ? "" : user.get("nick_name"));
        info.put("service_score", user != null && user.get("service_score") != null ? user.get("service_score") : "0");
        info.put("evaluation_star", user != null && user.get("evaluation_star") != null ? user.get("evaluation_star") : "0.0");
        String rate = grabbed == 0 ? "0.00" : String.format("%.2f", 100.0 * done / grabbed);
        info.put("turnover_rate", rate);
        info.put("now_turnover_rate", rate);
        info.put("work_status", String.valueOf(work(id)));
        info.put("now_orders", String.valueOf(done));
        info.put("now_gross_profit", String.format("%.2f", profit));
        long since = duty == null || work(id) == 0 || duty.get("online_since") == null ? 0 : (long) num(duty.get("online_since"));
        info.put("online_time", since == 0 ? "0.0" : String.format("%.1f", (System.currentTimeMillis() - since) / 3600000.0));
        info.put("driver_type", user == null ? "" : user.get("work_type"));
        return info;
    }

    static int work(String id) {
        Map<String, Object> duty = id == null ? null : Store.get("driver_duty", id);
        return duty == null ? 0 : (int) num(duty.get("work_status"));
    }

    static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
