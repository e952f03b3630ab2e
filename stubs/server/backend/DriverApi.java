// Stand-in for the app's backend: the Driver controller.
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.WebSocket;

public class DriverApi {

    // --- from i8 ---
    static {
        // A driver's position report: kept in driver_duty and relayed to the passenger of the
        // driver's running order as driverRealtimeLocation (remaining distance/duration to the
        // pickup before boarding, to the destination after).
        Sockets.on("driverLocation", new Sockets.Handler() {
            @Override
            public void handle(WebSocket socket, String userId, JsonObject frame) {
                String id = userId != null ? userId : Sockets.text(frame, "user_id");
                double lat = Double.parseDouble(Sockets.text(frame, "latitude"));
                double lon = Double.parseDouble(Sockets.text(frame, "longitude"));
                Map<String, Object> pos = new LinkedHashMap<>();
                pos.put("lat", lat);
                pos.put("lon", lon);
                pos.put("city", Sockets.text(frame, "city"));
                if (Store.update("driver_duty", id, pos) == null) {
                    pos.put("work_status", 1);
                    Store.put("driver_duty", id, pos);
                }
                for (Map<String, Object> order : Store.find("express_order", "driver_id", id)) {
                    int s = PassengerApi.status(order);
                    if (s < PassengerApi.GRABBED || s > PassengerApi.ON_BOARD) {
                        continue;
                    }
                    String to = s == PassengerApi.ON_BOARD ? "end_" : "start_";
                    double meters = PassengerApi.meters(lat, lon, Double.parseDouble(PassengerApi.text(order.get(to + "latitude"))),
                            Double.parseDouble(PassengerApi.text(order.get(to + "longitude"))));
                    if (s == PassengerApi.ON_BOARD) {
                        Map<String, Object> line = new LinkedHashMap<>();
                        line.put("line", PassengerApi.text(order.get("line") == null ? "" : order.get("line")) + lat + "," + lon + ";");
                        Store.update("express_order", PassengerApi.text(order.get("order_no")), line);
                    }
                    PassengerApi.send(order.get("user_id"), PassengerApi.frame("driverRealtimeLocation", "order_no", order.get("order_no"),
                            "lat", lat, "lon", lon, "remainDistance", ValutionApi.round(meters / 1000),
                            "remainDuration", Math.round(meters / 500)));
                }
            }
        });
    }

    /** {user_id, order_no, ...}: the driver takes a waiting order; the passenger gets OrderGrab with the driver card. */
    public Answer grabOrder(Map<String, String> form) {
        String driverId = form.get("user_id");
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("driver_id", driverId);
        Map<String, Object> order;
        synchronized (Store.class) {
            order = Store.get("express_order", String.valueOf(form.get("order_no")));
            if (order == null || PassengerApi.status(order) != PassengerApi.WAITING) {
                return Answer.of(0, "订单已被抢或已取消", null);
            }
            order = PassengerApi.advance(PassengerApi.text(order.get("order_no")), PassengerApi.GRABBED, changes, null);
        }
        Map<String, Object> busy = new LinkedHashMap<>();
        busy.put("work_status", 2);
        Store.update("driver_duty", driverId, busy);
        PassengerApi.send(order.get("user_id"), PassengerApi.frame("OrderGrab", "order_no", order.get("order_no"),
                "data", Answer.GSON.toJson(PassengerApi.driverInfo(order)), "change_type_tips", ""));
        return Answer.of(1, "抢单成功", null);
    }
}
