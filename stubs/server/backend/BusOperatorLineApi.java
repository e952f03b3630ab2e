// Stand-in for the app's backend: the BusOperatorLine controller (an operator's shifts in table "bus_line").
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusOperatorLineApi {

    static final String[] LINE_FIELDS = {"cars_id", "start_province", "start_city", "start_district", "start_name", "start_lat",
            "start_lon", "end_province", "end_city", "end_district", "end_name", "end_lat", "end_lon", "setout_time"};

    /**
     * The shift as the app reads it: its bus's plate and seats, the crew as {user_id, employee_type, employee_name,
     * employee_tel}, the departure as text.
     */
    static Map<String, Object> view(Map<String, Object> line) {
        Map<String, Object> car = Store.get("bus_car", String.valueOf(line.get("cars_id")));
        if (car != null) {
            line.put("car_plate_prov", car.get("car_plate_prov"));
            line.put("car_plate", car.get("car_plate"));
            line.put("seats", car.get("seats"));
        }
        List<Map<String, Object>> crew = new ArrayList<>();
        for (Object userId : (List<?>) line.get("follow_ids")) {
            Map<String, Object> user = Store.get("user", String.valueOf(userId));
            Map<String, Object> employee = user == null ? null : Store.first("bus_employee", "employee_tel", user.get("phone"));
            if (employee != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user_id", userId);
                for (String f : new String[]{"employee_type", "employee_name", "employee_tel"}) {
                    item.put(f, employee.get(f));
                }
                crew.add(item);
            }
        }
        line.put("follow_user", crew);
        line.put("line_id", line.get("id"));
        line.put("setout_time", readable(line.get("setout_time")));
        return line;
    }

    /**
     * Every screen shows a shift's setout_time as it comes (the shift form sends the picked "HH:mm"), so a time
     * kept in epoch seconds is answered as "yyyy-MM-dd HH:mm", China time; other text as kept.
     */
    static Object readable(Object setout) {
        String text = String.valueOf(setout);
        if (!text.matches("\\d{9,}")) {
            return setout;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new java.util.Date(Long.parseLong(text) * 1000L));
    }

    /** {user_id}: the operator's shifts that are not deleted. */
    public Answer getBusesLine(Map<String, String> form) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : Store.find("bus_line", "user_id", form.get("user_id"))) {
            lines.add(view(line));
        }
        return Answer.ok(lines);
    }

    /**
     * {user_id, status (1 running, 2 paused, -1 deleted), id (when changing), cars_id, follow_user (JSON
     * user ids), start_* / end_* place, setout_time, pass_point (JSON [{prov, city, dist, name, lat, lon}])}.
     */
    public Answer addBuses(Map<String, String> form) {
        String id = form.get("id");
        Map<String, Object> old = id == null ? null : Store.get("bus_line", id);
        if (id != null && (old == null || !String.valueOf(old.get("user_id")).equals(form.get("user_id")))) {
            return Answer.of(0, "班次不存在", null);
        }
        if ("-1".equals(form.get("status"))) {
            Store.remove("bus_line", id);
            return Answer.of(1, "班次已删除", null);
        }
        Map<String, Object> car = Store.get("bus_car", form.get("cars_id"));
        if (car == null || !String.valueOf(car.get("user_id")).equals(form.get("user_id"))) {
            return Answer.of(0, "请选择已注册的大巴车", null);
        }
        Map<String, Object> line = NewBusOperatorApi.copy(form, LINE_FIELDS);
        line.put("user_id", form.get("user_id"));
        line.put("status", Integer.parseInt(form.get("status")));
        line.put("follow_ids", Answer.GSON.fromJson(form.get("follow_user"), new TypeToken<List<String>>() {
        }.getType()));
        List<Map<String, Object>> points = new ArrayList<>();
        List<Map<String, String>> sent = Answer.GSON.fromJson(form.get("pass_point"), new TypeToken<List<Map<String, String>>>() {
        }.getType());
        for (Map<String, String> p : sent) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("province", p.get("prov"));
            point.put("city", p.get("city"));
            point.put("district", p.get("dist"));
            point.put("name", p.get("name"));
            point.put("latitude", p.get("lat"));
            point.put("longitude", p.get("lon"));
            points.add(point);
        }
        line.put("pass_point", points);
        if (old == null) {
            Store.insert("bus_line", "id", line);
        } else {
            Store.update("bus_line", id, line);
        }
        return Answer.of(1, "2".equals(form.get("status")) ? "班次已暂停" : "班次已保存", null);
    }

    /** {user_id, line_id}: one of the operator's shifts. */
    public Answer getBusesLineInfo(Map<String, String> form) {
        Map<String, Object> line = Store.get("bus_line", form.get("line_id"));
        if (line == null || !String.valueOf(line.get("user_id")).equals(form.get("user_id"))) {
            return Answer.of(0, "班次不存在", null);
        }
        return Answer.ok(view(line));
    }
}
