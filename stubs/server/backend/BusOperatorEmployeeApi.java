// Stand-in for the app's backend: the BusOperatorEmployee controller (lists over table "bus_employee").
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusOperatorEmployeeApi {

    /** {user_id}: all the operator's employees with their audit status. */
    public Answer getEmployeeList(Map<String, String> form) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.find("bus_employee", "operator_user_id", form.get("user_id"))) {
            rows.add(NewBusOperatorEmployeeApi.view(row));
        }
        return Answer.ok(rows);
    }

    /** {user_id}: the operator's audited employees that have an account, as {driver: [...], conductor: [...]} by employee_type 1 / 2. */
    public Answer employeeList(Map<String, String> form) {
        List<Map<String, Object>> drivers = new ArrayList<>();
        List<Map<String, Object>> conductors = new ArrayList<>();
        for (Map<String, Object> row : Store.find("bus_employee", "operator_user_id", form.get("user_id"))) {
            NewBusOperatorEmployeeApi.view(row);
            if ("1".equals(String.valueOf(row.get("status"))) && row.get("user_id") != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String f : new String[]{"user_id", "employee_type", "employee_name", "employee_tel"}) {
                    item.put(f, row.get(f));
                }
                ("1".equals(String.valueOf(row.get("employee_type"))) ? drivers : conductors).add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driver", drivers);
        data.put("conductor", conductors);
        return Answer.ok(data);
    }
}
