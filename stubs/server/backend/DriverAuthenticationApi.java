// Stand-in for the app's backend: the DriverAuthentication controller. Reading an ID card or a
// driving licence photo is an outside service; this answers empty fields for a readable image, which
// the user then fills in by hand.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class DriverAuthenticationApi {

    /** {type = idcard | driverLicense, image (base64)}: the fields of that document, empty. */
    public Answer getCertificatesInfo(Map<String, String> form) {
        String image = form.get("image");
        if (image == null || image.isEmpty()) {
            return Answer.of(0, "未能识别证件，请手动填写", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if ("driverLicense".equals(form.get("type"))) {
            data.put("classs", "");
            data.put("issue_date", "");
            data.put("valid_from", "");
        } else if ("idcard".equals(form.get("type"))) {
            data.put("name", "");
            data.put("id_card_number", "");
        } else {
            return Answer.of(0, "不支持的证件类型", null);
        }
        return Answer.ok(data);
    }
}
