// Stand-in for the app's backend: the FreeRide controller.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FreeRideApi {

    // --- from i9 ---
    // Table "free_ride" (id = order_no): trips published by passengers or drivers (user_id, identity,
    // tel, num, time (epoch seconds), start, end, city, trip_demand, is_pinche, goods_name, recipients_tel,
    // status 1 open / 7 done / 0 cancelled); a passenger's trip taken by a driver's trip names it in
    // driver_order_no.

    private static final String[] TRIP_FIELDS = {"tel", "num", "time", "start", "end", "trip_demand", "is_pinche", "goods_name", "recipients_tel"};

    static Map<String, Object> forDriver(Map<String, Object> trip) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ayb_user_id", trip.get("user_id"));
        Map<String, Object> user = Store.get("user", String.valueOf(trip.get("user_id")));
        out.put("credit_score", user == null ? null : user.get("credit_score"));
        for (String k : TRIP_FIELDS) {
            out.put(k, trip.get(k) == null ? null : String.valueOf(trip.get(k)));
        }
        return out;
    }

    /**
     * {page, province, city, district, name}: page 0 answers status 2 with the open passenger trips of the
     * city (of every city when the location gave none); other pages have no more.
     */
    public Answer driverGetListV3(Map<String, String> form) {
        if (!"0".equals(form.get("page"))) {
            return Answer.of(0, "没有更多行程了", null);
        }
        List<Map<String, Object>> future = new ArrayList<>(), formerly = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> trip : Store.find("free_ride", "identity", "passenger")) {
            if (!"1".equals(String.valueOf(trip.get("status"))) || (!isEmpty(form.get("city")) && !String.valueOf(trip.get("city")).equals(form.get("city")))) {
                continue;
            }
            (DriverV2Api.num(trip.get("time")) >= now ? future : formerly).add(forDriver(trip));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataFuture", future);
        data.put("dataFormerly", formerly);
        return Answer.of(2, "", data);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** {phone}: a dial without login is allowed up to five times a phone. */
    public Answer noLoginDial(Map<String, String> form) {
        String phone = form.get("phone");
        if (Store.find("dial_record", "no_login_phone", phone).size() >= 5) {
            return Answer.of(0, "很抱歉！检测到你在未登录状态下拨打其他用户电话号码次数较多，请前往登录后再试", null);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("no_login_phone", phone);
        Store.insert("dial_record", "id", row);
        return Answer.of(1, "ok", null);
    }

    /** {user_id, identity}: freeRideCount = the user's open trips. */
    public Answer handingFreeRide(Map<String, String> form) {
        int count = 0;
        for (Map<String, Object> trip : Store.find("free_ride", "user_id", form.get("user_id"))) {
            if (String.valueOf(trip.get("identity")).equals(form.get("identity")) && "1".equals(String.valueOf(trip.get("status")))) {
                count++;
            }
        }
        if (count == 0) {
            return Answer.of(0, "没有待处理的行程", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("freeRideCount", count);
        return Answer.ok(data);
    }

    /** {order_no, user_id, identity}: the passenger trips taken by this trip. */
    public Answer getMyFreeRideList(Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> trip : Store.find("free_ride", "driver_order_no", form.get("order_no"))) {
            out.add(forDriver(trip));
        }
        return out.isEmpty() ? Answer.of(0, "暂无乘客", null) : Answer.ok(out);
    }

    /** {user_id, identity, order_no}: the user's open trip is done (status 7). */
    public Answer doneFreeRide(Map<String, String> form) {
        Map<String, Object> trip = Store.get("free_ride", String.valueOf(form.get("order_no")));
        if (trip == null || !String.valueOf(trip.get("user_id")).equals(form.get("user_id")) || !"1".equals(String.valueOf(trip.get("status")))) {
            return Answer.of(0, "行程不能完成", null);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("status", 7);
        Store.update("free_ride", String.valueOf(form.get("order_no")), change);
        return Answer.of(1, "行程已完成", null);
    }
}
