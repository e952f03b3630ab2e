// Stand-in for the app's backend: the BusEmployee controller (a crew member's shifts and their passengers).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusEmployeeApi {

    static boolean onBoard(Map<String, Object> line, String userId) {
        for (Object id : (List<?>) line.get("follow_ids")) {
            if (String.valueOf(id).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** {user_id}: the running shifts the user is crew of, as {line_id, start_name, end_name, setout_time}. */
    public Answer getEmployeeLine(Map<String, String> form) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : Store.rows("bus_line")) {
            if (onBoard(line, form.get("user_id")) && "1".equals(String.valueOf(line.get("status")))) {
                lines.add(BusOperatorLineApi.view(line));
            }
        }
        return Answer.ok(lines);
    }

    /** {user_id, line_id}: a shift the user is crew of. */
    public Answer getEmployeeLineInfo(Map<String, String> form) {
        Map<String, Object> line = Store.get("bus_line", form.get("line_id"));
        if (line == null || !onBoard(line, form.get("user_id"))) {
            return Answer.of(0, "班次不存在", null);
        }
        return Answer.ok(BusOperatorLineApi.view(line));
    }

    /** {user_id, line_id}: the passengers booked on the shift's line (table "bus_booking"). */
    public Answer getMyBusPassenger(Map<String, String> form) {
        Map<String, Object> line = Store.get("bus_line", form.get("line_id"));
        if (line == null || !onBoard(line, form.get("user_id"))) {
            return Answer.of(0, "班次不存在", null);
        }
        return Answer.ok(BusApi.passengers(line));
    }
}
