// Stand-in for the app's backend: the NewBusEmployee controller (a user's own crew record).
package backend;

import java.util.Map;

public class NewBusEmployeeApi {

    /** {user_id}: the employee record an operator made for this user's phone, or status 0 when there is none. */
    public Answer getMyEmployeeInfo(Map<String, String> form) {
        Map<String, Object> user = Store.get("user", form.get("user_id"));
        Map<String, Object> row = user == null ? null : Store.first("bus_employee", "employee_tel", user.get("phone"));
        return row == null ? Answer.of(0, "您还不是客运大巴的随车人员，请联系经营者添加", null)
                : Answer.ok(NewBusOperatorEmployeeApi.view(row));
    }
}
