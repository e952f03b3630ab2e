// Stand-in for the app's backend: the FreeRide controller.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FreeRideApi {

    // --- from i8 ---
    static final int PAGE = 10;

    /**
     * {page, province, city, district, name}: the free rides drivers published in the city (table
     * "free_ride", identity driver; "time" as "yyyy-MM-dd HH:mm"), as {dataFormerly, dataFuture}
     * split at now. Page 0 or below restarts the list (status 2: the PAGE rides nearest now); a
     * positive page n gives the next PAGE later rides (status 1).
     */
    public Answer passengerGetListV3(Map<String, String> form) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        List<Map<String, Object>> rides = new ArrayList<>();
        for (Map<String, Object> r : Store.find("free_ride", "identity", "driver")) {
            if (form.get("city") == null || form.get("city").equals(r.get("city"))) {
                rides.add(r);
            }
        }
        rides.sort((a, b) -> String.valueOf(a.get("time")).compareTo(String.valueOf(b.get("time"))));
        int first = 0;
        while (first < rides.size() && String.valueOf(rides.get(first).get("time")).compareTo(now) < 0) {
            first++;
        }
        int page = (int) ValutionApi.number(form, "page");
        int from = page <= 0 ? Math.max(0, first - PAGE / 2) : Math.min(rides.size(), first + PAGE / 2 + (page - 1) * PAGE);
        int to = Math.min(rides.size(), page <= 0 ? from + PAGE : from + PAGE);
        List<Map<String, Object>> formerly = new ArrayList<>(), future = new ArrayList<>();
        for (Map<String, Object> r : rides.subList(from, to)) {
            (String.valueOf(r.get("time")).compareTo(now) < 0 ? formerly : future).add(r);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataFormerly", formerly);
        data.put("dataFuture", future);
        return page <= 0 ? Answer.of(2, "", data) : Answer.of(1, "", data);
    }

    /** {phone}: a logged-out user may dial a published ride's number once; else status 0. */
    public Answer noLoginDial(Map<String, String> form) {
        if (Store.first("free_ride", "tel", form.get("phone")) == null) {
            return Answer.of(0, "该行程已失效", null);
        }
        if (Store.first("dial_record", "dial_phone", form.get("phone")) != null) {
            return Answer.of(0, "登录后可以继续拨打车主电话", null);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("dial_phone", form.get("phone"));
        row.put("identity", "guest");
        Store.insert("dial_record", "id", row);
        return Answer.ok(null);
    }

    /** {user_id, identity}: {freeRideCount} of the user's free rides in that role still open (status 1). */
    public Answer handingFreeRide(Map<String, String> form) {
        int count = 0;
        for (Map<String, Object> r : Store.find("free_ride", "user_id", form.get("user_id"))) {
            if (String.valueOf(form.get("identity")).equals(r.get("identity")) && "1".equals(PassengerApi.text(r.get("status")))) {
                count++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("freeRideCount", count);
        return Answer.ok(data);
    }
}
