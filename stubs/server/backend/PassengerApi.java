// Stand-in for the app's backend: the Passenger controller.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class PassengerApi {

    // --- from i9 ---

    /** {user_id, type, start_*, end_*, init_price, pinche, num, ...}: a waiting order offered to the on-duty drivers. */
    public Answer callExpressV3(Map<String, String> form) {
        if (Store.get("user", String.valueOf(form.get("user_id"))) == null) {
            return Answer.of(0, "请先登录", null);
        }
        Map<String, Object> row = new LinkedHashMap<>(form);
        row.put("status", 1);
        String orderNo = Store.insert("express_order", "order_no", row);
        Map<String, Object> order = Store.get("express_order", orderNo);
        for (Map<String, Object> duty : Store.find("driver_duty", "work_status", 1)) {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("type", "newExpressOrder");
            msg.put("order_no", orderNo);
            msg.put("new_order_voice", DriverApi.voice(order));
            Sockets.send(String.valueOf(duty.get("driver_id")), Answer.GSON.toJson(msg));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", orderNo);
        return Answer.ok(data);
    }
}
