// Stand-in for the app's backend: the Passenger controller (taxi / express orders in table "express_order", id = order_no).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class PassengerApi {

    /** Order status: waiting, grabbed, driver arrived, on board, trip ended (to pay), paid, cancelled. */
    static final int WAITING = 1, GRABBED = 2, ARRIVED = 3, ON_BOARD = 4, ENDED = 5, PAID = 6, CANCELLED = -1;

    static final String[] START_FIELDS = {"province", "city", "district", "name", "address", "latitude", "longitude"};

    static final List<String> CANCEL_REASONS = Arrays.asList("行程有变，暂时不需要用车", "司机迟迟未到", "司机要求取消订单", "上车地点有误");

    /** Ids of drivers logged in on the socket and on duty (driver_duty work_status 1) in the city, of the work type when the row names one. */
    static List<String> dutyDrivers(String city, String type) {
        List<String> out = new ArrayList<>();
        for (String id : Sockets.online("driver")) {
            Map<String, Object> duty = Store.get("driver_duty", id);
            if (duty == null || !"1".equals(text(duty.get("work_status")))) {
                continue;
            }
            if (city != null && duty.get("city") != null && !city.equals(text(duty.get("city")))) {
                continue;
            }
            if (type != null && duty.get("work_type") != null && !type.equals(text(duty.get("work_type")))) {
                continue;
            }
            out.add(id);
        }
        return out;
    }

    private static final ScheduledExecutorService WAITS = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "order-waits");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Starts a wait of the setting "no_grab_wait" (seconds, 60 unless set) on a waiting order. If no
     * driver grabs it meanwhile, the first wait (asked false) offers the passenger the wider call
     * (isExpandDrivers; an order called with is_expand 1 is widened instead) and starts the next; the
     * next tells her noDriverGrab, call_times 2 when both car types were called, else 1.
     */
    static void awaitGrab(final String orderNo, final boolean asked) {
        final Long since = System.currentTimeMillis();
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("wait_since", since);
        Store.update("express_order", orderNo, change);
        Object wait = Store.setting("no_grab_wait");
        WAITS.schedule(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> order = Store.get("express_order", orderNo);
                // a later wait of the order, or another store's order of the same number, is not this one's
                if (order == null || status(order) != WAITING || !since.equals(order.get("wait_since"))) {
                    return;
                }
                boolean wide = "1".equals(text(order.get("is_expand")));
                if (asked) {
                    send(order.get("user_id"), frame("noDriverGrab", "order_no", orderNo, "order_type", order.get("type"), "call_times", wide ? 2 : 1));
                    return;
                }
                if (wide) {
                    widen(order);
                } else {
                    send(order.get("user_id"), frame("isExpandDrivers", "order_no", orderNo, "order_type", order.get("type"),
                            "change_type_tips", "附近" + ("taxi".equals(order.get("type")) ? "出租车" : "快车") + "较少，是否扩大呼叫范围，同时呼叫"
                                    + ("taxi".equals(order.get("type")) ? "快车" : "出租车") + "？"));
                }
                awaitGrab(orderNo, true);
            }
        }, (long) (1000 * (wait == null ? 60 : DriverV2Api.num(wait))), TimeUnit.MILLISECONDS);
    }

    /** Offers the waiting order to the drivers on duty of the other car type too. */
    static void widen(Map<String, Object> order) {
        String type = text(order.get("type")), city = text(order.get("start_city"));
        List<String> drivers = dutyDrivers(city, "taxi".equals(type) ? "express" : "taxi");
        drivers.removeAll(dutyDrivers(city, type));
        offer(order, drivers);
    }

    /** Offers the waiting order to these drivers as newExpressOrder. */
    static void offer(Map<String, Object> order, List<String> drivers) {
        for (String driverId : drivers) {
            send(driverId, frame("newExpressOrder", "order_no", order.get("order_no"), "order_type", order.get("type"),
                    "start_name", order.get("start_name"), "end_name", order.get("end_name"), "new_order_voice", DriverApi.voice(order)));
        }
    }

    static String text(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : String.valueOf(v);
    }

    static int status(Map<String, Object> order) {
        return Integer.parseInt(text(order.get("status")));
    }

    /** The passenger's order that is not finished yet (status 1-5), or null. */
    static Map<String, Object> openOrder(String userId) {
        Map<String, Object> found = null;
        for (Map<String, Object> order : Store.find("express_order", "user_id", userId)) {
            int s = status(order);
            if (s >= WAITING && s <= ENDED) {
                found = order;
            }
        }
        return found;
    }

    /** The driver card the passenger screens read (Beans.AiYunBeanDriverInfo). */
    static Map<String, Object> driverInfo(Map<String, Object> order) {
        String driverId = text(order.get("driver_id"));
        Map<String, Object> user = Store.get("user", driverId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_no", order.get("order_no"));
        info.put("driver_id", driverId);
        if (user != null) {
            info.put("driver_name", user.get("nick_name") != null ? user.get("nick_name") : user.get("phone"));
            for (String key : new String[]{"phone", "portrait", "evaluation_star", "car_plate", "car_color", "car_brand", "car_model"}) {
                if (user.get(key) != null) {
                    info.put(key, text(user.get(key)));
                }
            }
        }
        return info;
    }

    static Map<String, Object> frame(String type, Object... pairs) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("type", type);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            f.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return f;
    }

    static void send(Object userId, Map<String, Object> frame) {
        Sockets.send(text(userId), Answer.GSON.toJson(frame));
    }

    /** Moves the order to the status and tells the passenger with a frame. */
    static Map<String, Object> advance(String orderNo, int status, Map<String, Object> changes, Map<String, Object> frame) {
        Map<String, Object> change = changes == null ? new LinkedHashMap<String, Object>() : changes;
        change.put("status", status);
        Map<String, Object> order = Store.update("express_order", orderNo, change);
        if (order != null && frame != null) {
            send(order.get("user_id"), frame);
        }
        return order;
    }

    /** {lat, lon, type}: data {leftUp (minutes until a driver on duty reaches the point, -1 when none), right}. */
    public Answer getPassengerText(Map<String, String> form) {
        double lat = ValutionApi.number(form, "lat"), lon = ValutionApi.number(form, "lon");
        double best = -1;
        for (String id : dutyDrivers(null, form.get("type"))) {
            Map<String, Object> duty = Store.get("driver_duty", id);
            try {
                double d = DriverApi.km(lat, lon, Double.parseDouble(text(duty.get("lat"))), Double.parseDouble(text(duty.get("lon")))) * 1000;
                best = best < 0 ? d : Math.min(best, d);
            } catch (RuntimeException e) {
                // a driver without a position is not counted
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // 30 km/h: 500 m a minute
        data.put("leftUp", best < 0 ? -1 : Math.max(1, (int) Math.ceil(best / 500)));
        data.put("right", best < 0 ? "附近暂无空闲车辆" : "");
        return Answer.ok(data);
    }

    /**
     * {user_id}: status 400 for an unknown user; else data {passengerInfo (the stored profile with the open order's
     * orderStatus, order_no, order_type), waitGrabOrder (the user's order as a driver, or null),
     * driverOrderStatus, driverOrderMsg}.
     */
    public Answer getPassengerInitInfoV4(Map<String, String> form) {
        String userId = form.get("user_id");
        Map<String, Object> user = userId == null ? null : Store.get("user", userId);
        if (user == null) {
            return Answer.of(400, "登录已失效，请重新登录", null);
        }
        Map<String, Object> info = UserApi.profile(user);
        Map<String, Object> order = openOrder(userId);
        info.put("orderStatus", order == null ? 0 : status(order));
        if (order != null) {
            info.put("order_no", order.get("order_no"));
            info.put("order_type", order.get("type"));
        }
        Map<String, Object> driving = null;
        for (Map<String, Object> o : Store.find("express_order", "driver_id", userId)) {
            if (status(o) >= GRABBED && status(o) <= ON_BOARD) {
                driving = new LinkedHashMap<>();
                driving.put("order_no", o.get("order_no"));
                driving.put("new_order_voice", "您有一个进行中的" + ("taxi".equals(o.get("type")) ? "出租车" : "快车") + "订单");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passengerInfo", Answer.GSON.toJson(info));
        data.put("waitGrabOrder", driving == null ? "null" : Answer.GSON.toJson(driving));
        data.put("driverOrderStatus", "0");
        data.put("driverOrderMsg", "");
        return Answer.ok(data);
    }

    /**
     * {user_id, start_*, end_*, type, checkCity, init_price, pinche, num, is_expand, ...}:
     * -2 / -3 when the user has an unpaid / running order; 4 when start and end cities differ
     * (checkCity -1); 2 when no driver is on duty (checkCity -1); else 1 {order_no}, a waiting order
     * offered to the drivers on duty as newExpressOrder.
     */
    public Answer callExpressV3(Map<String, String> form) {
        String userId = form.get("user_id");
        String type = "taxi".equals(form.get("type")) ? "taxi" : "express";
        if (userId == null || Store.get("user", userId) == null) {
            return Answer.of(0, "请先登录", null);
        }
        Map<String, Object> open = openOrder(userId);
        if (open != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_no", open.get("order_no"));
            data.put("order_type", open.get("type"));
            return status(open) == ENDED ? Answer.of(-2, "您有一笔待支付的订单", data) : Answer.of(-3, "您有一笔正在进行的订单", data);
        }
        boolean checked = "1".equals(form.get("checkCity"));
        String city = form.get("start_city");
        if (!checked && city != null && !city.equals(form.get("end_city"))) {
            return Answer.of(4, "起点和终点不在同一城市，确定继续叫车吗？", null);
        }
        List<String> drivers = dutyDrivers(city, type);
        if (!checked && drivers.isEmpty()) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taxi_msg", "附近暂无空闲出租车，仍要呼叫吗？");
            data.put("express_msg", "附近暂无空闲快车，仍要呼叫吗？");
            data.put("freeride_msg", "也可以看看顺风车");
            return Answer.of(2, "附近暂无空闲车辆", data);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("type", type);
        row.put("status", WAITING);
        for (String end : new String[]{"start_", "end_"}) {
            for (String f : START_FIELDS) {
                row.put(end + f, form.get(end + f));
            }
        }
        for (String f : new String[]{"init_price", "pinche", "num", "is_expand", "discount_money", "setout_time"}) {
            row.put(f, form.get(f));
        }
        row.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        String orderNo = Store.insert("express_order", "order_no", row);
        awaitGrab(orderNo, false);
        offer(Store.get("express_order", orderNo), drivers);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", orderNo);
        return Answer.of(1, "正在为您呼叫车辆", data);
    }

    /** {order_no, is_expand}: the passenger's answer to isExpandDrivers: 1 widens the call; either starts the last wait. */
    public Answer pushExpand(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null || status(order) != WAITING) {
            return Answer.of(0, "订单已不在等待应答", null);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("is_expand", form.get("is_expand"));
        Store.update("express_order", text(order.get("order_no")), change);
        if ("1".equals(form.get("is_expand")) && !"1".equals(text(order.get("is_expand")))) {
            widen(order);
        }
        awaitGrab(text(order.get("order_no")), true);
        return Answer.ok(null);
    }

    /** {user_id, order_no}: cancels the passenger's order while no driver has it; the drivers it was offered to get OrderCancel. */
    public Answer cancleExpress(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null || !text(order.get("user_id")).equals(form.get("user_id"))) {
            return Answer.of(0, "订单不存在", null);
        }
        if (status(order) != WAITING) {
            return Answer.of(0, "司机已接单，请选择取消原因", null);
        }
        advance(text(order.get("order_no")), CANCELLED, null, null);
        String type = "1".equals(text(order.get("is_expand"))) ? null : text(order.get("type"));
        for (String driverId : dutyDrivers(text(order.get("start_city")), type)) {
            send(driverId, frame("OrderCancel", "order_no", order.get("order_no"), "cancle_voice_msg", "乘客已取消订单"));
        }
        return Answer.of(1, "取消成功", null);
    }

    /**
     * {user_id, order_no, driver_id, identity, reason_id, reason}: reason_id -1 lists the reasons
     * [{reason_id, reason_content}]; another id cancels the order with it and tells the driver.
     */
    public Answer cancleExpressOrder(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null || !text(order.get("user_id")).equals(form.get("user_id"))) {
            return Answer.of(0, "订单不存在", null);
        }
        if (status(order) < WAITING || status(order) > ARRIVED) {
            return Answer.of(0, "当前订单不能取消", null);
        }
        if ("-1".equals(form.get("reason_id"))) {
            return reasons(CANCEL_REASONS);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("cancel_reason", form.get("reason"));
        advance(text(order.get("order_no")), CANCELLED, change, null);
        Map<String, Object> duty = new LinkedHashMap<>();
        duty.put("work_status", 1);
        Store.update("driver_duty", text(order.get("driver_id")), duty);
        send(order.get("driver_id"), frame("OrderCancel", "order_no", order.get("order_no"),
                "cancle_voice_msg", "乘客已取消订单", "reason", form.get("reason")));
        return Answer.of(1, "订单已取消", null);
    }

    /** The cancel reasons as the sheet lists them [{reason_id, reason_content}], ids from 1. */
    static Answer reasons(List<String> contents) {
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("reason_id", String.valueOf(i + 1));
            r.put("reason_content", contents.get(i));
            reasons.add(r);
        }
        return Answer.ok(reasons);
    }

    /** {order_no}: the fare of an ended order {final_price, discount_money}. */
    public Answer getOrderPriceDetail(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null || status(order) < ENDED) {
            return Answer.of(0, "行程尚未结束", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("final_price", Double.parseDouble(text(order.get("final_price"))));
        data.put("discount_money", 0);
        return Answer.ok(data);
    }

    /** {order_no}: {final_price, discount_money, is_evaluate (-1 while not rated)}. */
    public Answer getOrderPriceEvaluate(Map<String, String> form) {
        Answer detail = getOrderPriceDetail(form);
        if (detail.status != 1) {
            return detail;
        }
        Map<String, Object> order = Store.get("express_order", form.get("order_no"));
        Map<String, Object> data = Answer.GSON.fromJson(detail.data, Map.class);
        data.put("is_evaluate", order.get("evaluation") == null ? -1 : 1);
        return Answer.ok(data);
    }

    /** {order_no}: {orderInfo (Beans.AiYunBeanPassengerResumeOrderInfo), driverInfo when a driver has it}. */
    public Answer getPassengerInitOrder(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null) {
            return Answer.of(0, "订单不存在", null);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_type", order.get("type"));
        info.put("orderStatus", status(order));
        info.put("person_num", order.get("num"));
        info.put("is_pinche", order.get("pinche"));
        for (String end : new String[]{"start_", "end_"}) {
            for (String f : START_FIELDS) {
                info.put(end + f, order.get(end + f));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderInfo", Answer.GSON.toJson(info));
        if (order.get("driver_id") != null) {
            data.put("driverInfo", Answer.GSON.toJson(driverInfo(order)));
        }
        return Answer.ok(data);
    }
}
