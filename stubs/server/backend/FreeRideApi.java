// Stand-in for the app's backend: the FreeRide controller (free rides kept in table "free_ride", calls in "dial_record").
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FreeRideApi {

    /** The needs a passenger may add to a ride (setting "trip_demand" when set). */
    private static final List<String> TRIP_DEMAND = Arrays.asList("可带宠物", "有大件行李", "不吸烟", "需要儿童座椅");

    /** In-city, to-work and off-work rides of a passenger: data {order_no}. */
    public Answer passengerAddFreeRide(Map<String, String> form) {
        return publish(form, "passenger");
    }

    /** Across-city ride (also setout_time_early, is_pinche): data {order_no}. */
    public Answer addFreeRide(Map<String, String> form) {
        return publish(form, "passenger");
    }

    static Answer publish(Map<String, String> form, String identity) {
        for (String key : new String[]{"user_id", "start_name", "end_name", "setout_time"}) {
            if (blank(form.get(key))) {
                return Answer.of(0, "行程信息不完整", null);
            }
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>(form);
        row.put("identity", identity);
        row.put("status", 1);
        row.put("order_type", "freeRide");
        row.put("add_time", form.get("setout_time"));
        String id = Store.insert("free_ride", "id", row);
        String orderNo = "FR" + id;
        row.put("order_no", orderNo);
        Store.update("free_ride", id, row);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("order_no", orderNo);
        return Answer.of(1, "发布成功", data);
    }

    /** {order_no, user_id, identity}: the other side's open rides on the same route. */
    public Answer getMyFreeRideList(Map<String, String> form) {
        Map<String, Object> mine = Store.first("free_ride", "order_no", form.get("order_no"));
        if (mine == null) {
            return Answer.of(0, "行程不存在", null);
        }
        boolean driver = "driver".equals(form.get("identity"));
        return Answer.ok(matches(mine, driver ? "passenger" : "driver", false));
    }

    /** Open rides of the given identity whose start and end city are those of the order, as list rows. */
    static List<Map<String, Object>> matches(Map<String, Object> order, String identity, boolean goods) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ride : Store.find("free_ride", "identity", identity)) {
            if (!"1".equals(String.valueOf(ride.get("status")))
                    || !same(ride.get("start_city"), order.get("start_city")) || !same(ride.get("end_city"), order.get("end_city"))
                    || goods && (ride.get("express") == null || "0".equals(String.valueOf(ride.get("express"))))) {
                continue;
            }
            Map<String, Object> user = Store.get("user", String.valueOf(ride.get("user_id")));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("ayb_user_id", ride.get("user_id"));
            if (user != null) {
                item.put("name", user.get("nick_name"));
                item.put("tel", user.get("phone"));
                item.put("credit_score", user.get("credit_score"));
                item.put("plate", user.get("plate"));
                item.put("brand", user.get("brand"));
            }
            item.put("num", ride.get("num"));
            item.put("time", ride.get("setout_time"));
            item.put("start", ride.get("start_name"));
            item.put("end", ride.get("end_name"));
            item.put("charter", ride.get("charter"));
            item.put("express", ride.get("express"));
            out.add(item);
        }
        return out;
    }

    /**
     * {page, province, city, district, name}: page 0 answers status 2 with the passengers' open rides starting in
     * the city (in every city when the location gave none), split into those still to come and those past;
     * other pages have no more.
     */
    public Answer driverGetListV3(Map<String, String> form) {
        if (!"0".equals(form.get("page"))) {
            return Answer.of(0, "没有更多行程了", null);
        }
        List<Map<String, Object>> future = new ArrayList<Map<String, Object>>(), formerly = new ArrayList<Map<String, Object>>();
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> ride : Store.find("free_ride", "identity", "passenger")) {
            if (!"1".equals(String.valueOf(ride.get("status"))) || !blank(form.get("city")) && !same(ride.get("start_city"), form.get("city"))) {
                continue;
            }
            Map<String, Object> user = Store.get("user", String.valueOf(ride.get("user_id")));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("ayb_user_id", ride.get("user_id"));
            item.put("credit_score", user == null ? null : user.get("credit_score"));
            item.put("tel", user == null ? null : user.get("phone"));
            item.put("num", ride.get("num"));
            item.put("time", ride.get("setout_time"));
            item.put("start", ride.get("start_name"));
            item.put("end", ride.get("end_name"));
            item.put("trip_demand", ride.get("trip_demand"));
            item.put("is_pinche", ride.get("is_pinche"));
            (Long.parseLong(String.valueOf(ride.get("setout_time"))) >= now ? future : formerly).add(item);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("dataFuture", future);
        data.put("dataFormerly", formerly);
        return Answer.of(2, "", data);
    }

    static final int PAGE = 10;

    /**
     * {page, province, city, district, name}: the open rides drivers published from the city, as {dataFormerly,
     * dataFuture} split at now. Page 0 or below restarts the list (status 2: the PAGE rides nearest now); a
     * positive page n gives the n-th PAGE rides after those (status 1).
     */
    public Answer passengerGetListV3(Map<String, String> form) {
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> rides = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : Store.find("free_ride", "identity", "driver")) {
            if ("1".equals(String.valueOf(r.get("status"))) && (form.get("city") == null || same(r.get("start_city"), form.get("city")))) {
                rides.add(r);
            }
        }
        rides.sort((a, b) -> Long.compare(seconds(a), seconds(b)));
        int first = 0;
        while (first < rides.size() && seconds(rides.get(first)) < now) {
            first++;
        }
        int page = (int) ValutionApi.number(form, "page");
        int from = Math.min(rides.size(), Math.max(0, first - PAGE / 2) + Math.max(0, page) * PAGE);
        int to = Math.min(rides.size(), from + PAGE);
        List<Map<String, Object>> formerly = new ArrayList<Map<String, Object>>(), future = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rides.subList(from, to)) {
            Map<String, Object> user = Store.get("user", String.valueOf(r.get("user_id")));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("ayb_user_id", r.get("user_id"));
            if (user != null) {
                item.put("name", user.get("nick_name"));
                item.put("tel", user.get("phone"));
                item.put("plate", user.get("plate"));
                item.put("brand", user.get("brand"));
            }
            item.put("num", r.get("num"));
            item.put("time", r.get("setout_time"));
            item.put("start", r.get("start_name"));
            item.put("end", r.get("end_name"));
            (seconds(r) < now ? formerly : future).add(item);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("dataFormerly", formerly);
        data.put("dataFuture", future);
        return page <= 0 ? Answer.of(2, "", data) : Answer.of(1, "", data);
    }

    private static long seconds(Map<String, Object> ride) {
        return Long.parseLong(String.valueOf(ride.get("setout_time")));
    }

    /** {user_id, identity, order_no}: the owner closes the ride as done (status 7). */
    public Answer doneFreeRide(Map<String, String> form) {
        for (String table : new String[]{"free_ride", "fast_goods"}) {
            Map<String, Object> row = Store.first(table, "order_no", form.get("order_no"));
            if (row != null) {
                if (!String.valueOf(row.get("user_id")).equals(form.get("user_id"))) {
                    return Answer.of(0, "无权操作该行程", null);
                }
                Map<String, Object> change = new LinkedHashMap<String, Object>();
                change.put("status", 7);
                Store.update(table, String.valueOf(row.get("id")), change);
                return Answer.of(1, "行程已完成", null);
            }
        }
        return Answer.of(0, "行程不存在", null);
    }

    /** {phone}: a call by someone not logged in, recorded in "dial_record". */
    public Answer noLoginDial(Map<String, String> form) {
        if (blank(form.get("phone"))) {
            return Answer.of(0, "号码不能为空", null);
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("dial_phone", form.get("phone"));
        Store.insert("dial_record", "id", row);
        return Answer.ok(null);
    }

    /** {}: data {demand: [...]}. */
    public Answer getTripDemand(Map<String, String> form) {
        Object set = Store.setting("trip_demand");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("demand", set != null ? set : TRIP_DEMAND);
        return Answer.ok(data);
    }

    /** {user_id, identity}: data {freeRideCount} = the user's open rides. */
    public Answer handingFreeRide(Map<String, String> form) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("freeRideCount", open("free_ride", form.get("user_id")));
        return Answer.ok(data);
    }

    /** Rows of the user in the table whose status is 1 to 5. */
    static int open(String table, String userId) {
        int n = 0;
        for (Map<String, Object> row : Store.find(table, "user_id", userId)) {
            int status = Integer.parseInt(String.valueOf(row.get("status")));
            if (status >= 1 && status <= 5) {
                n++;
            }
        }
        return n;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }
}
