// Stand-in for the app's backend: the DriverV2 controller.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class DriverV2Api {

    // --- from i8 ---
    /** The driver's running order of this number in one of the given statuses, or null. */
    static Map<String, Object> driversOrder(Map<String, String> form, int... statuses) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null || !String.valueOf(form.get("user_id")).equals(PassengerApi.text(order.get("driver_id")))) {
            return null;
        }
        for (int s : statuses) {
            if (PassengerApi.status(order) == s) {
                return order;
            }
        }
        return null;
    }

    /** {user_id, order_no}: the driver is at the pickup; the passenger gets WaitPassener. */
    public Answer driverArrive(Map<String, String> form) {
        if (driversOrder(form, PassengerApi.GRABBED) == null) {
            return Answer.of(0, "订单状态已改变", null);
        }
        PassengerApi.advance(form.get("order_no"), PassengerApi.ARRIVED, null,
                PassengerApi.frame("WaitPassener", "order_no", form.get("order_no"), "nextStep", "司机已到达上车地点，请尽快上车"));
        return Answer.ok(null);
    }

    /** {user_id, order_no}: the passenger is on board; the passenger gets PassengerOnBoard. */
    public Answer passengerOnBoard(Map<String, String> form) {
        if (driversOrder(form, PassengerApi.GRABBED, PassengerApi.ARRIVED) == null) {
            return Answer.of(0, "订单状态已改变", null);
        }
        PassengerApi.advance(form.get("order_no"), PassengerApi.ON_BOARD, null,
                PassengerApi.frame("PassengerOnBoard", "order_no", form.get("order_no"), "nextStep", "行程开始，正在前往目的地"));
        return Answer.ok(null);
    }

    /**
     * {user_id, order_no, parking_fee, road_bridge_fee, toll_fee[, trip_price]}: ends the trip; the
     * fare is the meter (taxi) or the estimate plus the fees; the passenger gets OrderDone.
     */
    public Answer driverToDestin(Map<String, String> form) {
        Map<String, Object> order = driversOrder(form, PassengerApi.ON_BOARD);
        if (order == null) {
            return Answer.of(0, "订单状态已改变", null);
        }
        double price = form.containsKey("trip_price") ? ValutionApi.number(form, "trip_price")
                : Math.max(0, Double.parseDouble(String.valueOf(order.get("init_price"))));
        for (String fee : new String[]{"parking_fee", "road_bridge_fee", "toll_fee"}) {
            price += Math.max(0, ValutionApi.number(form, fee));
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("final_price", ValutionApi.round(price));
        PassengerApi.advance(form.get("order_no"), PassengerApi.ENDED, change,
                PassengerApi.frame("OrderDone", "order_no", form.get("order_no")));
        Map<String, Object> free = new LinkedHashMap<>();
        free.put("work_status", 1);
        Store.update("driver_duty", form.get("user_id"), free);
        return Answer.of(1, "已发起收款", null);
    }
}
