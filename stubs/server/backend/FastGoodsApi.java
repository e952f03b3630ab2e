// Stand-in for the app's backend: the FastGoods controller (goods orders kept in table "fast_goods").
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class FastGoodsApi {

    /** {user_id, start_*, end_*, goods_name, recipients, recipients_tel, setout_time}: data {order_no}. */
    public Answer addFastGoods(Map<String, String> form) {
        for (String key : new String[]{"user_id", "goods_name", "recipients", "recipients_tel", "setout_time"}) {
            if (FreeRideApi.blank(form.get(key))) {
                return Answer.of(0, "快件信息不完整", null);
            }
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>(form);
        row.put("status", 1);
        row.put("order_type", "goods");
        row.put("add_time", form.get("setout_time"));
        String id = Store.insert("fast_goods", "id", row);
        row.put("order_no", "FG" + id);
        Store.update("fast_goods", id, row);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("order_no", "FG" + id);
        return Answer.of(1, "发布成功", data);
    }

    /** {order_no}: drivers' open free rides on the same route that take goods. */
    public Answer getMyFastGoodsList(Map<String, String> form) {
        Map<String, Object> order = Store.first("fast_goods", "order_no", form.get("order_no"));
        if (order == null) {
            return Answer.of(0, "订单不存在", null);
        }
        return Answer.ok(FreeRideApi.matches(order, "driver", true));
    }
}
