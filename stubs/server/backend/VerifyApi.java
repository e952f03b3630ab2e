// Stand-in for the app's backend: the Verify controller (SMS codes kept in table "sms", id = phone + smsType).
package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class VerifyApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * {phone, smsType register|editpassword[, verifyCode]}: "register" needs a new phone,
     * "editpassword" a registered one. The first request sends an SMS code (row field "code"); a
     * later one for the same phone must carry the picture code (row field "picture"): without it,
     * or with a wrong one, data {verifyUrl} points at a new picture.
     */
    public Answer getSmsVerify(Map<String, String> form) {
        String phone = form.get("phone");
        String type = form.get("smsType");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Answer.of(0, "手机号格式不正确", null);
        }
        boolean registered = Store.first("user", "phone", phone) != null;
        if ("register".equals(type) && registered) {
            return Answer.of(0, "该手机号已注册", null);
        }
        if ("editpassword".equals(type) && !registered) {
            return Answer.of(0, "该手机号未注册", null);
        }
        String id = phone + "_" + type;
        Map<String, Object> row = Store.get("sms", id);
        Map<String, Object> change = new LinkedHashMap<>();
        if (row != null && !String.valueOf(row.get("picture")).equals(form.get("verifyCode"))) {
            change.put("picture", code());
            Store.update("sms", id, change);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("verifyUrl", "Verify/verifyImage?id=" + id);
            return Answer.of(1, "请输入图形验证码", data);
        }
        change.put("phone", phone);
        change.put("smsType", type);
        change.put("code", code());
        change.put("picture", code());
        Store.put("sms", id, change);
        return Answer.of(1, "验证码已发送", null);
    }

    /** {phone, smsType, smsCode}: status 1 when the code is the one last sent. */
    public Answer checkSmsVerify(Map<String, String> form) {
        Map<String, Object> row = Store.get("sms", form.get("phone") + "_" + form.get("smsType"));
        if (row == null || !String.valueOf(row.get("code")).equals(form.get("smsCode"))) {
            return Answer.of(0, "验证码错误", null);
        }
        return Answer.of(1, "验证成功", null);
    }

    private static String code() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }
}
