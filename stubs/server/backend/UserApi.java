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

    /** {user_id, nick_name, sex, age, industry, company_name, profession}: stores the profile fields. */
    public Answer updateUserInfo(Map<String, String> form) {
        Map<String, Object> change = new LinkedHashMap<>();
        for (String key : new String[]{"nick_name", "sex", "age", "industry", "company_name", "profession"}) {
            if (form.containsKey(key)) {
                change.put(key, form.get(key));
            }
        }
        if (String.valueOf(form.get("nick_name")).trim().isEmpty()) {
            return Answer.of(0, "昵称不能为空", null);
        }
        return Store.update("user", String.valueOf(form.get("user_id")), change) == null
                ? Answer.of(0, "用户不存在", null) : Answer.of(1, "保存成功", null);
    }

    /** The stored profile as the user screens read it (Beans.AiYunBeanUserBaseData); the picture is kept as head_img. */
    static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"phone", "nick_name", "sex", "age", "industry", "company_name", "profession", "driverStatus", "real_name_status"}) {
            if (user.get(key) != null) {
                info.put(key, user.get(key));
            }
        }
        if (user.get("head_img") != null) {
            info.put("portrait", user.get("head_img"));
        }
        return info;
    }

    /** {user_id}: data {passenger_voice, driver_voice} (JSON texts) as last stored; status 0 when none is. */
    public Answer getUserVoiceSetting(Map<String, String> form) {
        return stored(form.get("user_id"), "passenger_voice", "driver_voice");
    }

    /** {user_id}: data {home_addr, company_addr} (JSON texts) as last stored; status 0 when none is. */
    public Answer getUserAddrSetting(Map<String, String> form) {
        return stored(form.get("user_id"), "home_addr", "company_addr");
    }

    private static Answer stored(String userId, String... keys) {
        Map<String, Object> user = Store.get("user", String.valueOf(userId));
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : keys) {
            if (user != null && user.get(key) != null) {
                data.put(key, user.get(key));
            }
        }
        return data.isEmpty() ? Answer.of(0, "未设置", null) : Answer.ok(data);
    }

    /**
     * {user_id, and passenger_/driver_ is_voice, voice_start, voice_end and/or home_addr,
     * company_addr}: each role's voice setting is kept as JSON text {is_voice, voice_start_time,
     * voice_end_time}, the addresses as sent.
     */
    public Answer updateUserSetting(Map<String, String> form) {
        Map<String, Object> change = new LinkedHashMap<>();
        for (String role : new String[]{"passenger", "driver"}) {
            if (form.containsKey(role + "_is_voice")) {
                Map<String, Object> voice = new LinkedHashMap<>();
                voice.put("is_voice", form.get(role + "_is_voice"));
                voice.put("voice_start_time", form.get(role + "_voice_start"));
                voice.put("voice_end_time", form.get(role + "_voice_end"));
                change.put(role + "_voice", Answer.GSON.toJson(voice));
            }
        }
        for (String key : new String[]{"home_addr", "company_addr"}) {
            if (form.containsKey(key)) {
                change.put(key, form.get(key));
            }
        }
        return Store.update("user", String.valueOf(form.get("user_id")), change) == null
                ? Answer.of(0, "用户不存在", null) : Answer.of(1, "设置成功", null);
    }

    /** {user_id}: the user's share texts and links, each naming the user's phone as recommender. */
    public Answer getShareInfo(Map<String, String> form) {
        Map<String, Object> user = Store.get("user", String.valueOf(form.get("user_id")));
        if (user == null) {
            return Answer.of(0, "请先登录", null);
        }
        String phone = String.valueOf(user.get("phone"));
        String name = user.get("nick_name") != null ? String.valueOf(user.get("nick_name")) : phone;
        String link = BackendServer.url("/Wap/AppShare/register?recom=" + phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        data.put("recom", phone);
        data.put("AppShareTitle", name + "邀请您使用爱运宝");
        data.put("AppShareDes", "注册时填写推荐人手机号 " + phone);
        data.put("AppShareUrl", link);
        data.put("ShareRecommendUrl", link);
        data.put("AppShareVipCard", BackendServer.url("/Wap/AppShare/card?recom=" + phone));
        data.put("AppShareVipCardTitle", name + "的爱运宝名片");
        data.put("AppShareVipCardDes", "推荐人 " + phone);
        data.put("AppShareWxTimeLine", name + "邀请您使用爱运宝 " + link);
        data.put("qrcodeTxt", "扫码注册，推荐人 " + phone);
        data.put("useMethodUrl", BackendServer.url("/Wap/AppShare/useMethod"));
        return Answer.ok(data);
    }

    /** {user_id, share_type, identify}: records a share in table "share". */
    public Answer userAppShareSuccess(Map<String, String> form) {
        if (Store.get("user", String.valueOf(form.get("user_id"))) == null) {
            return Answer.of(0, "用户不存在", null);
        }
        Store.insert("share", "share_id", new LinkedHashMap<String, Object>(form));
        return Answer.of(1, "分享成功", null);
    }

    /** {user_id, type trip|share}: data {avalible_money, remain_times} from AccountApi's records. */
    public Answer getWithdrawCash(Map<String, String> form) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avalible_money", AccountApi.balance(form.get("user_id"), form.get("type")).toPlainString());
        data.put("remain_times", AccountApi.remainTimes(form.get("user_id")));
        return Answer.ok(data);
    }

    /**
     * {user_id, type, channel alipay|weixin, alipay_account or open_id, real_name, money}: books the
     * withdrawal as a record of the type; refused when the account, the name or the sum is
     * missing, the sum is over the balance or no withdrawal is left this month.
     */
    public Answer applyWithdrawCash(Map<String, String> form) {
        String account = "weixin".equals(form.get("channel")) ? form.get("open_id") : form.get("alipay_account");
        if (account == null || account.isEmpty() || form.get("real_name") == null || form.get("real_name").isEmpty()) {
            return Answer.of(0, "请填写提现账号", null);
        }
        java.math.BigDecimal money;
        try {
            money = new java.math.BigDecimal(form.get("money")).setScale(2, java.math.RoundingMode.DOWN);
        } catch (RuntimeException e) {
            return Answer.of(0, "提现金额不正确", null);
        }
        synchronized (Store.class) {
            String userId = form.get("user_id");
            if (money.signum() <= 0 || money.compareTo(AccountApi.balance(userId, form.get("type"))) > 0) {
                return Answer.of(0, "提现金额超出可提现余额", null);
            }
            if (AccountApi.remainTimes(userId) <= 0) {
                return Answer.of(0, "本月提现次数已用完", null);
            }
            AccountApi.book(userId, form.get("type"), money.negate(), "提现", "提现至" + account);
        }
        return Answer.of(1, "提现申请已提交", null);
    }

    // --- from i6 ---

    private static final String[][] TRIP_TABLES = {{"free_ride", "freeRide"}, {"fast_goods", "goods"}, {"bus_booking", "bus"}};
    private static final String[] TRIP_FIELDS = {"order_no", "start_province", "start_city", "start_district", "start_name",
            "start_address", "start_latitude", "start_longitude", "end_province", "end_city", "end_district", "end_name",
            "end_address", "end_latitude", "end_longitude", "add_time", "status", "goods_name", "bus_type", "plate", "allow_num"};

    /**
     * {user_id}: the user's trips (free rides, goods, bus bookings, express/taxi orders as
     * passenger or driver, and the bus shifts the user is crew of), open ones (status 1-5) first,
     * each group newest first.
     */
    public Answer getMyTripListV2(Map<String, String> form) {
        String userId = form.get("user_id");
        java.util.List<Map<String, Object>> trips = new java.util.ArrayList<>();
        for (String[] t : TRIP_TABLES) {
            for (Map<String, Object> row : Store.find(t[0], "user_id", userId)) {
                trips.add(trip(row, t[1]));
            }
        }
        for (Map<String, Object> row : Store.rows("express_order")) {
            if (userId != null && (userId.equals(String.valueOf(row.get("user_id"))) || userId.equals(String.valueOf(row.get("driver_id"))))) {
                trips.add(trip(row, String.valueOf(row.get("type"))));
            }
        }
        for (Map<String, Object> shift : Store.rows("bus_line")) {
            if (BusEmployeeApi.onBoard(shift, userId)) {
                trips.add(BusApi.shiftTrip(shift));
            }
        }
        java.util.Collections.sort(trips, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byOpen = Boolean.compare(!isOpen(a), !isOpen(b));
                return byOpen != 0 ? byOpen : Long.compare(time(b), time(a));
            }
        });
        return Answer.ok(trips);
    }

    private static Map<String, Object> trip(Map<String, Object> row, String type) {
        Map<String, Object> trip = new LinkedHashMap<>();
        trip.put("order_type", type);
        for (String key : TRIP_FIELDS) {
            if (row.get(key) != null) {
                trip.put(key, "status".equals(key) ? Integer.valueOf(String.valueOf(row.get(key))) : String.valueOf(row.get(key)));
            }
        }
        return trip;
    }

    private static boolean isOpen(Map<String, Object> trip) {
        Object s = trip.get("status");
        return s instanceof Integer && (Integer) s >= 1 && (Integer) s <= 5;
    }

    private static long time(Map<String, Object> trip) {
        try {
            return Long.parseLong(String.valueOf(trip.get("add_time")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {identity, dial_type, user_id, dial_user_id, dial_phone}: records the call in "dial_record". */
    public Answer dialRecord(Map<String, String> form) {
        if (form.get("dial_phone") == null || form.get("dial_phone").isEmpty()) {
            return Answer.of(0, "拨号信息不完整", null);
        }
        Store.insert("dial_record", "id", new LinkedHashMap<String, Object>(form));
        return Answer.ok(null);
    }

    /**
     * {order_no}: data {orderLine: JSON text of [{lat, lon}]}: the order's start, the points the driver
     * reported with the passenger on board (kept on the express order under "line" as "lat,lon;" each), and its end.
     */
    public Answer getOrderLine(Map<String, String> form) {
        Map<String, Object> order = Store.first("express_order", "order_no", form.get("order_no"));
        if (order == null) {
            return Answer.of(0, "订单不存在", null);
        }
        String points = order.get("start_latitude") + "," + order.get("start_longitude") + ";"
                + (order.get("line") == null ? "" : order.get("line")) + order.get("end_latitude") + "," + order.get("end_longitude");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderLine", Answer.GSON.toJson(DriverV2Api.points(points)));
        return Answer.ok(data);
    }
}
