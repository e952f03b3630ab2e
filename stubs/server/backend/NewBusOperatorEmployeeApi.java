// Stand-in for the app's backend: the NewBusOperatorEmployee controller (an operator's crew in table "bus_employee").
package backend;

import java.util.Map;

public class NewBusOperatorEmployeeApi {

    static final String[] EMPLOYEE_FIELDS = {"employee_type", "upload_type", "employee_name", "employee_id_no",
            "employee_id_original", "employee_id_back", "license_original", "license_duplicate", "allow_car_mode",
            "first_license_date", "license_start_date", "license_end_date", "employee_tel"};

    /** The employee row as the app reads it; user_id is the account of the employee's phone (null when there is none). */
    static Map<String, Object> view(Map<String, Object> row) {
        Map<String, Object> user = Store.first("user", "phone", row.get("employee_tel"));
        row.put("user_id", user == null ? null : user.get("user_id"));
        return row;
    }

    private static Map<String, Object> fill(Map<String, String> form) {
        Map<String, Object> row = NewBusOperatorApi.copy(form, EMPLOYEE_FIELDS);
        row.put("operator_user_id", form.get("user_id"));
        row.put("status", 0);
        row.put("status_content", "员工资料审核中");
        return row;
    }

    /** {user_id (the operator), employee fields}: one record per phone; it waits for the audit. */
    public Answer submitAddEmployee(Map<String, String> form) {
        if (Store.first("bus_operator", "user_id", form.get("user_id")) == null) {
            return Answer.of(0, "您还未注册成为经营者", null);
        }
        if (Store.first("bus_employee", "employee_tel", form.get("employee_tel")) != null) {
            return Answer.of(0, "该手机号已被添加为员工", null);
        }
        Store.insert("bus_employee", "employee_id", fill(form));
        return Answer.of(1, "提交成功，请等待审核", null);
    }

    /** {user_id, employee_id, employee fields}: only the operator's own employee changes. */
    public Answer submitUpdateEmployee(Map<String, String> form) {
        Map<String, Object> row = Store.get("bus_employee", form.get("employee_id"));
        if (row == null || !String.valueOf(row.get("operator_user_id")).equals(form.get("user_id"))) {
            return Answer.of(0, "员工不存在", null);
        }
        Store.update("bus_employee", form.get("employee_id"), fill(form));
        return Answer.of(1, "提交成功，请等待审核", null);
    }

    /** {employee_id}: the employee with its status. */
    public Answer getEmployeeInfo(Map<String, String> form) {
        Map<String, Object> row = Store.get("bus_employee", form.get("employee_id"));
        return row == null ? Answer.of(0, "员工不存在", null) : Answer.ok(view(row));
    }
}
