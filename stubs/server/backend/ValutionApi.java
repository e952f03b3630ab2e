// Stand-in for the app's backend: the Valution controller (price estimates computed from the request).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValutionApi {

    // --- from i6 ---

    /**
     * {distance (m), duration (s), city, num, user_id}: data {price, priceStr}; 8 yuan plus 1.6 a
     * kilometre for each rider.
     */
    public Answer getFreeRideEstimatedPrice(Map<String, String> form) {
        double distance;
        int num;
        try {
            distance = Double.parseDouble(form.get("distance"));
            num = Integer.parseInt(form.get("num"));
        } catch (RuntimeException e) {
            return Answer.of(0, "无法估算价格", null);
        }
        if (num < 1) {
            return Answer.of(0, "乘车人数不正确", null);
        }
        String price = String.format(java.util.Locale.US, "%.1f", (8 + 1.6 * distance / 1000) * num);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("price", price);
        data.put("priceStr", "约<font color='#ff6600'>" + price + "</font>元");
        return Answer.ok(data);
    }
}
