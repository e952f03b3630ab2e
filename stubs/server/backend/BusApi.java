// Stand-in for the app's backend: the Bus controller.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusApi {

    // --- from i9 ---

    /** {user_id, identity}: the passengers booked on the driver's bus trips (table "bus_order", driver_id). */
    public Answer getMyBusPassenger(Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> booking : Store.find("bus_order", "driver_id", form.get("user_id"))) {
            Map<String, Object> user = Store.get("user", String.valueOf(booking.get("user_id")));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("passengerId", booking.get("user_id"));
            p.put("name", user == null ? null : user.get("nick_name"));
            p.put("portrait", user == null ? null : user.get("head_img"));
            p.put("phone", user == null ? null : user.get("phone"));
            p.put("tel", booking.get("tel") != null ? booking.get("tel") : user == null ? null : user.get("phone"));
            for (String k : new String[]{"num", "time", "setout_time", "startName", "endName"}) {
                p.put(k, booking.get(k) == null ? null : String.valueOf(booking.get(k)));
            }
            p.put("person_num", p.get("num"));
            for (String k : new String[]{"start_latitude", "start_longitude", "end_latitude", "end_longitude"}) {
                p.put(k, DriverV2Api.num(booking.get(k)));
            }
            out.add(p);
        }
        return out.isEmpty() ? Answer.of(0, "暂无乘客", null) : Answer.ok(out);
    }
}
