// Stand-in for the app's backend: the Verify controller (SMS codes kept in table "sms", id = phone + smsType).
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class VerifyApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * {phone, smsType register|editpassword[, verifyCode]}: "register" needs a new phone,
     * "editpassword" a registered one. The first request sends an SMS code (row field "code"); a
     * later one for the same phone must carry the picture code (row field "picture"): without it
     * (status 1) or with a wrong one (status 0), data {verifyUrl} points at a new picture.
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
            return form.get("verifyCode") == null ? Answer.of(1, "请输入图形验证码", data) : Answer.of(0, "图形验证码错误", data);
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

    /** Segments a-g of each digit, lit or not, as a seven-segment display draws it. */
    private static final String[] SEGMENTS = {"1111110", "0110000", "1101101", "1111001", "0110011",
            "1011011", "1011111", "1110000", "1111111", "1111011"};

    /** GET Verify/verifyImage?id=phone_smsType: the row's picture code drawn as a 120x48 PNG, or null when there is none. */
    static byte[] verifyImage(String id) {
        Map<String, Object> row = id == null ? null : Store.get("sms", id);
        if (row == null || row.get("picture") == null) {
            return null;
        }
        String code = String.valueOf(row.get("picture"));
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x33, 0x33, 0x33));
        for (int i = 0; i < code.length() && i < 4; i++) {
            String lit = SEGMENTS[code.charAt(i) - '0'];
            int x = 12 + i * 26, y = 6, w = 16, h = 18, t = 3;
            int[][] bars = {{x, y, w, t}, {x + w - t, y, t, h}, {x + w - t, y + h, t, h}, {x, y + 2 * h - t, w, t},
                    {x, y + h, t, h}, {x, y, t, h}, {x, y + h - 1, w, t}};
            for (int s = 0; s < 7; s++) {
                if (lit.charAt(s) == '1') {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private static String code() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }
}
