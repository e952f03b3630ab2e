// Stand-in for the app's backend: the NewBusOperator controller (coach-bus operators in table "bus_operator", one per user_id).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class NewBusOperatorApi {

    static final String[] OPERATOR_FIELDS = {"operator_type", "upload_type", "operator_name", "operator_id_no",
            "id_card_front", "id_card_back", "id_card_face", "company_name", "company_no", "company_img"};

    /** An uploaded picture (base64 text) is kept in table "upload" and answered by its address; an address stays as it is. */
    static String image(String value) {
        if (value == null || value.isEmpty() || value.startsWith("http://")) {
            return value;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("data", value);
        return BackendServer.url("/upload/" + Store.insert("upload", "upload_id", row) + ".jpg");
    }

    static Map<String, Object> copy(Map<String, String> form, String... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String f : fields) {
            String v = form.get(f);
            row.put(f, f.endsWith("_img") || f.startsWith("id_card_") || f.endsWith("_original") || f.endsWith("_back")
                    || f.endsWith("_duplicate") || f.equals("portrait") ? image(v) : v);
        }
        return row;
    }

    /**
     * {user_id}: the user's operator record with its status (0 waiting, 1 passed, -1 refused, -2 disabled: the
     * message is the staff's reason), or status 0 when there is none.
     */
    public Answer getBusOperator(Map<String, String> form) {
        Map<String, Object> row = Store.first("bus_operator", "user_id", form.get("user_id"));
        if (row != null && "-2".equals(PassengerApi.text(row.get("status")))) {
            Object reason = row.get("status_content");
            return Answer.of(1, reason == null || String.valueOf(reason).trim().isEmpty()
                    ? "您的经营者资格已被停用，请联系客服" : String.valueOf(reason), row);
        }
        return row == null ? Answer.of(0, "您还未注册成为经营者", null) : Answer.ok(row);
    }

    /** The operator's personal (and company) data before the first bus: refused when the user already has a record. */
    public Answer verifyIDCard(Map<String, String> form) {
        if (Store.first("bus_operator", "user_id", form.get("user_id")) != null) {
            return Answer.of(0, "您已提交过经营者资料", null);
        }
        String idNo = form.get("operator_id_no");
        if ("1".equals(form.get("upload_type")) && (idNo == null || idNo.length() != 18)) {
            return Answer.of(0, "身份证号码格式不正确", null);
        }
        return Answer.of(1, "验证通过", null);
    }

    /** Operator data plus its first bus (upload_bus_type, car fields, original_img): both wait for the audit. */
    public Answer submitBusOperator(Map<String, String> form) {
        Answer refused = verifyIDCard(form);
        if (refused.status != 1) {
            return refused;
        }
        Map<String, Object> row = copy(form, OPERATOR_FIELDS);
        row.put("user_id", form.get("user_id"));
        row.put("status", 0);
        row.put("status_content", "资料审核中");
        Store.insert("bus_operator", "operator_id", row);
        Map<String, String> car = new LinkedHashMap<>(form);
        car.put("upload_type", form.get("upload_bus_type"));
        NewBusOperatorCarsApi.store(car, null);
        return Answer.of(1, "提交成功，请等待审核", null);
    }

    /** Resubmitted operator data: the record waits for the audit again. */
    public Answer updataOperatorInfo(Map<String, String> form) {
        Map<String, Object> row = Store.first("bus_operator", "user_id", form.get("user_id"));
        if (row == null) {
            return Answer.of(0, "您还未注册成为经营者", null);
        }
        Map<String, Object> change = copy(form, OPERATOR_FIELDS);
        change.put("status", 0);
        change.put("status_content", "资料审核中");
        Store.update("bus_operator", String.valueOf(row.get("operator_id")), change);
        return Answer.of(1, "提交成功，请等待审核", null);
    }
}
