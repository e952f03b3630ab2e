// Stand-in for the app's backend: the User controller (accounts kept in table "user", id = user_id).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserApi {

    /** {phone}: status -1 when the phone is registered, 1 when not. */
    public Answer checkPhoneRegForApp(Map<String, String> form) {
        String phone = form.get("phone");
        if (phone == null || phone.isEmpty()) {
            return Answer.of(0, "手机号不能为空", null);
        }
        return Store.first("user", "phone", phone) != null
                ? Answer.of(-1, "该手机号已注册", null) : Answer.of(1, "该手机号未注册", null);
    }

    /** {phone, password, identity, recPhone}: data {user_id, alias_user_id}. */
    public Answer register(Map<String, String> form) {
        String phone = form.get("phone");
        String password = form.get("password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            return Answer.of(0, "手机号和密码不能为空", null);
        }
        String id;
        synchronized (Store.class) {
            if (Store.first("user", "phone", phone) != null) {
                return Answer.of(0, "该手机号已注册", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("phone", phone);
            row.put("password", password);
            row.put("identity", form.get("identity"));
            row.put("recPhone", form.get("recPhone"));
            id = Store.insert("user", "user_id", row);
            Map<String, Object> alias = new LinkedHashMap<>();
            alias.put("alias_user_id", "aiyun_" + id);
            Store.update("user", id, alias);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", id);
        data.put("alias_user_id", "aiyun_" + id);
        return Answer.of(1, "注册成功", data);
    }

    /**
     * {phone, password, identity, lat, lon}: data {user_id, alias_user_id} plus userAddrSet (JSON
     * text of home_addr / company_addr), driver_voice and passenger_voice when the user has them.
     */
    public Answer login(Map<String, String> form) {
        Map<String, Object> user = Store.first("user", "phone", form.get("phone"));
        if (user == null) {
            return Answer.of(0, "该手机号未注册", null);
        }
        if (!String.valueOf(user.get("password")).equals(form.get("password"))) {
            return Answer.of(0, "密码错误", null);
        }
        Map<String, Object> seen = new LinkedHashMap<>();
        seen.put("login_identity", form.get("identity"));
        seen.put("lat", form.get("lat"));
        seen.put("lon", form.get("lon"));
        Store.update("user", String.valueOf(user.get("user_id")), seen);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.get("user_id"));
        data.put("alias_user_id", user.get("alias_user_id"));
        Map<String, Object> addr = new LinkedHashMap<>();
        for (String key : new String[]{"home_addr", "company_addr"}) {
            if (user.get(key) != null) {
                addr.put(key, user.get(key));
            }
        }
        if (!addr.isEmpty()) {
            data.put("userAddrSet", Answer.GSON.toJson(addr));
        }
        for (String key : new String[]{"driver_voice", "passenger_voice"}) {
            if (user.get(key) != null) {
                data.put(key, user.get(key));
            }
        }
        return Answer.of(1, "登录成功", data);
    }

    /** {phone, password}: stores the new password. */
    public Answer resetPassword(Map<String, String> form) {
        Map<String, Object> user = Store.first("user", "phone", form.get("phone"));
        String password = form.get("password");
        if (user == null) {
            return Answer.of(0, "该手机号未注册", null);
        }
        if (password == null || password.isEmpty()) {
            return Answer.of(0, "密码不能为空", null);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("password", password);
        Store.update("user", String.valueOf(user.get("user_id")), change);
        return Answer.of(1, "密码设置成功", null);
    }

    // --- from i8 ---
    /** {identity, dial_type, user_id, dial_user_id, dial_phone}: records who called whom. */
    public Answer dialRecord(Map<String, String> form) {
        if (form.get("dial_phone") == null || form.get("dial_phone").isEmpty()) {
            return Answer.of(0, "号码为空", null);
        }
        Store.insert("dial_record", "id", new LinkedHashMap<String, Object>(form));
        return Answer.of(1, "ok", null);
    }

    /** {order_no}: data {orderLine: [{lat, lon}]}, the pickup, the driver's reports on board, the destination. */
    public Answer getOrderLine(Map<String, String> form) {
        Map<String, Object> order = Store.get("express_order", String.valueOf(form.get("order_no")));
        if (order == null) {
            return Answer.of(0, "订单不存在", null);
        }
        java.util.List<Map<String, Object>> line = new java.util.ArrayList<>();
        String points = order.get("start_latitude") + "," + order.get("start_longitude") + ";"
                + (order.get("line") == null ? "" : order.get("line")) + order.get("end_latitude") + "," + order.get("end_longitude");
        for (String point : points.split(";")) {
            String[] ll = point.split(",");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("lat", Double.parseDouble(ll[0]));
            p.put("lon", Double.parseDouble(ll[1]));
            line.add(p);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderLine", line);
        return Answer.ok(data);
    }
}
