// Stand-in for the app's backend: the Bus controller. Buses on a line are the running shifts of table
// "bus_line" (what operators publish through BusOperatorLine/addBuses); passengers' bookings are kept in
// table "bus_booking" and belong to the shifts of the same line (start_* and end_* places).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusApi {

    private static final String[] PLACE = {"start_province", "start_city", "start_district", "start_name",
            "end_province", "end_city", "end_district", "end_name"};

    /** {province, city, district, name, lat, lon}: the lines leaving the city, each with line_num buses. */
    public Answer getBusLine(Map<String, String> form) {
        Map<String, Map<String, Object>> lines = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> bus : Store.find("bus_line", "status", 1)) {
            if (!FreeRideApi.same(bus.get("start_city"), form.get("city"))) {
                continue;
            }
            StringBuilder key = new StringBuilder();
            Map<String, Object> line = new LinkedHashMap<String, Object>();
            for (String k : PLACE) {
                key.append(bus.get(k)).append('|');
                line.put(k, bus.get(k));
            }
            Map<String, Object> seen = lines.get(key.toString());
            line.put("line_num", String.valueOf(seen == null ? 1 : Integer.parseInt((String) seen.get("line_num")) + 1));
            lines.put(key.toString(), line);
        }
        return Answer.ok(new ArrayList<Map<String, Object>>(lines.values()));
    }

    static boolean sameLine(Map<String, ?> a, Map<String, ?> b) {
        boolean match = true;
        for (String k : PLACE) {
            match &= FreeRideApi.same(a.get(k), b.get(k));
        }
        return match;
    }

    /** {start_* and end_* province, city, district, name}: the running shifts of that line, with plate, seats and crew phones. */
    public Answer getBusList(Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shift : Store.find("bus_line", "status", 1)) {
            if (sameLine(shift, form)) {
                Map<String, Object> bus = BusOperatorLineApi.view(shift);
                bus.put("plate", bus.get("car_plate_prov") + "" + bus.get("car_plate"));
                bus.put("allow_num", bus.get("seats"));
                List<Map<String, Object>> tels = new ArrayList<>();
                for (Map<?, ?> crew : (List<Map<?, ?>>) bus.get("follow_user")) {
                    Map<String, Object> tel = new LinkedHashMap<>();
                    tel.put("tel", crew.get("employee_tel"));
                    tels.add(tel);
                }
                bus.put("bus_tel", tels);
                out.add(bus);
            }
        }
        return Answer.ok(out);
    }

    /** A passenger's booking {user_id, start_*, end_*, num, tag_type, setout_time}: data {order_no}. */
    public Answer addBusLine(Map<String, String> form) {
        for (String key : new String[]{"user_id", "start_name", "end_name", "setout_time", "num"}) {
            if (FreeRideApi.blank(form.get(key))) {
                return Answer.of(0, "预约信息不完整", null);
            }
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>(form);
        row.put("status", 1);
        row.put("order_type", "bus");
        row.put("add_time", form.get("setout_time"));
        String id = Store.insert("bus_booking", "id", row);
        row.put("order_no", "BB" + id);
        Store.update("bus_booking", id, row);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("order_no", "BB" + id);
        return Answer.of(1, "预约成功", data);
    }

    /** {user_id, identity}: data {busCount} = the user's open bookings. */
    public Answer handingBusTrip(Map<String, String> form) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("busCount", FreeRideApi.open("bus_booking", form.get("user_id")));
        return Answer.ok(data);
    }

    /** A shift the user is crew of as a row of his trip list: order_no "BL" + shift id. */
    static Map<String, Object> shiftTrip(Map<String, Object> shift) {
        Map<String, Object> trip = new LinkedHashMap<>();
        trip.put("add_time", shift.get("setout_time"));
        Map<String, Object> bus = BusOperatorLineApi.view(shift);
        trip.put("order_type", "bus");
        trip.put("order_no", "BL" + shift.get("id"));
        for (String k : PLACE) {
            trip.put(k, bus.get(k));
        }
        for (String end : new String[]{"start_", "end_"}) {
            trip.put(end + "latitude", bus.get(end + "lat"));
            trip.put(end + "longitude", bus.get(end + "lon"));
        }
        trip.put("status", Integer.valueOf(String.valueOf(shift.get("status"))));
        trip.put("plate", bus.get("car_plate_prov") + "" + bus.get("car_plate"));
        trip.put("allow_num", bus.get("seats"));
        trip.put("pass_point", bus.get("pass_point"));
        return trip;
    }

    /**
     * {user_id, identity[, order_no]}: the passengers booked on the lines of the running shifts the driver is
     * crew of; with an order_no, of that shift only.
     */
    public Answer getMyBusPassenger(Map<String, String> form) {
        Map<Object, Map<String, Object>> bookings = new LinkedHashMap<>();
        String orderNo = form.get("order_no");
        for (Map<String, Object> shift : Store.find("bus_line", "status", 1)) {
            if (BusEmployeeApi.onBoard(shift, form.get("user_id")) && (orderNo == null || orderNo.equals("BL" + shift.get("id")))) {
                for (Map<String, Object> p : passengers(shift)) {
                    bookings.put(p.get("id"), p);
                }
            }
        }
        return bookings.isEmpty() ? Answer.of(0, "暂无乘客", null) : Answer.ok(new ArrayList<>(bookings.values()));
    }

    /** The bookings on the shift's line, as the driver's screens read them. */
    static List<Map<String, Object>> passengers(Map<String, Object> shift) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> booking : Store.rows("bus_booking")) {
            if (!sameLine(booking, shift)) {
                continue;
            }
            Map<String, Object> user = Store.get("user", String.valueOf(booking.get("user_id")));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", booking.get("id"));
            p.put("passengerId", booking.get("user_id"));
            p.put("name", user == null ? null : user.get("nick_name"));
            p.put("portrait", user == null ? null : user.get("head_img"));
            p.put("phone", user == null ? null : user.get("phone"));
            p.put("tel", p.get("phone"));
            p.put("startName", booking.get("start_name"));
            p.put("endName", booking.get("end_name"));
            for (String k : new String[]{"num", "setout_time"}) {
                p.put(k, booking.get(k));
            }
            p.put("person_num", p.get("num"));
            for (String k : new String[]{"start_latitude", "start_longitude", "end_latitude", "end_longitude"}) {
                p.put(k, DriverV2Api.num(booking.get(k)));
            }
            out.add(p);
        }
        return out;
    }
}
